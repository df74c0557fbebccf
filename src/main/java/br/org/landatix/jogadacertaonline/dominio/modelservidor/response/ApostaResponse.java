/*
 * Holds the server's reply to a bet submission as Gson maps it from JSON. Each field is bound to
 * the key in its @SerializedName, the nested "aposta" object becomes ApostaDados, and plain
 * getters and setters give access afterwards.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.response;

import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models.ApostaDados;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApostaResponse {

    /**
     * This is a boxed Boolean rather than a boolean, so a reply without this key leaves null, and
     * callers must check for null before unboxing.
     */
    @SerializedName("reImpressao")
    @Expose
    private Boolean reImpressao;
    @SerializedName("mensagem")
    @Expose
    private String mensagem;
    @SerializedName("transacao")
    @Expose
    private Integer transacao;
    /**
     * The JSON key is "aposta" while the field is apostaDados. Renaming the field is harmless, but
     * changing the annotation breaks the mapping.
     */
    @SerializedName("aposta")
    @Expose
    private ApostaDados apostaDados;
    @SerializedName("impressao")
    @Expose
    private String impressao;

    public ApostaDados getApostaDados() {
        return apostaDados;
    }

    public void setApostaDados(ApostaDados apostaDados) {
        this.apostaDados = apostaDados;
    }

    public Boolean getReImpressao() {
        return reImpressao;
    }

    public void setReImpressao(Boolean reImpressao) {
        this.reImpressao = reImpressao;
    }

    public Integer getTransacao() {
        return transacao;
    }

    public void setTransacao(Integer transacao) {
        this.transacao = transacao;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getImpressao() {
        return impressao;
    }

    public void setImpressao(String impressao) {
        this.impressao = impressao;
    }
}
