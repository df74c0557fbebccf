/*
 * Request body for the "efetivar_aposta_temporaria" operation, carrying counter, login id and
 * hash. The constructor presets the method name and the other fields remain null until set.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.request;

public class EfetivacaoAposta {
    private String contador;
    private String idLogin;
    private String hash;
    private String metodo;


    /**
     * Presets the operation name; setMetodo can still change it.
     */
    public EfetivacaoAposta() {
        this.setMetodo("efetivar_aposta_temporaria");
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

    public String getMetodo() {
        return metodo;
    }

    public void setMetodo(String metodo) {
        this.metodo = metodo;
    }

    public String getContador() {
        return contador;
    }

    public void setContador(String contador) {
        this.contador = contador;
    }
}
