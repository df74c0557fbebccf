/*
 * Turns the server's championship listing into flat data. Gson fills campeonatos and cotacaos.
 * atualizarListas then flattens every championship's matches into partidas, tagging each with its
 * league name. The two fill methods enrich a match's quotes by matching each quote's tA against an
 * idCotacao in the cotacaos catalogue. atualizarListas must run before partidas is read, and
 * cotacaos must be set before either fill method runs.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.response;

import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.CotacaoPartida;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models.Campeonato;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CampeonatosResponse {

    private List<Campeonato> campeonatos;

    /**
     * The JSON key "tipoAposta" carries the bet-type catalogue. Fields without an annotation are
     * matched by their own names.
     */
    @SerializedName("tipoAposta")
    private List<Cotacao> cotacaos;

    private List<Partida> partidas;

    /**
     * atualizarListas replaces this with an empty map, and nothing in this class fills it.
     */
    private HashMap<Integer, String> ligaHm;

    public void atualizarListas(){

        // Both collections are rebuilt on each call, so a second call does not duplicate matches.
        // campeonatos must be non-null here.
        this.ligaHm = new HashMap<>();
        this.partidas = new ArrayList<>();

        for (Campeonato campeonato: this.campeonatos) {

            for (Partida partida:campeonato.getPartidas()) {
                // Each match is stamped with its championship's name, so the flat list still knows
                // its league.
                partida.setLiga(campeonato.getCampeonato());
            }

            this.partidas.addAll(campeonato.getPartidas());
        }
    }

    public void preencherListaCotacao(Partida partida){

        for (Cotacao cotacaoPartida : partida.getCotacao()) {
            for (Cotacao cotacaoResponse :this.getCotacaos()) {
                // tA is parsed to an int, so a non-numeric value throws NumberFormatException. If
                // the catalogue repeats an id, the break keeps the first match. A quote with no
                // match is left unchanged.
                if(Integer.valueOf(cotacaoPartida.gettA()).intValue() == cotacaoResponse.getIdCotacao()){
                    cotacaoPartida.setNome(cotacaoResponse.getAbreviatura());
                    cotacaoPartida.setLabel(cotacaoResponse.getAbreviatura());
                    cotacaoPartida.setG(cotacaoResponse.getG());
                    cotacaoPartida.setTitulo(cotacaoResponse.getTitulo());
                    break;
                }
            }
        }
    }

    public void preencherCotacaoPartida(Partida partida){
        for (Cotacao cotacaoPartida: partida.getCotacao()) {
            for (Cotacao cotacao : this.getCotacaos()){
                // This compares string forms, so tA "7" matches id 7 but "07" does not, unlike the
                // integer parse above.
                if(cotacaoPartida.gettA().equals(String.valueOf(cotacao.getIdCotacao()))){

                    cotacaoPartida.setNome(cotacao.getNome());
                    cotacaoPartida.setAbreviatura(cotacao.getAbreviatura());
                    cotacaoPartida.setCampo(cotacao.getCampo());
                    cotacaoPartida.setIdCotacao(cotacao.getIdCotacao());
                    cotacaoPartida.setImpressao(cotacao.getImpressao());

                    // The map is keyed by idCotacao, so a later quote with the same id replaces
                    // the earlier one. The value is rounded half-even to two places, so 1.5
                    // becomes 1.50 and 1.125 becomes 1.12.
                    partida.getListCotacaoPartida().put(cotacaoPartida.getIdCotacao(),new CotacaoPartida(cotacaoPartida.getIdCotacao(),
                            new BigDecimal(cotacaoPartida.getV()).setScale(2, RoundingMode.HALF_EVEN), Integer.valueOf(cotacaoPartida.gettA())));

                    break;
                }
            }
        }
    }

    public List<Campeonato> getCampeonatos() {
        return campeonatos;
    }

    public void setCampeonatos(List<Campeonato> campeonatos) {
        this.campeonatos = campeonatos;
    }

    public List<Cotacao> getCotacaos() {
        return cotacaos;
    }

    public void setCotacaos(List<Cotacao> cotacaos) {
        this.cotacaos = cotacaos;
    }

    public List<Partida> getPartidas() {
        return partidas;
    }

    public void setPartidas(List<Partida> partidas) {
        this.partidas = partidas;
    }

    public HashMap<Integer, String> getLigaHm() {
        return ligaHm;
    }

    public void setLigaHm(HashMap<Integer, String> ligaHm) {
        this.ligaHm = ligaHm;
    }
}
