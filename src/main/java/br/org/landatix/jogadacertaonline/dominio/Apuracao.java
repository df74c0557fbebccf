/*
 * Plain data holder for one settlement summary line: the branch, head office and employee it
 * belongs to (an id and a name for each), how many bets there were, and money totals kept as text
 * that ApuracaoAdapter shows exactly as stored.
 */
package br.org.landatix.jogadacertaonline.dominio;

public class Apuracao{
	
	/**
	 * Each id field is paired with a name field (idFilial/filial, idMatriz/matriz,
	 * idFuncionario/funcionario); nothing here keeps a pair consistent.
	 */
	private int idFilial;
	private String filial;
	private int idMatriz;
	private int idFuncionario;
	private String funcionario;	
	private String matriz;
	/**
	 * An int, unlike the totals; ApuracaoAdapter turns it into text with String.valueOf before
	 * display.
	 */
	private int qtdApostas;
	/**
	 * The amount fields from here down are Strings, so no arithmetic or rounding happens in this
	 * class; any numeric format must already be in the value.
	 */
	private String valorAposta;
	private String comissaoFilial;
	private String comissaoFuncionario;
	private String premio;
	private String liquido;
	
	
	public int getIdFilial() {
		return idFilial;
	}
	public void setIdFilial(int idFilial) {
		this.idFilial = idFilial;
	}
	public String getFilial() {
		return filial;
	}
	public void setFilial(String filial) {
		this.filial = filial;
	}
	public int getIdMatriz() {
		return idMatriz;
	}
	public void setIdMatriz(int idMatriz) {
		this.idMatriz = idMatriz;
	}
	public String getMatriz() {
		return matriz;
	}
	public void setMatriz(String matriz) {
		this.matriz = matriz;
	}
	public int getQtdApostas() {
		return qtdApostas;
	}
	public void setQtdApostas(int qtdApostas) {
		this.qtdApostas = qtdApostas;
	}
	public String getValorAposta() {
		return valorAposta;
	}
	public void setValorAposta(String valorAposta) {
		this.valorAposta = valorAposta;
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
	public void setIdFuncionario(int idFuncionario) {
		this.idFuncionario = idFuncionario;
	}
	public int getIdFuncionario() {
		return idFuncionario;
	}
	public String getFuncionario() {
		return funcionario;
	}
	public void setFuncionario(String funcionario) {
		this.funcionario = funcionario;
	}
	
	

}
