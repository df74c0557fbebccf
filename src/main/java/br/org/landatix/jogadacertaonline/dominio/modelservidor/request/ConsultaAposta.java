/*
 * Request body for the operation named "consulta_aposta_resultado". The constructor sets that
 * name, and callers fill in counter, employee id, login id and hash through setters. Every field
 * is a String, so numeric ids travel as text.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.request;

public class ConsultaAposta {
    private String contador;
    private String idFuncionario;
    private String metodo;
    private String idLogin;
    private String hash;

    /**
     * Each new instance targets this operation; setMetodo can still replace the name afterwards.
     */
    public ConsultaAposta() {
        this.setMetodo("consulta_aposta_resultado");
    }

    public String getContador() {
        return contador;
    }

    public void setContador(String contador) {
        this.contador = contador;
    }

    public String getIdFuncionario() {
        return idFuncionario;
    }

    public void setIdFuncionario(String idFuncionario) {
        this.idFuncionario = idFuncionario;
    }

    public String getMetodo() {
        return metodo;
    }

    public void setMetodo(String metodo) {
        this.metodo = metodo;
    }

    public String getIdLogin() {
        return idLogin;
    }

    public void setIdLogin(String idLogin) {
        this.idLogin = idLogin;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

}
