/*
 * Request body for placing a bet, with method name "realizar_aposta". It carries bettor name,
 * possible return, stake, number of games, and one map per bet type. It also holds a duplicate-bet
 * return flag plus login id and hash. All scalar values are Strings, so amounts and counts are
 * passed as text.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.request;

import java.util.HashMap;
import java.util.List;

public class CriarApostaReq {
    private String nomeApostador;
    private String retornoPossivel;
    private String valorApostado;
    /**
     * Each map is one bet entry with string keys and values; the class places no limits on their
     * contents or on the list size.
     */
    private List<HashMap<String, String>> arrTipoAposta;
    private String qtdJogosApostado;
    private String retornoApostaDuplicada;
    private String idLogin;
    private String hash;
    private String metodo;

    /**
     * The duplicate-bet flag starts as "0" until a caller changes it. metodo is assigned directly
     * and the class has no getter or setter for it, so it always stays "realizar_aposta".
     */
    public CriarApostaReq() {
        this.setRetornoApostaDuplicada("0");
        metodo = "realizar_aposta";
    }

    public String getNomeApostador() {
        return nomeApostador;
    }

    public void setNomeApostador(String nomeApostador) {
        this.nomeApostador = nomeApostador;
    }

    public String getRetornoPossivel() {
        return retornoPossivel;
    }

    public void setRetornoPossivel(String retornoPossivel) {
        this.retornoPossivel = retornoPossivel;
    }

    public String getValorApostado() {
        return valorApostado;
    }

    public void setValorApostado(String valorApostado) {
        this.valorApostado = valorApostado;
    }

    public List<HashMap<String, String>> getArrTipoAposta() {
        return arrTipoAposta;
    }

    public void setArrTipoAposta(List<HashMap<String, String>> arrTipoAposta) {
        this.arrTipoAposta = arrTipoAposta;
    }

    public String getQtdJogosApostado() {
        return qtdJogosApostado;
    }

    public void setQtdJogosApostado(String qtdJogosApostado) {
        this.qtdJogosApostado = qtdJogosApostado;
    }

    public String getRetornoApostaDuplicada() {
        return retornoApostaDuplicada;
    }

    public void setRetornoApostaDuplicada(String retornoApostaDuplicada) {
        this.retornoApostaDuplicada = retornoApostaDuplicada;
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
