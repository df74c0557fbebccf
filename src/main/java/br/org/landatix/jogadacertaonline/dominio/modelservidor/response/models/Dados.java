/*
 * Holds the header of a bet as the server sends it: who placed it, from where, when, how much, and
 * over how many matches. Gson fills every field from the key in its @SerializedName. Each field
 * has a getter, a setter, and a with* variant that sets the field and returns the same instance
 * for chaining.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dados {

    /**
     * Identifiers arrive as strings and are kept unparsed, so callers convert them if they need
     * numbers.
     */
    @SerializedName("idFuncionario")
    @Expose
    private String idFuncionario;
    @SerializedName("idFilial")
    @Expose
    private String idFilial;
    @SerializedName("nomeFuncionario")
    @Expose
    private String nomeFuncionario;
    @SerializedName("apostador")
    @Expose
    private String apostador;
    /**
     * The address is kept as a plain string with no format check.
     */
    @SerializedName("ip")
    @Expose
    private String ip;
    /**
     * The JSON uses snake_case keys such as "data_aposta" while the fields are camelCase, so the
     * annotations, not the field names, decide the mapping.
     */
    @SerializedName("data_aposta")
    @Expose
    private String dataAposta;
    @SerializedName("autenticacao")
    @Expose
    private String autenticacao;
    /**
     * Amounts are kept as the text received, with no parsing or rounding in this class.
     */
    @SerializedName("valor_aposta")
    @Expose
    private String valorAposta;
    @SerializedName("valor_estimado")
    @Expose
    private String valorEstimado;
    /**
     * The only numeric field, boxed so that a missing key leaves null instead of 0.
     */
    @SerializedName("quantidade_partida")
    @Expose
    private Integer quantidadePartida;
    @SerializedName("tipo")
    @Expose
    private String tipo;
    @SerializedName("contador")
    @Expose
    private String contador;
    /**
     * Stored as the raw string from the server, and this class does no date parsing.
     */
    @SerializedName("data_hora_impressao")
    @Expose
    private String dataHoraImpressao;

    public String getContador() {
        return contador;
    }

    public void setContador(String contador) {
        this.contador = contador;
    }

    /**
     * Each with* call changes this object and returns it. So new
     * Dados().withTipo(a).withContador(b) yields one instance with both fields set, and the order
     * does not matter because each call touches a single field.
     */
    public Dados withContador(String contador) {
        this.contador = contador;
        return this;
    }

    public String getIdFuncionario() {
        return idFuncionario;
    }

    public void setIdFuncionario(String idFuncionario) {
        this.idFuncionario = idFuncionario;
    }

    public Dados withIdFuncionario(String idFuncionario) {
        this.idFuncionario = idFuncionario;
        return this;
    }

    public String getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(String idFilial) {
        this.idFilial = idFilial;
    }

    public Dados withIdFilial(String idFilial) {
        this.idFilial = idFilial;
        return this;
    }

    public String getNomeFuncionario() {
        return nomeFuncionario;
    }

    public void setNomeFuncionario(String nomeFuncionario) {
        this.nomeFuncionario = nomeFuncionario;
    }

    public Dados withNomeFuncionario(String nomeFuncionario) {
        this.nomeFuncionario = nomeFuncionario;
        return this;
    }

    public String getApostador() {
        return apostador;
    }

    public void setApostador(String apostador) {
        this.apostador = apostador;
    }

    public Dados withApostador(String apostador) {
        this.apostador = apostador;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Dados withIp(String ip) {
        this.ip = ip;
        return this;
    }

    public String getDataAposta() {
        return dataAposta;
    }

    public void setDataAposta(String dataAposta) {
        this.dataAposta = dataAposta;
    }

    public Dados withDataAposta(String dataAposta) {
        this.dataAposta = dataAposta;
        return this;
    }

    public String getAutenticacao() {
        return autenticacao;
    }

    public void setAutenticacao(String autenticacao) {
        this.autenticacao = autenticacao;
    }

    public Dados withAutenticacao(String autenticacao) {
        this.autenticacao = autenticacao;
        return this;
    }

    public String getValorAposta() {
        return valorAposta;
    }

    public void setValorAposta(String valorAposta) {
        this.valorAposta = valorAposta;
    }

    public Dados withValorAposta(String valorAposta) {
        this.valorAposta = valorAposta;
        return this;
    }

    public String getValorEstimado() {
        return valorEstimado;
    }

    public void setValorEstimado(String valorEstimado) {
        this.valorEstimado = valorEstimado;
    }

    public Dados withValorEstimado(String valorEstimado) {
        this.valorEstimado = valorEstimado;
        return this;
    }

    public Integer getQuantidadePartida() {
        return quantidadePartida;
    }

    public void setQuantidadePartida(Integer quantidadePartida) {
        this.quantidadePartida = quantidadePartida;
    }

    /**
     * Passing null here clears the count, since the field is boxed.
     */
    public Dados withQuantidadePartida(Integer quantidadePartida) {
        this.quantidadePartida = quantidadePartida;
        return this;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Dados withTipo(String tipo) {
        this.tipo = tipo;
        return this;
    }

    public String getDataHoraImpressao() {
        return dataHoraImpressao;
    }

    public void setDataHoraImpressao(String dataHoraImpressao) {
        this.dataHoraImpressao = dataHoraImpressao;
    }

    /**
     * Returns this rather than a copy, so any other holder of the same object sees the change.
     */
    public Dados withDataHoraImpressao(String dataHoraImpressao) {
        this.dataHoraImpressao = dataHoraImpressao;
        return this;
    }
}
