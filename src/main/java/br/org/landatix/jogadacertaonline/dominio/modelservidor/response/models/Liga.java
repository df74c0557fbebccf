/*
 * Empty class with no fields or methods, so a Gson mapping onto it keeps nothing.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models;

public class Liga {

}
