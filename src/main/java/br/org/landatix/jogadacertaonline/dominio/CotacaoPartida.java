/*
 * Groups a decimal value with two integer type codes. All three are given together through the
 * constructor and can be replaced later through setters.
 */
package br.org.landatix.jogadacertaonline.dominio;

import java.math.BigDecimal;

public class CotacaoPartida {
	
	private int tipoApostaJogoAposta;
	private BigDecimal valor;
	private int tipoAposta;
	
	
	public CotacaoPartida(int tipoApostaJogoAposta, BigDecimal valor, int tipoAposta) {
		this.tipoApostaJogoAposta = tipoApostaJogoAposta;
		this.valor = valor;
		this.tipoAposta = tipoAposta;
	}
	
	
	public int getTipoAposta() {
		return tipoAposta;
	}
	
	public void setTipoAposta(int tipoAposta) {
		this.tipoAposta = tipoAposta;
	}
	
	public int getTipoApostaJogoAposta() {
		return tipoApostaJogoAposta;
	}
	
	public void setTipoApostaJogoAposta(int tipoApostaJogoAposta) {
		this.tipoApostaJogoAposta = tipoApostaJogoAposta;
	}
	
	public BigDecimal getValor() {
		return valor;
	}
	
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	
	
}
