/*
 * Holds an acesso request with user and password; metodo is fixed by the constructor and no setter
 * changes it.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.request;

public class UsuarioLogin {
    private String usuario;
    private String senha;
    private String metodo;

    public UsuarioLogin() {
        this.metodo = "acesso";
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }
}
