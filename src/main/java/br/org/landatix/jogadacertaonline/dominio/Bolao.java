/*
 * Holds one pool: its id, name, number of matches, share price, closing time as text and total
 * value. Its getters format the money to two decimals and the closing time to day/month plus
 * hour:minute for display.
 */
package br.org.landatix.jogadacertaonline.dominio;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Bolao {
	
	private  int idBolao;
	private  String nome;
	private int qtdPartidas;
	private BigDecimal valorCota;
	private String dataLimite;
	private BigDecimal valorBolao;
	
	public int getIdBolao() {
		return idBolao;
	}
	public void setIdBolao(int idBolao) {
		this.idBolao = idBolao;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public int getQtdPartidas() {
		return qtdPartidas;
	}
	public void setQtdPartidas(int qtdPartidas) {
		this.qtdPartidas = qtdPartidas;
	}
	public BigDecimal getValorCota() {
		return valorCota;
	}
	public void setValorCota(BigDecimal valorCota) {
		this.valorCota = valorCota;
	}
	public String getDataLimite() {
		return dataLimite;
	}
	public void setDataLimite(String dataLimite) {
		this.dataLimite = dataLimite;
	}
	public String getValorCotaFormatado(){		
		// Rounds to two places with half-even, e.g. 10.125 gives "10.12" and 10.135 gives "10.14".
		return this.valorCota.setScale(2, BigDecimal.ROUND_HALF_EVEN).toString();		
	}
	public String getDataLimiteFormatada() throws ParseException{		
		  DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
		  DateFormat dateUserFormat = new SimpleDateFormat("dd/MM");	
		  
		  // Expects dataLimite to start with yyyy-MM-dd and to carry hour:minute at characters 11
		  // to 15. The date part is reformatted as dd/MM and the time is copied as text, so the
		  // result is shaped dd/MM HH:mm.
		  Date dataJogo = dateDatabaseFormat.parse(this.dataLimite.substring(0, 10));
		  
		return dateUserFormat.format(dataJogo) + " " + this.dataLimite.substring(11, 16); 
	}
	public BigDecimal getValorBolao() {
		return valorBolao;
	}
	public void setValorBolao(BigDecimal valorBolao) {
		this.valorBolao = valorBolao;
	}
	public String getValorBolaoFormatado(){		
		return this.valorBolao.setScale(2, BigDecimal.ROUND_HALF_EVEN).toString();		
	}

}
