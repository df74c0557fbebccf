/*
 * Match subclass holding one bet on that match: the bet type as text and id, the quoted odds kept
 * as text, and a hit flag.
 */
package br.org.landatix.jogadacertaonline.dominio;

public class ApostaPartida extends Partida {
	
	private String tipoAposta;
	private int idTipoAposta;
	private String valorCotacao;
	/**
	 * Adapters treat only 1 as a hit; any other value shows as a miss.
	 */
	private int acertou;
	
	public String getTipoAposta() {
		return tipoAposta;
	}
	public void setTipoAposta(String tipoAposta) {
		this.tipoAposta = tipoAposta;
	}
	public String getValorCotacao() {
		return valorCotacao;
	}
	public void setValorCotacao(String valorCotacao) {
		this.valorCotacao = valorCotacao;
	}
	public void setAcertou(int acertou) {
		this.acertou = acertou;
	}
	public int getAcertou() {
		return acertou;
	}
	public int getIdTipoAposta() {
		return idTipoAposta;
	}
	public void setIdTipoAposta(int idTipoAposta) {
		this.idTipoAposta = idTipoAposta;
	}
}
