/*
 * Represents one match parsed by Gson, with its teams, date, hour, league id and options list
 * under "ctcs", plus client-side state. That state covers a league name, goals, an options map by
 * integer key and one selected Cotacao. setCotacaoSelecionada clears the flag of the option it
 * replaces and refreshes the new option's decimal value. getCorStatusAposta reads that selection.
 * Matches sort by date, then hour for those without a league, then league name. Equality and
 * hashing use only idPartida.
 */
package br.org.landatix.jogadacertaonline.dominio;

import br.org.landatix.jogadacertaonline.util.UtilFormatar;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Partida implements Comparable {
	
    @SerializedName("iJ")
	private int idPartida;
	
    @SerializedName("c")
	private String timeCasa;
	
    @SerializedName("f")
	private String timeFora;
	
    @SerializedName("d")
	private String dataJogo;
	
    @SerializedName("iL")
	private int idLiga;
    
    @SerializedName("h")
    private String horaJogo;
    
    private Integer golCasa;
    
    private Integer golFora;
    
    private int cancelada;
    
    private String Liga;
        
    /**
     * Keyed by integer option codes; PartidaAdapter reads keys 1 to 6, 9 and 10 from it.
     */
    private HashMap<Integer, CotacaoPartida> listCotacaoPartida = new HashMap<Integer, CotacaoPartida>();
    
    @SerializedName("ctcs")
    private List<Cotacao> cotacao ;
	
    
	/**
	 * Stays null until the setter is called.
	 */
	private HashMap<Integer, Integer> relationTipoApostaSpinner;
    
	/**
	 * Starts as a fresh, unselected Cotacao, so the first setCotacaoSelecionada and
	 * getCorStatusAposta have an object to work on without a null check.
	 */
	private Cotacao cotacaoSelecionada = new Cotacao();
	
	public Partida() {
	}
	
	public int getIdPartida() {
		return idPartida;
	}

	public void setIdPartida(int idPartida) {
		this.idPartida = idPartida;
	}

	public String getTimeCasa() {
		return timeCasa;
	}

	public void setTimeCasa(String timeCasa) {
		this.timeCasa = timeCasa;
	}

	public String getTimeFora() {
		return timeFora;
	}

	public void setTimeFora(String timeFora) {
		this.timeFora = timeFora;
	}

	public String getDataJogo() {
		return dataJogo;
	}

	public void setDataJogo(String dataJogo) {
		this.dataJogo = dataJogo;
	}

	public HashMap<Integer, CotacaoPartida> getListCotacaoPartida() {
		return listCotacaoPartida;
	}

	public void setListCotacaoPartida(
			HashMap<Integer, CotacaoPartida> listCotacaoPartida) {
		this.listCotacaoPartida = listCotacaoPartida;
	}

	public int getIdLiga() {
		return idLiga;
	}

	public void setIdLiga(int idLiga) {
		this.idLiga = idLiga;
	}

	public String getHoraJogo() {
		return horaJogo;
	}

	public void setHoraJogo(String horaJogo) {
		this.horaJogo = horaJogo;
	}
	
    @Override
    public int compareTo(Object another) {  
    	int compare = 0;
    	// Created per call, so no formatter instance is shared between calls or threads.
    	DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    	Date dtPrimeira = null;
    	Date dtSegunda = null;
    	
     	try {
    		// If either date is null, compare stays 0 and ordering falls through to the hour and
    		// league checks.
    		if(this.getDataJogo() != null && ((Partida)another).getDataJogo() != null) {
    			dtPrimeira = dateFormatter.parse(this.getDataJogo());
    			dtSegunda = dateFormatter.parse(((Partida)another).getDataJogo());
    			compare = dtPrimeira.compareTo(dtSegunda);		
    		}
    		
    		// The hour orders league-less matches of the same day.
    		if (compare == 0) {
    			if(this.getLiga() == null && this.getHoraJogo() != null && ((Partida)another).getHoraJogo() != null) {
    				// Plain string comparison, which orders zero-padded times correctly, e.g.
    				// "09:30" before "16:00".
    				compare = this.getHoraJogo().compareTo(((Partida)another).getHoraJogo());
    			}
    		}
    		
		} catch (ParseException e) {
			// An unparseable date leaves compare at 0 and skips the hour, so the league step
			// still runs.
			e.printStackTrace();
		}
    	
    	// Matches still tied are ordered alphabetically by league name, which applies only when
    	// this match has a league.
    	if (compare == 0 && this.getLiga() != null) {
    		compare = this.getLiga().compareTo(((Partida)another).getLiga());
    	}
    	
    	return compare;    	
    }

	public Integer getGolCasa() {
		return golCasa;
	}

	public void setGolCasa(Integer golCasa) {
		this.golCasa = golCasa;
	}

	public Integer getGolFora() {
		return golFora;
	}

	public void setGolFora(Integer golFora) {
		this.golFora = golFora;
	}

	public int getCancelada() {
		return cancelada;
	}

	public void setCancelada(int cancelada) {
		this.cancelada = cancelada;
	}

	public String getLiga() {
		return Liga;
	}

	public void setLiga(String liga) {
		Liga = liga;
	}

	public List<Cotacao> getCotacao() {
		return cotacao;
	}

	public void setCotacao(List<Cotacao> cotacao) {
		this.cotacao = cotacao;
	}

	public HashMap<Integer, Integer> getRelationTipoApostaSpinner() {
		return relationTipoApostaSpinner;
	}

	public void setRelationTipoApostaSpinner(
			HashMap<Integer, Integer> relationTipoApostaSpinner) {
		this.relationTipoApostaSpinner = relationTipoApostaSpinner;
	}
	
	public Cotacao getCotacaoSelecionada() {
		return cotacaoSelecionada;
	}

	public void setCotacaoSelecionada(Cotacao cotacaoSelecionada) {
		// The old option's flag is cleared before the reference is replaced. The new option's flag
		// is left as the caller set it, and a null argument fails on the refresh below.
		this.cotacaoSelecionada.setSelecionada(false);
		this.cotacaoSelecionada = cotacaoSelecionada;
		this.cotacaoSelecionada.atualizarValorCotacao();
	}

    public String horarioJogo() {
		
		// A missing date or hour is formatted as the text "null".
		String dataHoraJogo = String.format("%s %s", getDataJogo(), getHoraJogo());
		
		return UtilFormatar.getStrDateToFormatStrDate(dataHoraJogo);
	}

    public boolean condicaoFiltro(String textoBusca) {
    	// Case-insensitive substring match on home team, away team or league; an empty search text
    	// matches every match.
    	return getTimeCasa().toLowerCase().contains(textoBusca.toLowerCase()) ||
				getTimeFora().toLowerCase().contains(textoBusca.toLowerCase()) ||
				getLiga().toLowerCase().contains(textoBusca.toLowerCase());
    }
    
    public StringBuilder getCorStatusAposta() {
    	// The same StringBuilder is cleared and refilled on each call, so any reference a caller
    	// kept also changes to the latest color.
    	corStatusAposta.setLength(0);
    	
    	if(cotacaoSelecionada.getSelecionada()) {
    		corStatusAposta.append("#4CAF50");
    	}else{
    		corStatusAposta.append("#FFFFFF");	
    	}
		return corStatusAposta;
	}

	public void setCorStatusAposta(StringBuilder corStatusInicio) {
		this.corStatusAposta = corStatusInicio;
	}

	/**
	 * Its initial content is discarded on the first getCorStatusAposta call.
	 */
	public StringBuilder corStatusAposta = new StringBuilder("#4CAF50");
	
	@Override 
	public boolean equals(final Object o) { 
		if (this == o) { 
			return true; 
		} 
		
		if (!(o instanceof Partida)) { 
			return false; 
		} 

		final Partida partida = (Partida) o;
		
		return this.getIdPartida() == partida.getIdPartida(); 
	} 

	@Override 
	public int hashCode() {
		// Uses the id alone, consistent with equals.
		return this.getIdPartida(); 
	} 
}
