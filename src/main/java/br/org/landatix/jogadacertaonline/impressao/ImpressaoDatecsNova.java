/*
 * Builds printable text for match sheets, bet receipts and result lists as one string of brace
 * tags such as {reset}, {center}, {b} and {br}, which mark styling and line breaks. The
 * match-sheet methods sort the given matches and odds types, then walk the matches once. Each time
 * the game date changes they write a date header, and each time the league id changes they write a
 * league header, followed by the match row and its odds cells. The receipt methods write a fixed
 * header block, one line group per bet match and a summary footer; imprimirAposta and
 * imprimirApostaNova pick the receipt layout from the bet type. Most odds cells share one rounding
 * rule, through retornaTaxaFormatada or inlined, that dashes values of 1.00 or less. No instance
 * state is kept, so each call depends only on its arguments.
 */
package br.org.landatix.jogadacertaonline.impressao;

import br.org.landatix.jogadacertaonline.dominio.Aposta;
import br.org.landatix.jogadacertaonline.dominio.ApostaPartida;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.ApostaResponse;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.CampeonatosResponse;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models.Combinaco;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models.Dados;
import br.org.landatix.jogadacertaonline.util.Constants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ImpressaoDatecsNova {

    /**
     * Row terminator tag appended after printed lines; the V6 layout also writes the same {br}
     * literal directly.
     */
    private static final String QUEBRA_LINHA = "{br}";
    /**
     * Width of each odds cell; most header rows also cut abbreviations to this many characters.
     */
    private static final int TAM_COL_TAXA = 4;
    private static final int TAM_TOTAL_LARGO = 24;
    /**
     * 48 characters: the width for centered date headers, the divider and the Data/Hora line.
     */
    private static final int TAM_TOTAL = (2 * TAM_TOTAL_LARGO);
    /**
     * Evaluates to 64 (4 * 24 - 32).
     */
    private static final int TAM_TOTAL_CONDENSADO = (4 * TAM_TOTAL_LARGO) - 32;
    /**
     * Match column width where the odds sit on the following line.
     */
    private static final int TAM_COL_JOGO = 30;
    /**
     * Narrower match column for layouts that put three odds (the C X F heading) on the match line
     * itself.
     */
    private static final int TAM_COL_JOGO_CXF = 27;
    /**
     * Boxed zero compared with equals in filtroPartidasImpressao, where a league filter of 0
     * accepts every league only when dates are selected.
     */
    private static final Integer ZERO = Integer.valueOf(0);
    /**
     * Divider made of the {u} tag, 48 spaces and a line break, so its width matches TAM_TOTAL.
     */
    private static final String LINHA_DIVISAO = "{reset}{u}" + String.format("%48s", " ") + QUEBRA_LINHA;

    public ImpressaoDatecsNova() {
    }

    /**
     * Match sheet where each match takes two lines: time and teams, then one 4-wide cell per odds
     * type in sorted cotacaoList order. The header row lists the abbreviations in that same order
     * so the cells align under them.
     */
    public String imprimirPartidasV2(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList, HashMap<Integer, String> ligaHm) {

        StringBuffer sb = new StringBuffer();
        // Every sheet and receipt opens with the divider and the title centered in 24 columns
        // (TAM_TOTAL_LARGO, half of TAM_TOTAL) under the {w} tag.
        sb.append(LINHA_DIVISAO);
        sb.append("{reset}{center}{b}{h}{u}{w}");
        sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}Hora  " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO));
        sb.append(QUEBRA_LINHA);

        // Sorts the caller's list in place; the same sorted order drives both the header row and
        // each match's cells, so both loops see one column order.
        Collections.sort(cotacaoList);
        for (int j = 0; j < cotacaoList.size(); j++) {

            String strNomeCotacao = cotacaoList.get(j).getAbreviatura();
            // Appending spaces before the cut to TAM_COL_TAXA stops substring from throwing on
            // abbreviations shorter than 4: "1" becomes "1   ". The "&#189;" entity is replaced by
            // "m" first, so it counts as one character.
            strNomeCotacao = strNomeCotacao.replace("&#189;", "m").replace(" ", "") + "       ";
            strNomeCotacao = strNomeCotacao.substring(0, TAM_COL_TAXA);

            sb.append("{reset}{left} " + UtilImpressao.RPad(strNomeCotacao, TAM_COL_TAXA));

        }

        sb.append(QUEBRA_LINHA);

        // Also sorted in place. Headers are printed on every change of date or league, so matches
        // of one date or league that the order splits apart get their header printed again.
        Collections.sort(partidaList);

        int rows = partidaList.size();
        // Starts at 0, so the first match prints its league header unless its league id is itself
        // 0.
        int idLigaAnterior = 0;
        // Last printed date, compared as exact text, so only a change in the raw string triggers a
        // new header.
        String dataPartidaAnterior = "";

        for (int i = 0; i < rows; i++) {

            Partida partida = partidaList.get(i);

            if (!dataPartidaAnterior.equals(partida.getDataJogo())) {
                dataPartidaAnterior = partida.getDataJogo();

                //Formato da data que vem do banco
                DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
                //Formataçao que o usuário quer usar em relação a data
                DateFormat dateUserFormat = new SimpleDateFormat("dd/MM/yyyy");

                try {
                    // Parses the stored yyyy-MM-dd text and reprints it as dd/MM/yyyy. On a parse
                    // failure the trace is printed and no date text is added, but the line break
                    // below still goes out, leaving an empty row.
                    String dataPartidas = dateUserFormat.format(dateDatabaseFormat.parse(partida.getDataJogo()));
                    sb.append("{reset}{center}{b}{u}" + UtilImpressao.center(dataPartidas, TAM_TOTAL));
                }
                catch (ParseException ex) {
                    ex.printStackTrace();
                }
                sb.append(QUEBRA_LINHA);
            }

            if (idLigaAnterior != partida.getIdLiga()) {
                idLigaAnterior = partida.getIdLiga();
                // League names come from ligaHm by id, centered across the 64-column condensed
                // width.
                sb.append("{reset}{center}{s}{h}{u}" + UtilImpressao.center(ligaHm.get(partida.getIdLiga()), TAM_TOTAL_CONDENSADO));
                sb.append(QUEBRA_LINHA);
            }

            // The padding keeps substring(0, 30) from throwing when the two names are short;
            // longer pairs are cut at 30 characters.
            String strPartida = partida.getTimeCasa() + " X " + partida.getTimeFora() + "                                                                    ";
            strPartida = strPartida.substring(0, TAM_COL_JOGO);

            sb.append("{reset}{left}" + partida.getHoraJogo() + " " + UtilImpressao.LPad(strPartida, TAM_COL_JOGO));
            sb.append(QUEBRA_LINHA);

            for (int j = 0; j < cotacaoList.size(); j++) {

                BigDecimal valor;
                // The value is looked up in the match's odds by the column's idCotacao, so the
                // lookup needs an entry for every sorted odds type.
                valor = partida.getListCotacaoPartida().get(cotacaoList.get(j).getIdCotacao()).getValor();
                // Odds of 1.00 or less after rounding to two places print as dashes. 1.004 rounds
                // to 1.00 and is dashed, 1.005 also gives 1.00 under HALF_EVEN, and 1.006 prints
                // 1.01.
                if (BigDecimal.ONE.compareTo(valor.setScale(2, RoundingMode.HALF_EVEN)) >= 0) {
                    sb.append("{reset}{left} " + UtilImpressao.RPad("----", TAM_COL_TAXA));
                }
                else {
                    // compareTo < 1 means at most 9.99. Those keep two decimals and larger ones
                    // keep one, so two-digit odds stay four characters: 9.994 gives "9.99", 9.996
                    // rounds to 10.00 and gives "10.0", and 15.27 gives "15.3".
                    if (valor.setScale(2, RoundingMode.HALF_EVEN).compareTo(new BigDecimal("9.99").setScale(2, RoundingMode.HALF_EVEN)) < 1) {
                        valor = valor.setScale(2, RoundingMode.HALF_EVEN);
                    }
                    else {
                        valor = valor.setScale(1, RoundingMode.HALF_EVEN);
                    }
                    sb.append("{reset}{left} " + UtilImpressao.RPad(valor.toString(), TAM_COL_TAXA));
                }
            }
            sb.append(QUEBRA_LINHA);
        }

        return sb.toString();
    }

    /**
     * Older layout: the first two odds cells share the time/team line, and the remaining cells
     * wrap to the next line.
     */
    public String imprimirPartidas(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList, HashMap<Integer, String> ligaHm) {
        StringBuffer sb = new StringBuffer();
        sb.append(LINHA_DIVISAO);
        sb.append("{reset}{center}{b}{h}{u}{w}");
        sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
        sb.append(QUEBRA_LINHA);
        // No break after the JOGO heading, so the first two abbreviations land on the same header
        // line as the match heading, matching the match rows below.
        sb.append("{reset}{left}Hora  " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO));

        Collections.sort(cotacaoList);
        for (int j = 0; j < cotacaoList.size(); j++) {
            // Break before the third column, mirroring the break in the match rows so the headers
            // line up with the cells.
            if (j == 2) {
                sb.append(QUEBRA_LINHA);
            }

            String strNomeCotacao = cotacaoList.get(j).getAbreviatura();
            // Spaces are kept here and the abbreviation is not cut to four characters, unlike the
            // V2 and V3 headers.
            strNomeCotacao = strNomeCotacao.replace("&#189;", "m");
            sb.append("{reset}{left} " + UtilImpressao.RPad(strNomeCotacao, TAM_COL_TAXA));

        }

        sb.append(QUEBRA_LINHA);
        Collections.sort(partidaList);
        int rows = partidaList.size();
        int idLigaAnterior = 0;
        String dataPartidaAnterior = "";

        for (int i = 0; i < rows; i++) {
            Partida partida = partidaList.get(i);

            if (!dataPartidaAnterior.equals(partida.getDataJogo())) {
                dataPartidaAnterior = partida.getDataJogo();

                //Formato da data que vem do banco
                DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
                //Formataçao que o usuário quer usar em relação a data
                DateFormat dateUserFormat = new SimpleDateFormat("dd/MM/yyyy");

                try {
                    String dataPartidas = dateUserFormat.format(dateDatabaseFormat.parse(partida.getDataJogo()));
                    sb.append("{reset}{center}{b}{u}" + UtilImpressao.center(dataPartidas, TAM_TOTAL));
                }
                catch (ParseException ex) {
                    ex.printStackTrace();
                }

                sb.append(QUEBRA_LINHA);
            }

            if (idLigaAnterior != partida.getIdLiga()) {
                idLigaAnterior = partida.getIdLiga();
                sb.append("{reset}{center}{s}{h}{u}" + UtilImpressao.center(ligaHm.get(partida.getIdLiga()), TAM_TOTAL_CONDENSADO));
                sb.append(QUEBRA_LINHA);
            }

            String strPartida = partida.getTimeCasa() + " X " + partida.getTimeFora() + "                                                                    ";
            strPartida = strPartida.substring(0, TAM_COL_JOGO);
            // No break after the team column: the first two odds cells follow on this same line.
            sb.append("{reset}{left}" + partida.getHoraJogo() + " " + UtilImpressao.LPad(strPartida, TAM_COL_JOGO));

            for (int j = 0; j < cotacaoList.size(); j++) {
                if (j == 2) {
                    sb.append(QUEBRA_LINHA);
                }

                BigDecimal valor = partida.getListCotacaoPartida().get(cotacaoList.get(j).getIdCotacao()).getValor();
                // RoundingMode.DOWN truncates the values: 2.349 prints
                // "2.34", and 1.009 becomes 1.00 and is dashed. This method has no one-decimal
                // branch, and its dash cell is five characters.
                valor = valor.setScale(2, RoundingMode.DOWN);
                String valorFormatado;
                if (BigDecimal.ONE.compareTo(valor) >= 0) {
                    valorFormatado = "-----";
                }
                else {
                    valorFormatado = valor.toString();
                }

                sb.append("{reset}{left} " + UtilImpressao.RPad(valorFormatado, TAM_COL_TAXA));
            }

            sb.append(QUEBRA_LINHA);
        }

        return sb.toString();
    }

    /**
     * Prints as an original receipt, without the reprint marker.
     */
    public String imprimirAposta(Aposta aposta) {
        return this.imprimirAposta(aposta, false);
    }

    /**
     * Picks the receipt layout by bet type; any type other than the two constants yields an empty
     * string.
     */
    public String imprimirAposta(Aposta aposta, boolean reimpressao) {
        String impressao = "";
        switch (aposta.getTipo()) {
            case Constants.APOSTA_CASADINHA:
                impressao = this.imprimirApostaCasadinha(aposta, reimpressao);
                break;

            case Constants.APOSTA_BOLAO:
                impressao = this.imprimirApostaBolao(aposta, reimpressao);
                break;
        }
        return impressao;
    }

    /**
     * Receipt for a combined bet. It writes the header fields, then one line per chosen match with
     * date, time, teams, bet type and odds. A summary with count, stake and prize follows, then a
     * signature line and the print time.
     */
    public String imprimirApostaCasadinha(Aposta aposta, boolean reimpressao) {

        StringBuffer sb = new StringBuffer();
        sb.append(LINHA_DIVISAO);
        sb.append("{reset}{center}{b}{h}{u}{w}");
        sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Contador:", 15) + aposta.getIdAposta());
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Apostador:", 15) + aposta.getApostador());
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Ip:", 15) + aposta.getIp());
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Autenticacao:", 15) + aposta.getAutenticacao());
        sb.append(QUEBRA_LINHA);
        // The Data/Hora line ends without a line break, so the CASADINHA label is written straight
        // after the 48-wide padded text.
        sb.append("{reset}{left}{u}" + UtilImpressao.LPad(UtilImpressao.LPad("Data/Hora:", 15) + aposta.getDataAposta(), TAM_TOTAL));
        sb.append("{reset}{left}{b}CASADINHA{/b}" + QUEBRA_LINHA);

        DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateUserFormat = new SimpleDateFormat("dd/MM");
        // Matches print in the bet's stored order; this receipt does not sort them.
        ArrayList<ApostaPartida> partidas = aposta.getApostaPartida();
        Iterator<ApostaPartida> itPartida = partidas.iterator();

        while (itPartida.hasNext()) {
            ApostaPartida partida = itPartida.next();

            try {
                // Only the first 10 characters are parsed, so a date-time string also works. A
                // date shorter than 10 characters or a time shorter than 5 throws
                // StringIndexOutOfBoundsException, which the ParseException handler does not
                // catch.
                Date dataJogo = dateDatabaseFormat.parse(partida.getDataJogo().substring(0, 10));
                String strDataJogo = dateUserFormat.format(dataJogo);
                sb.append("{reset}{left}{b}" + strDataJogo + " " + partida.getHoraJogo().substring(0, 5) + " ");
            }
            catch (ParseException ex) {
                ex.printStackTrace();
            }

            // The trimmed team pair goes to LPad with width 24, then the bet type (width 5) and
            // odds (width 5) follow, separated by ':'.
            sb.append("{reset}{left}{b}" + UtilImpressao.LPad((partida.getTimeCasa() + " X " + partida.getTimeFora()).trim(), TAM_TOTAL_LARGO) + " ");
            sb.append(UtilImpressao.LPad(partida.getTipoAposta().replace("&#189;", "m"), 5) + ":");
            sb.append(UtilImpressao.RPad(partida.getValorCotacao(), 5));
            sb.append(QUEBRA_LINHA);
        }

        sb.append(LINHA_DIVISAO);
        sb.append("{reset}{left}{b}RESUMO FINAL" + QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Qtd. de Jogos:", 20) + " " + UtilImpressao.RPad(aposta.getQuantidadePartida(), 10));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Valor Apostado:", 20) + " " + UtilImpressao.RPad(aposta.getValorAposta(), 10));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Premio:", 20) + " " + UtilImpressao.RPad(aposta.getValorEstimado(), 10));
        sb.append(QUEBRA_LINHA);
        sb.append(LINHA_DIVISAO);
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{center}______________________________");
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{center}" + aposta.getNomeFuncionario());
        sb.append(QUEBRA_LINHA);
        // Reprints get an extra centered (REIMPRESSAO) line before the print timestamp.
        if (reimpressao) {
            sb.append("{reset}{center}(REIMPRESSAO)");
            sb.append(QUEBRA_LINHA);
        }
        sb.append("{left}{center}{s}" + aposta.getDataHoraImpressao());
        sb.append(QUEBRA_LINHA);
        sb.append(QUEBRA_LINHA);

        return sb.toString();
    }

    /**
     * Selects matches for printing. With at least one selected date, a match passes when its date
     * text is in the list and the league filter is 0 or equals its league. With no dates only the
     * league test applies and 0 is no wildcard, so a filter of 0 keeps only matches whose league
     * id is 0. A null idLigaFiltro throws NullPointerException once a match reaches the equals
     * call.
     */
    public ArrayList<Partida> filtroPartidasImpressao(List<Partida> partidaList, Integer idLigaFiltro, ArrayList<String> dataSelecionadaList) {
        ArrayList<Partida> partidaListFiltrada = new ArrayList();

        for (Partida itemPartida : partidaList) {
            if (dataSelecionadaList.size() > 0) {
                // Dates are compared as exact strings, so the selected list must use the same text
                // form as getDataJogo.
                if (dataSelecionadaList.contains(itemPartida.getDataJogo())
                        && (ZERO.equals(idLigaFiltro)
                        || idLigaFiltro.equals(itemPartida.getIdLiga()))) {
                    partidaListFiltrada.add(itemPartida);
                }
            }
            else if (idLigaFiltro.equals(itemPartida.getIdLiga())) {
                partidaListFiltrada.add(itemPartida);
            }
        }

        return partidaListFiltrada;
    }

    /**
     * Receipt for a pool bet with the same header as the combined receipt. Match lines carry only
     * the bet type and no odds, and the summary shows quota and pool values with 25-wide labels.
     */
    public String imprimirApostaBolao(Aposta aposta, boolean reimpressao) {
        StringBuffer sb = new StringBuffer();
        sb.append(LINHA_DIVISAO);
        sb.append("{reset}{center}{b}{h}{u}{w}");
        sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Contador:", 15) + aposta.getIdAposta());
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Apostador:", 15) + aposta.getApostador());
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Ip:", 15) + aposta.getIp());
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Autenticacao:", 15) + aposta.getAutenticacao());
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}{u}" + UtilImpressao.LPad(UtilImpressao.LPad("Data/Hora:", 15) + aposta.getDataAposta(), TAM_TOTAL));
        sb.append("{reset}{left}{b}BOLAO{/b}" + QUEBRA_LINHA);

        DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateUserFormat = new SimpleDateFormat("dd/MM");
        ArrayList<ApostaPartida> partidas = aposta.getApostaPartida();
        Iterator<ApostaPartida> itPartida = partidas.iterator();

        while (itPartida.hasNext()) {
            ApostaPartida partida = itPartida.next();

            try {
                Date dataJogo = dateDatabaseFormat.parse(partida.getDataJogo().substring(0, 10));
                String strDataJogo = dateUserFormat.format(dataJogo);
                sb.append("{reset}{left}{b}" + strDataJogo + " " + partida.getHoraJogo().substring(0, 5) + " ");
            }
            catch (ParseException ex) {
                ex.printStackTrace();
            }

            // Teams use the 30-wide match column here instead of 24, since no odds follow on the
            // line.
            sb.append("{reset}{left}{b}" + UtilImpressao.LPad((partida.getTimeCasa() + " X " + partida.getTimeFora()).trim(), TAM_COL_JOGO) + " ");
            sb.append(UtilImpressao.LPad(partida.getTipoAposta().replace("&#189;", "m"), 5));
            sb.append(QUEBRA_LINHA);
        }

        sb.append(LINHA_DIVISAO);
        sb.append("{reset}{left}{b}RESUMO FINAL" + QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Qtd. de Jogos:", 25) + " " + UtilImpressao.RPad(aposta.getQuantidadePartida(), 10));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Valor Cota:", 25) + " " + UtilImpressao.RPad(aposta.getValorAposta(), 10));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Valor Bolao:", 25) + " " + UtilImpressao.RPad(aposta.getValorEstimado(), 10));
        sb.append(QUEBRA_LINHA);
        sb.append(LINHA_DIVISAO);
        // Optional prize description, appended verbatim after a break; skipped when null.
        if (aposta.getDescricaoPremio() != null) {
            sb.append(QUEBRA_LINHA);
            sb.append(aposta.getDescricaoPremio());
        }
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{center}______________________________");
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{center}" + aposta.getNomeFuncionario());
        sb.append(QUEBRA_LINHA);
        if (reimpressao) {
            sb.append("{reset}{center}(REIMPRESSAO)");
            sb.append(QUEBRA_LINHA);
        }
        sb.append("{left}{center}{s}" + aposta.getDataHoraImpressao());
        sb.append(QUEBRA_LINHA);
        sb.append(QUEBRA_LINHA);

        return sb.toString();
    }

    /**
     * Pool match sheet with the same date and league grouping as the other sheets, but each match
     * prints only its time and teams, without odds.
     */
    public String imprimirPartidasBolaoV1(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList, HashMap<Integer, String> ligaHm) {
        StringBuffer sb = new StringBuffer();
        sb.append(LINHA_DIVISAO);
        sb.append("{reset}{center}{b}{h}{u}{w}");
        sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}Hora  " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO));
        sb.append(QUEBRA_LINHA);
        Collections.sort(cotacaoList);
        Collections.sort(partidaList);
        int rows = partidaList.size();
        int idLigaAnterior = 0;
        String dataPartidaAnterior = "";

        for (int i = 0; i < rows; i++) {
            Partida partida = partidaList.get(i);
            if (!dataPartidaAnterior.equals(partida.getDataJogo())) {
                dataPartidaAnterior = partida.getDataJogo();
                DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
                DateFormat dateUserFormat = new SimpleDateFormat("dd/MM/yyyy");

                try {
                    String dataPartidas = dateUserFormat.format(dateDatabaseFormat.parse(partida.getDataJogo()));
                    sb.append("{reset}{center}{b}{u}" + UtilImpressao.center(dataPartidas, TAM_TOTAL));
                }
                catch (ParseException ex) {
                    ex.printStackTrace();
                }
                sb.append(QUEBRA_LINHA);
            }

            if (idLigaAnterior != partida.getIdLiga()) {
                idLigaAnterior = partida.getIdLiga();
                sb.append("{reset}{center}{s}{h}{u}" + UtilImpressao.center(ligaHm.get(partida.getIdLiga()), TAM_TOTAL_CONDENSADO));
                sb.append(QUEBRA_LINHA);
            }
            // Padded then cut to 30 in one step, so short names don't make substring throw.
            String strPartida = (partida.getTimeCasa() + " X " + partida.getTimeFora() + "                                                                    ").substring(0, TAM_COL_JOGO);
            sb.append("{reset}{left}" + partida.getHoraJogo() + " " + UtilImpressao.LPad(strPartida, TAM_COL_JOGO));
            sb.append(QUEBRA_LINHA);
        }

        // Extra break leaves a blank line after the last match.
        sb.append(QUEBRA_LINHA);

        return sb.toString();
    }

    /**
     * Sheet where the first three sorted odds types (the C X F heading) print on the match line
     * and any further types print as 4-wide cells on the next line. Once any match is present,
     * cotacaoList needs at least three entries or get(2) throws.
     */
    public String imprimirPartidasV3(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList, HashMap<Integer, String> ligaHm) {

        StringBuffer sb = new StringBuffer();
        sb.append(LINHA_DIVISAO);
        sb.append("{reset}{center}{b}{h}{u}{w}");
        sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}Hora  " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO_CXF));
        sb.append("  C    X    F  ");
        sb.append(QUEBRA_LINHA);

        Collections.sort(cotacaoList);
        // Starts at 3 because the fixed C X F heading already names the first three types.
        for (int j = 3; j < cotacaoList.size(); j++) {

            String strNomeCotacao = cotacaoList.get(j).getAbreviatura();
            strNomeCotacao = strNomeCotacao.replace("&#189;", "m").replace(" ", "") + "       ";
            strNomeCotacao = strNomeCotacao.substring(0, TAM_COL_TAXA);

            sb.append("{reset}{left} " + UtilImpressao.RPad(strNomeCotacao, TAM_COL_TAXA));

        }

        sb.append(QUEBRA_LINHA);

        Collections.sort(partidaList);

        int rows = partidaList.size();
        int idLigaAnterior = 0;
        String dataPartidaAnterior = "";

        for (int i = 0; i < rows; i++) {

            Partida partida = partidaList.get(i);

            if (!dataPartidaAnterior.equals(partida.getDataJogo())) {
                dataPartidaAnterior = partida.getDataJogo();

                //Formato da data que vem do banco
                DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
                //Formataçao que o usuário quer usar em relação a data
                DateFormat dateUserFormat = new SimpleDateFormat("dd/MM/yyyy");

                try {
                    String dataPartidas = dateUserFormat.format(dateDatabaseFormat.parse(partida.getDataJogo()));
                    sb.append("{reset}{center}{b}{u}" + UtilImpressao.center(dataPartidas, TAM_TOTAL));
                }
                catch (ParseException ex) {
                    ex.printStackTrace();
                }
                sb.append(QUEBRA_LINHA);
            }

            if (idLigaAnterior != partida.getIdLiga()) {
                idLigaAnterior = partida.getIdLiga();
                sb.append("{reset}{center}{s}{h}{u}" + UtilImpressao.center(ligaHm.get(partida.getIdLiga()), TAM_TOTAL_CONDENSADO));
                sb.append(QUEBRA_LINHA);
            }

            String strPartida = partida.getTimeCasa() + " X " + partida.getTimeFora() + "                                                                    ";
            // Cut to 27 so the three inline odds fit on the match line.
            strPartida = strPartida.substring(0, TAM_COL_JOGO_CXF);

            sb.append("{reset}{left}" + partida.getHoraJogo() + " " + UtilImpressao.LPad(strPartida, TAM_COL_JOGO_CXF));
            // The {b} tag has no reset here, so the three inline odds print bold until the {reset}
            // that opens the next cell or row.
            sb.append("{b} " + retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(0).getIdCotacao()).getValor()));
            sb.append(" " + retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(1).getIdCotacao()).getValor()));
            sb.append(" " + retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(2).getIdCotacao()).getValor()));

            sb.append(QUEBRA_LINHA);

            for (int j = 3; j < cotacaoList.size(); j++) {

                BigDecimal valor;
                valor = partida.getListCotacaoPartida().get(cotacaoList.get(j).getIdCotacao()).getValor();
                sb.append("{reset}{left} " + UtilImpressao.RPad(retornaTaxaFormatada(valor), TAM_COL_TAXA));
            }
            sb.append(QUEBRA_LINHA);
        }

        return sb.toString();
    }

    /**
     * Shared odds formatter. Values of 1.00 or less after HALF_EVEN rounding to two places become
     * "----", values up to 9.99 keep two decimals, and higher ones keep one. For example, 2.345
     * gives "2.34" (half to even) and 23.45 gives "23.4".
     */
    private String retornaTaxaFormatada(BigDecimal valor) {
        String strRetorno;
        if (BigDecimal.ONE.compareTo(valor.setScale(2, RoundingMode.HALF_EVEN)) >= 0) {
            strRetorno = "----";
        }
        else {
            strRetorno = (valor.setScale(2, RoundingMode.HALF_EVEN).compareTo(new BigDecimal("9.99").setScale(2, RoundingMode.HALF_EVEN)) < 1
                    ? valor.setScale(2, RoundingMode.HALF_EVEN)
                    : valor.setScale(1, RoundingMode.HALF_EVEN)).toString();
        }
        return strRetorno;
    }

    /**
     * Results list: for each match in the given order (no sorting here), prints the time, home
     * team, bold score and away team, with the text cut to 52 characters.
     */
    public String imprimeResultadoPartidas(ArrayList<Partida> partidaList, String dataPartida) {

        StringBuffer sb = new StringBuffer();
        sb.append(LINHA_DIVISAO);
        sb.append("{reset}{center}{b}{h}{u}{w}");
        sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
        sb.append(QUEBRA_LINHA);
        // The centered date has no break after it, so the Hora/JOGO heading follows in the same
        // string.
        sb.append("{reset}{center}{b}{u}" + UtilImpressao.center(dataPartida, TAM_TOTAL));
        sb.append("{reset}{left}Hora  " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO_CXF));
        sb.append(QUEBRA_LINHA);

        int rows = partidaList.size();

        for (int i = 0; i < rows; i++) {

            Partida partida = partidaList.get(i);
            // The score sits between the names inside {b} and {reset} tags, and those tag
            // characters count toward the 52-character cut below.
            String strPartida = partida.getTimeCasa() + " {b}" + partida.getGolCasa() + " X " + partida.getGolFora() + "{reset} " + partida.getTimeFora() + "                                                                    ";

            // When the trimmed pair exceeds 34 characters and the home name exceeds 16, the home
            // name is cut to its first 16. For example, a 20-character home team against an
            // 18-character away team (41 with " X ") takes this branch.
            if (((partida.getTimeCasa().trim() + " X " + partida.getTimeFora().trim()).length() > (TAM_COL_JOGO_CXF + 7)) && (partida.getTimeCasa().trim().length() > 16)) {
                strPartida = partida.getTimeCasa().substring(0, 16) + " {b}" + partida.getGolCasa() + " X " + partida.getGolFora() + "{reset} " + partida.getTimeFora() + "                                                        ";
            }

            // 27 + 25 = 52; the padding appended above keeps this substring from throwing on short
            // names.
            strPartida = strPartida.substring(0, (TAM_COL_JOGO_CXF + 25));

            sb.append("{reset}{left}" + partida.getHoraJogo() + " " + UtilImpressao.LPad(strPartida, TAM_COL_JOGO_CXF + 25));
            sb.append(QUEBRA_LINHA);
        }

        return sb.toString();
    }
    //***********************************************************
//****************** GERAÇÃO DE ingressos novos*************************
//***********************************************************

    public String imprimirApostaNova(ApostaResponse aposta) {
        // Original print of the server-response receipt, without the reprint marker.
        return this.imprimirApostaNova(aposta, false);
    }

    public String imprimirApostaNova(ApostaResponse aposta, boolean reimpressao) {
        String impressao = "";

        // The type arrives as text and is parsed to int, so a non-numeric value throws
        // NumberFormatException. Types other than the combined bet yield an empty string.
        switch (Integer.parseInt(aposta.getApostaDados().getDados().getTipo())) {
            case Constants.APOSTA_CASADINHA:
                impressao = this.imprimirApostaCasadinhaNova(aposta, reimpressao);
                break;
        }

        return impressao;
    }

    /**
     * Combined-bet receipt built from the server response, with the same header and footer as
     * imprimirApostaCasadinha. Selections are sorted and grouped under league headers, and each
     * takes two lines: the teams, then a dash-filled bet-type leader pointing at the odds.
     */
    public String imprimirApostaCasadinhaNova(ApostaResponse apostaResponse, boolean reimpressao) {

        Dados dadosAposta = apostaResponse.getApostaDados().getDados();
        StringBuffer sb = new StringBuffer();
        sb.append(LINHA_DIVISAO);
        sb.append("{reset}{center}{b}{h}{u}{w}");
        sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Contador:", 15) + dadosAposta.getContador());
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Apostador:", 15) + dadosAposta.getApostador());
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Ip:", 15) + dadosAposta.getIp());
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Autenticacao:", 15) + dadosAposta.getAutenticacao());
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}{u}" + UtilImpressao.LPad(UtilImpressao.LPad("Data/Hora:", 15) + dadosAposta.getDataAposta(), TAM_TOTAL));
        sb.append("{reset}{left}{b}CASADINHA{/b}" + QUEBRA_LINHA);

        DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateUserFormat = new SimpleDateFormat("dd/MM");
        List<Combinaco> combinacoes = apostaResponse.getApostaDados().getCombinacoes();
        // Sorts the response's list in place; league headers below print on every change of id, so
        // the grouping follows this order.
        Collections.sort(combinacoes);
        int idLigaAnterior = 0;
        
        for (Combinaco partida : combinacoes) {

            //Troca liga
            if(idLigaAnterior != Integer.parseInt(partida.getIdLiga())){
                idLigaAnterior = Integer.parseInt(partida.getIdLiga());
                                
                // League name from getLiga().toString(), centered on the 64-column condensed
                // width.
                sb.append("{reset}{center}{s}{h}{u}"+ UtilImpressao.center(partida.getLiga().toString(), TAM_TOTAL_CONDENSADO));
                sb.append(QUEBRA_LINHA);
            }
            try {
                Date dataJogo = dateDatabaseFormat.parse(partida.getDataJogo().substring(0, 10));
                String strDataJogo = dateUserFormat.format(dataJogo);
                // Date and time both come from getDataJogo: characters 0 to 10 give the date and
                // 11 to 16 the HH:mm part, so the text must be at least 16 characters in a
                // "yyyy-MM-dd HH:mm" shape.
                sb.append("{reset}{left}{b}" + strDataJogo + " " + partida.getDataJogo().substring(11, 16) + " ");
            }
            catch (ParseException ex) {
                ex.printStackTrace();
            }

            sb.append("{reset}{left}{b}" + UtilImpressao.LPad((partida.getTimeCasa() + " X " + partida.getTimeFora()).trim(), 30) + " ");
            sb.append(QUEBRA_LINHA);
            /** Linha para tipo de aposta + valor da taxa */
            sb.append("{reset}{left}{b}");
            // Bet type plus a space goes to LPad with width 31 and '-' as the fill character, then
            // "> " and the odds value in an 8-wide cell.
            sb.append(UtilImpressao.LPad(partida.getTipoAposta().replace("&#189;", "m") + " ", 31, '-') + "> ");
            sb.append(UtilImpressao.RPad(partida.getValor(), 8));
            sb.append(QUEBRA_LINHA);
        }
        

        sb.append(LINHA_DIVISAO);
        sb.append("{reset}{left}{b}RESUMO FINAL" + QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Qtd. de Jogos:", 20) + " " + UtilImpressao.RPad(dadosAposta.getQuantidadePartida().toString(), 10));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Valor Apostado:", 20) + " " + UtilImpressao.RPad(dadosAposta.getValorAposta(), 10));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}" + UtilImpressao.LPad("Premio:", 20) + " " + UtilImpressao.RPad(dadosAposta.getValorEstimado(), 10));
        sb.append(QUEBRA_LINHA);
        sb.append(LINHA_DIVISAO);
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{center}______________________________");
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{center}" + dadosAposta.getNomeFuncionario());
        sb.append(QUEBRA_LINHA);
        // Same reprint marker as the other receipts, placed before the print time.
        if (reimpressao) {
            sb.append("{reset}{center}(REIMPRESSAO)");
            sb.append(QUEBRA_LINHA);
        }
        sb.append("{left}{center}{s}" + dadosAposta.getDataHoraImpressao());
        sb.append(QUEBRA_LINHA);
        sb.append(QUEBRA_LINHA);

        return sb.toString();
    }
    
    /**
     * Newest sheet. For each match it fills the odds from campeonatosResponse and prints the first
     * three sorted types inline after the team column. It then prints up to six extra odds per
     * line, taken from the match's own cotacao list.
     */
    public String imprimirPartidasV6(List<Partida> partidaList, List<Cotacao> cotacaoList, HashMap<Integer, String> ligaHm, Boolean isImpressaoCompleta, CampeonatosResponse campeonatosResponse) {

        StringBuffer sb = new StringBuffer();
        sb.append(LINHA_DIVISAO);
        sb.append("{reset}{center}{b}{h}{u}{w}");
        sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
        sb.append(QUEBRA_LINHA);
        sb.append("{reset}{left}Hora  " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO_CXF));
        sb.append("  C    X    F  ");

        Collections.sort(cotacaoList);
        Collections.sort(partidaList);

        int rows = partidaList.size();
        int idLigaAnterior = 0;
        String dataPartidaAnterior = "";

        for (int i = 0; i < rows; i++) {

            Partida partida = partidaList.get(i);
            // Called on each match before any of its odds are read below.
            campeonatosResponse.preencherCotacaoPartida(partida);
            if (!dataPartidaAnterior.equals(partida.getDataJogo())) {
                dataPartidaAnterior = partida.getDataJogo();
                // Resetting the league on a new date makes each date section repeat its league
                // header, even when the league carries over from the previous date.
                idLigaAnterior = 0;
                DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
                DateFormat dateUserFormat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    String dataPartidas = dateUserFormat.format(dateDatabaseFormat.parse(partida.getDataJogo()));
                    // In this layout breaks go before each header and row rather than after, so
                    // the first date header closes the heading line.
                    sb.append(QUEBRA_LINHA);
                    sb.append("{reset}{center}{b}{u}" + UtilImpressao.center(dataPartidas, TAM_TOTAL));
                }
                catch (ParseException ex) {
                    ex.printStackTrace();
                }

            }

            if (idLigaAnterior != partida.getIdLiga()) {
                idLigaAnterior = partida.getIdLiga();
                sb.append(QUEBRA_LINHA);
                sb.append("{reset}{center}{s}{h}{u}" + UtilImpressao.center(ligaHm.get(partida.getIdLiga()), TAM_TOTAL_CONDENSADO));
            }
            String strPartida = partida.getTimeCasa() + " X " + partida.getTimeFora() + "                                                                    ";
            // Long pairs (over 20 characters trimmed) with a home name over 13 characters get the
            // home name cut to 13. For example, a 15-character home name keeps its first 13
            // characters before " X ".
            if (((partida.getTimeCasa().trim() + " X " + partida.getTimeFora().trim()).length() > 20) && (partida.getTimeCasa().trim().length() > 13)) {
                strPartida = partida.getTimeCasa().substring(0, 13) + " X " + partida.getTimeFora() + "                              ";
            }
            strPartida = strPartida.substring(0, TAM_COL_JOGO_CXF);

            sb.append(QUEBRA_LINHA);
            sb.append("{reset}{left}{b}" + partida.getHoraJogo() + " " + UtilImpressao.LPad(strPartida, TAM_COL_JOGO_CXF));
            sb.append(" " + retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(0).getIdCotacao()).getValor()));
            sb.append(" " + retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(1).getIdCotacao()).getValor()));
            sb.append(" " + retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(2).getIdCotacao()).getValor()));

            // Starting at 6 forces a {br} before the first extra cell. After six cells the counter
            // is back at 6, so the next qualifying cell opens a new line.
            int contador = 6;
            // Size is read from the match's own list, not from cotacaoList, so the number of
            // extras can differ per match.
            int qtdCotacaoList = partida.getCotacao().size();
            // Skips the first three entries of the match's own list.
            for (int j = 3; j < qtdCotacaoList; j++) {
                Cotacao cotacaoTemp = partida.getCotacao().get(j);
                // Only entries flagged for printing and with an id below 500 qualify.
                if (cotacaoTemp.getImpressao() && cotacaoTemp.getIdCotacao() < 500) {
                    BigDecimal valor = new BigDecimal(cotacaoTemp.getV()).setScale(2, RoundingMode.HALF_EVEN);
                    // Only values above 1.00 after rounding print, so the dash cell never appears
                    // among the extras.
                    if (BigDecimal.ONE.compareTo(valor.setScale(2, RoundingMode.HALF_EVEN)) < 0) {

                        String strNomeCotacao = cotacaoTemp.getAbreviatura();
                        strNomeCotacao = strNomeCotacao.replace("&#189;", "m").replace(" ", "");
                        strNomeCotacao = strNomeCotacao + "       ";
                        strNomeCotacao = strNomeCotacao.substring(0, TAM_COL_TAXA);
                        if (contador == 6) {
                            sb.append("{br}{reset}{left}");
                            contador = 0;
                        }
                        // Each extra cell is the formatted odds in a 4-wide cell, followed by the
                        // abbreviation cut to four characters in the small {s} style.
                        sb.append(" " + UtilImpressao.RPad(retornaTaxaFormatada(valor), TAM_COL_TAXA) + "{s}" + strNomeCotacao + "{reset}");
                        contador++;

                    }

                }

            }

        }
        // Two closing breaks end the last row and leave one blank line.
        sb.append(QUEBRA_LINHA);
        sb.append(QUEBRA_LINHA);
        return sb.toString();
    }
    
    
}
