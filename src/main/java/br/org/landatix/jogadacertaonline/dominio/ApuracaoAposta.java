/*
 * Aposta extended with its settlement figures: commissions, prize, net amount and a prize flag,
 * all as text. Instances compare by idAposta, so sorting a list of them orders it by bet id,
 * ascending.
 */
package br.org.landatix.jogadacertaonline.dominio;

public class ApuracaoAposta extends Aposta implements Comparable{
	
	private String comissaoFilial;
	private String comissaoFuncionario;
	private String premio;	
	private String liquido;
	/**
	 * ApuracaoApostaAdapter highlights a row when this value, trimmed, equals "1".
	 */
	private String premiada;
	
	
	public String getPremiada() {
		return premiada;
	}
	public void setPremiada(String premiada) {
		this.premiada = premiada;
	}
	public String getComissaoFilial() {
		return comissaoFilial;
	}
	public void setComissaoFilial(String comissaoFilial) {
		this.comissaoFilial = comissaoFilial;
	}
	public String getComissaoFuncionario() {
		return comissaoFuncionario;
	}
	public void setComissaoFuncionario(String comissaoFuncionario) {
		this.comissaoFuncionario = comissaoFuncionario;
	}
	public String getPremio() {
		return premio;
	}
	public void setPremio(String premio) {
		this.premio = premio;
	}
	public String getLiquido() {
		return liquido;
	}
	public void setLiquido(String liquido) {
		this.liquido = liquido;
	}
	
	@Override
	public int compareTo(Object another) {  
       int a=getIdAposta();
       int b=((ApuracaoAposta)another).getIdAposta(); 
       // Uses explicit comparisons rather than a - b, which could overflow, e.g. with a =
       // Integer.MAX_VALUE and b = -1.
       return a>b ? +1 : a<b ? -1 : 0;  
	}

}
