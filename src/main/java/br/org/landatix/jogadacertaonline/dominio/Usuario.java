/*
 * Groups a user id, hash and user type as private fields with no constructor or accessors.
 */
package br.org.landatix.jogadacertaonline.dominio;

public class Usuario {

    private int idUsuario;
    private String hash;
    private int tipoUsuario;
}
