/*
 * Holds the "aposta" part of a bet reply: summary data in dados, the list of chosen matches in
 * combinacoes, and a reprint flag.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApostaDados {

    @SerializedName("dados")
    @Expose
    private Dados dados;
    @SerializedName("combinacoes")
    @Expose
    private List<Combinaco> combinacoes = new ArrayList<Combinaco>();
    @SerializedName("reImpressao")
    @Expose
    private Boolean reImpressao;

    public Dados getDados() {
        return dados;
    }

    public void setDados(Dados dados) {
        this.dados = dados;
    }

    public List<Combinaco> getCombinacoes() {
        return combinacoes;
    }

    public void setCombinacoes(List<Combinaco> combinacoes) {
        this.combinacoes = combinacoes;
    }

    public Boolean getReImpressao() {
        return reImpressao;
    }

    public void setReImpressao(Boolean reImpressao) {
        this.reImpressao = reImpressao;
    }

}
