/*
 * Plain holder for a bet record, exposed only through paired getters and setters with no
 * validation or conversion. Amounts, counts and timestamps are kept as text, so any arithmetic or
 * parsing happens in callers.
 */
package br.org.landatix.jogadacertaonline.dominio;

import java.util.ArrayList;

public class Aposta {
	/**
	 * Capitalized field behind getIdAposta and setIdAposta; the setter assigns it without this
	 * because the parameter name differs by case.
	 */
	private int IdAposta;    
    private int idFuncionario;
    private String nomeFuncionario;
    private String apostador;
    private String ip;
    private String dataAposta;
    private String autenticacao;
    /**
     * valorAposta, valorEstimado and quantidadePartida are held as Strings, not numbers, and stay
     * null until set.
     */
    private String valorAposta;
    private String valorEstimado;
    /**
     * The list is stored and returned by reference, so changes made through the setter's argument
     * or the getter's result are shared; it is null until set.
     */
    private ArrayList<ApostaPartida> apostaPartida;
    private String quantidadePartida;
    private String dataHoraImpressao;
    /**
     * tipo defaults to 0 and is not checked against any range here.
     */
    private int tipo;
    private String descricaoPremio;
    private String impressao;
	
    public int getIdAposta() {
		return IdAposta;
	}
	public void setIdAposta(int idAposta) {
		IdAposta = idAposta;
	}
	public int getIdFuncionario() {
		return idFuncionario;
	}
	public void setIdFuncionario(int idFuncionario) {
		this.idFuncionario = idFuncionario;
	}
	public String getNomeFuncionario() {
		return nomeFuncionario;
	}
	public void setNomeFuncionario(String nomeFuncionario) {
		this.nomeFuncionario = nomeFuncionario;
	}
	public String getApostador() {
		return apostador;
	}
	public void setApostador(String apostador) {
		this.apostador = apostador;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getDataAposta() {
		return dataAposta;
	}
	public void setDataAposta(String dataAposta) {
		this.dataAposta = dataAposta;
	}
	public String getAutenticacao() {
		return autenticacao;
	}
	public void setAutenticacao(String autenticacao) {
		this.autenticacao = autenticacao;
	}
	public String getValorAposta() {
		return valorAposta;
	}
	public void setValorAposta(String valorAposta) {
		this.valorAposta = valorAposta;
	}
	public String getValorEstimado() {
		return valorEstimado;
	}
	public void setValorEstimado(String valorEstimado) {
		this.valorEstimado = valorEstimado;
	}
	public ArrayList<ApostaPartida> getApostaPartida() {
		return apostaPartida;
	}
	public void setApostaPartida(ArrayList<ApostaPartida> apostaPartida) {
		this.apostaPartida = apostaPartida;
	}
	public String getQuantidadePartida() {
		return quantidadePartida;
	}
	public void setQuantidadePartida(String quantidadePartida) {
		this.quantidadePartida = quantidadePartida;
	}
	public String getDataHoraImpressao() {
		return dataHoraImpressao;
	}
	public void setDataHoraImpressao(String dataHoraImpressao) {
		this.dataHoraImpressao = dataHoraImpressao;
	}
	public int getTipo() {
		return tipo;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	public String getDescricaoPremio() {
		return descricaoPremio;
	}
	public void setDescricaoPremio(String descricaoPremio) {
		this.descricaoPremio = descricaoPremio;
	}
	public String getImpressao() {
		return impressao;
	}
	public void setImpressao(String impressao) {
		this.impressao = impressao;
	}
	

}
