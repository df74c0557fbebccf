/*
 * Holds one betting option parsed by Gson from short JSON keys, plus a decimal value kept in step
 * with the text field v. The constructor's init gives defaults: zero value, empty texts, not
 * selected, not printed. setV is the only path that parses v into valorCotacao. Because Gson
 * writes fields directly rather than through setters, atualizarValorCotacao must be called after
 * parsing to refresh the decimal. Instances sort by ordenacao, while equality and hashing use only
 * the id and tA.
 */
package br.org.landatix.jogadacertaonline.dominio;

import android.databinding.repacked.google.common.base.Objects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Cotacao implements Comparable {

    @SerializedName("id")
    private int idCotacao;
	
    @SerializedName("n")
    private String nome;
	
    @SerializedName("a")
    private String abreviatura;
	
    @SerializedName("c")
    private String campo;
	
    @SerializedName("i")
    private Boolean impressao;
	
    @SerializedName("o")
    private int ordenacao;
    
    /**
     * tA and v carry no SerializedName, so Gson maps them by their field names.
     */
    private String tA;
    
    private String v;
    
    @SerializedName("g")
    private int grupo;
    
    private BigDecimal valorCotacao;
    
    @SerializedName("t")
    private String titulo;
    
    @SerializedName("l")
    private String label;
    
    public Cotacao() {
    	init();
    }
    
    public void init() {
    	setValorCotacao(BigDecimal.ZERO);
    	setNome("");
    	setV("");
    	setLabel("");
    	setSelecionada(false);
    	setImpressao(false);
    	
    }

	public int getIdCotacao() {
		return idCotacao;
	}

	public void setIdCotacao(int idCotacao) {
		this.idCotacao = idCotacao;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getAbreviatura() {
		return abreviatura;
	}

	public void setAbreviatura(String abreviatura) {
		this.abreviatura = abreviatura;
	}

	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public Boolean getImpressao() {
		return impressao;
	}

	public void setImpressao(Boolean impressao) {
		this.impressao = impressao;
	}

	public int getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(int ordenacao) {
		this.ordenacao = ordenacao;
	}

	public String gettA() {
		return tA;
	}

	public void settA(String tA) {
		this.tA = tA;
	}

	public String getV() {
		return v;
	}

	public void setV(String v) {
		this.v = v;
		// Any parse failure, such as "abc" or a null string, sets the value to zero instead of
		// propagating.
		try {
			setValorCotacao(new BigDecimal(v));			
		}catch(Exception e) {
			setValorCotacao(BigDecimal.ZERO);
		}
	}

	public int getG() {
		return grupo;
	}

	public void setG(int grupo) {
		this.grupo = grupo;
	}

	public BigDecimal getValorCotacao() {
		return valorCotacao;
	}

	public void setValorCotacao(BigDecimal valorCotacao) {
		this.valorCotacao = valorCotacao;
	}
	
	public String valorCotacaoStr() {
		// Scaling with UNNECESSARY pads but never rounds: 1.5 gives "1.50", while a value like
		// 1.255 throws ArithmeticException.
		return getValorCotacao().setScale(2, RoundingMode.UNNECESSARY).toString();
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public boolean exibirCotacao() {
		// Parses v again without the fallback setV has, so a non-numeric v throws here. "1.00"
		// yields true and "1.01" yields false.
		BigDecimal cotacao = new BigDecimal(getV());
		return cotacao.compareTo(BigDecimal.ONE) <= 0;
	}
	
    @Override
    public int compareTo(Object another) {  
    	int compare = 0;
    	
    	// Objects with equal ordenacao compare as 0 even when their ids differ, so this order does
    	// not agree with equals. A non-Cotacao argument throws ClassCastException.
    	if(this.getOrdenacao() < ((Cotacao)another).getOrdenacao()) {
    		compare = -1;
    	}else if(this.getOrdenacao() > ((Cotacao)another).getOrdenacao()) {
    		compare = 1;
    	}
    	return compare;
    }
    
	@Override 
	public boolean equals(final Object o) { 
		if (this == o) { 
			return true; 
		} 
		
		if (!(o instanceof Cotacao)) { 
			return false; 
		} 

		final Cotacao cotacao = (Cotacao) o;
		
		// All other fields are ignored, so two options with the same id and tA collapse into one
		// entry in hash-based collections.
		return this.getIdCotacao() == cotacao.getIdCotacao()  
				&& Objects.equal(gettA(), cotacao.gettA()); 
	} 

	@Override 
	public int hashCode() {
		return Objects.hashCode(getIdCotacao(), gettA()); 
	} 
	
	public void atualizarValorCotacao() {
		// Re-parses the current text through setV, e.g. after Gson has filled v directly.
		this.setV(this.getV());
	}
	
	private boolean selecionada;

	public boolean getSelecionada() {
		return selecionada;
	}

	public void setSelecionada(boolean selecionada) {
		this.selecionada = selecionada;
	}
}
