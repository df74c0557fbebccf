/*
 * Pairs a boxed option id, which may be null, with a description text. Both are set in the
 * constructor and can be replaced through setters.
 */
package br.org.landatix.jogadacertaonline.dominio;

public class HmItemCotacao {
	
	private Integer idCotacao;
	private String valorDescricao;
	
	public HmItemCotacao(final Integer paramIdCotacao, final String paramValorDescricao) {
		this.idCotacao = paramIdCotacao;
		this.valorDescricao = paramValorDescricao;
	} 
	
	public Integer getIdCotacao() {
		return idCotacao;
	}
	public void setIdCotacao(final Integer idCotacao) {
		this.idCotacao = idCotacao;
	}
	public String getValorDescricao() {
		return valorDescricao;
	}
	public void setValorDescricao(final String valorDescricao) {
		this.valorDescricao = valorDescricao;
	}
}
