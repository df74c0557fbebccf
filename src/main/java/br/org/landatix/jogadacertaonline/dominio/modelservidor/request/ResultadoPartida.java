/*
 * Holds a listar_resultado_partidas request for one date, with idLogin and hash; metodo is fixed
 * by the constructor and has no setter.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.request;

public class ResultadoPartida {
    private String data;
    private String idLogin;
    private String hash;
    private String metodo;

    public ResultadoPartida() {
        this.metodo = "listar_resultado_partidas";
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIdLogin(String idLogin) {
        this.idLogin = idLogin;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
