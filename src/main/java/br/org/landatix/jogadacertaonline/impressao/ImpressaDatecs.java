/*
 * Builds the text of printed match sheets, results sheets and bet tickets as strings with inline
 * tags such as {reset}, {center} and {b}, where QUEBRA_LINHA ends each printed line. The
 * imprimirPartidas* methods sort the caller's match and odds-type lists in place. They then walk
 * the matches, writing a date heading whenever getDataJogo changes and a league heading, named
 * through ligaHm, whenever getIdLiga changes, before each match's line and, in most layouts, its
 * odds. filtroPartidasImpressao can pick the matches handed to those methods, and imprimirAposta
 * routes a bet by its type to the casadinha or bolão ticket layout. No state is kept between
 * calls: every method fills a new StringBuffer and returns its text.
 */
package br.org.landatix.jogadacertaonline.impressao;

import br.org.landatix.jogadacertaonline.dominio.Aposta;
import br.org.landatix.jogadacertaonline.dominio.ApostaPartida;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;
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
import java.util.List;

public class ImpressaDatecs {
	/**
	 * Line-break tag appended after each printed line; the wrapping code in imprimirPartidasV4 and
	 * V5 writes "{br}" literally, so changing this constant leaves those breaks as they are.
	 */
	private static final String QUEBRA_LINHA = "{br}";
	/**
	 * Match column width for layouts that put the odds on the line below the match; teams are
	 * padded with 68 spaces before substring(0, 30), so long names are cut and short ones padded.
	 */
	private static final int TAM_COL_JOGO = 30;
	/**
	 * Narrower match column for layouts with the C/X/F block: 27 plus that 15-character block is
	 * 42, leaving 6 of TAM_TOTAL's 48 for the hour and the space after it.
	 */
	private static final int TAM_COL_JOGO_CXF = 27;
	/**
	 * Width of one odds cell; retornaTaxaFormatada's text fills it exactly for any value below
	 * 99.95.
	 */
	private static final int TAM_COL_TAXA = 4;
	/**
	 * Width used to centre date headings and to pad the Data/Hora line of the tickets.
	 */
	private static final int TAM_TOTAL = 48;
	/**
	 * Width used to centre league headings, which are written after the {s} tag.
	 */
	private static final int TAM_TOTAL_CONDENSADO = 64;
	/**
	 * Width used to centre the title, which is written after the {w} tag among others.
	 */
	private static final int TAM_TOTAL_LARGO = 24;
	/**
	 * Boxed zero compared with equals against the Integer league filter; in
	 * filtroPartidasImpressao it lets 0 select every league when dates are given.
	 */
	private static final Integer ZERO = 0;
	/**
	 * String.format("%48s", " ") right-aligns one space in 48 columns, so this writes 48 spaces
	 * after the {u} tag and then a break.
	 */
	private static final String LINHA_DIVISAO = "{reset}{u}" + String.format("%48s", " ") + QUEBRA_LINHA;

	/**
	 * Each match takes one line and all its odds go on the line below, one cell per odds type in
	 * the same sorted order as the abbreviation header, so each value sits under its abbreviation.
	 * Every match needs an odds entry for each type in cotacaoList.
	 */
	public String imprimirPartidasV2(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList, HashMap<Integer, String> ligaHm) {

		StringBuffer sb = new StringBuffer();

		sb.append(LINHA_DIVISAO);
		sb.append("{reset}{center}{b}{h}{u}{w}");
		sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
		sb.append(QUEBRA_LINHA);

		sb.append("{reset}{left}Hora " + " " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO));

		sb.append(QUEBRA_LINHA);

		// Sorting in place reorders the caller's list; the header loop and every row loop walk the
		// same sorted list, which is what lines the columns up.
		Collections.sort(cotacaoList);
		for (int j = 0; j < cotacaoList.size(); j++) {
			String strNomeCotacao = cotacaoList.get(j).getAbreviatura();

			// Cuts the abbreviation to exactly 4 characters. "&#189;" becomes "m" and spaces are
			// dropped. Seven spaces are then added, so substring(0, 4) never runs past the end.
			// For example, "A B&#189;" gives "ABm" and prints as "ABm ".
			strNomeCotacao = strNomeCotacao.replace("&#189;", "m").replace(" ", "");
			strNomeCotacao = strNomeCotacao + "       ";
			strNomeCotacao = strNomeCotacao.substring(0, TAM_COL_TAXA);

			// Each header cell is a space plus four characters, the same width as the value cells
			// below it.
			sb.append("{reset}{left} " + UtilImpressao.RPad(strNomeCotacao, TAM_COL_TAXA));
		}

		sb.append(QUEBRA_LINHA);

		// Headings are written only when the date or league differs from the previous match, so
		// each appears once per group only if Partida's natural order keeps equal dates and
		// leagues adjacent.
		Collections.sort(partidaList);

		int rows = partidaList.size();

		// Zero means no league seen yet, so the first match opens a league heading unless its
		// getIdLiga is also 0; the empty date does the same for the first date heading.
		int idLigaAnterior = 0;
		String dataPartidaAnterior = "";
		for (int i = 0; i < rows; i++) {
			Partida partida = partidaList.get(i);

			if (!dataPartidaAnterior.equals(partida.getDataJogo())) {

				dataPartidaAnterior = partida.getDataJogo();

				// The stored date is read as yyyy-MM-dd and reprinted as dd/MM/yyyy;
				// DateFormat.parse(String) ignores text after the parsed part, so a trailing time
				// still parses.
				DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
				DateFormat dateUserFormat = new SimpleDateFormat("dd/MM/yyyy");

				try {
					String dataPartidas = dateUserFormat.format(dateDatabaseFormat.parse(partida.getDataJogo()));
					sb.append("{reset}{center}{b}{u}" + UtilImpressao.center(dataPartidas, TAM_TOTAL));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				sb.append(QUEBRA_LINHA);
			}

			if (idLigaAnterior != partida.getIdLiga()) {
				idLigaAnterior = partida.getIdLiga();
				sb.append("{reset}{center}{s}{h}{u}"
						+ UtilImpressao.center(ligaHm.get(partida.getIdLiga()), TAM_TOTAL_CONDENSADO));
				sb.append(QUEBRA_LINHA);
			}

			// Padding and then cutting to TAM_COL_JOGO both truncates and pads: a 15-character
			// "home X away" gets 15 trailing spaces, a 40-character one loses its last 10.
			String strPartida = partida.getTimeCasa() + " X " + partida.getTimeFora()
					+ "                                                                    ";
			strPartida = strPartida.substring(0, TAM_COL_JOGO);

			sb.append(
					"{reset}{left}" + partida.getHoraJogo() + " " + UtilImpressao.LPad(strPartida, TAM_COL_JOGO));
			sb.append(QUEBRA_LINHA);

			for (int j = 0; j < cotacaoList.size(); j++) {

				// The match's odds entry is looked up by the odds type's getIdCotacao, not by the
				// type's position in cotacaoList.
				BigDecimal cotacaoValor = partida.getListCotacaoPartida()
						.get(cotacaoList.get(j).getIdCotacao()).getValor();

				
				// HALF_EVEN matters at the edge: 1.005 rounds to 1.00 and prints dashes, while
				// 1.015 rounds to 1.02 and prints.
				if (BigDecimal.ONE.compareTo(cotacaoValor.setScale(2, RoundingMode.HALF_EVEN)) >= 0) {
					sb.append("{reset}{left} " + UtilImpressao.RPad("----", TAM_COL_TAXA));
				} else {

					// compareTo(...) < 1 means at most 9.99: such values keep two decimals (3.456
					// becomes 3.46), larger ones keep one (12.34 becomes 12.3), so both fill four
					// characters; 9.995 rounds to 10.00, fails the test and prints as 10.0.
					if (cotacaoValor.setScale(2, RoundingMode.HALF_EVEN)
							.compareTo(new BigDecimal("9.99").setScale(2, RoundingMode.HALF_EVEN)) < 1) {
						cotacaoValor = cotacaoValor.setScale(2, RoundingMode.HALF_EVEN);
					} else {
						cotacaoValor = cotacaoValor.setScale(1, RoundingMode.HALF_EVEN);
					}

					sb.append("{reset}{left} " + UtilImpressao.RPad(cotacaoValor.toString(), TAM_COL_TAXA));
				}

			}

			sb.append(QUEBRA_LINHA);

		}

		return sb.toString();

	}

	/**
	 * Two-line layout: the first two odds share the match's line and the rest follow on the next,
	 * with the same split in the abbreviation header. Values are truncated rather than rounded,
	 * and abbreviations are printed without V2's trimming to four characters.
	 */
	public String imprimirPartidas(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList, HashMap<Integer, String> ligaHm) {

		StringBuffer sb = new StringBuffer();

		sb.append(LINHA_DIVISAO);
		sb.append("{reset}{center}{b}{h}{u}{w}");
		sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
		sb.append(QUEBRA_LINHA);

		sb.append("{reset}{left}Hora " + " " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO));

		Collections.sort(cotacaoList);
		for (int j = 0; j < cotacaoList.size(); j++) {

			// Breaking before the third column in both the header loop and the row loop keeps the
			// header's two lines aligned with each match's two lines.
			if (j == 2)
				sb.append(QUEBRA_LINHA);

			String strNomeCotacao = cotacaoList.get(j).getAbreviatura();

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

				DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
				DateFormat dateUserFormat = new SimpleDateFormat("dd/MM/yyyy");

				try {
					String dataPartidas = dateUserFormat.format(dateDatabaseFormat.parse(partida.getDataJogo()));
					sb.append("{reset}{center}{b}{u}" + UtilImpressao.center(dataPartidas, TAM_TOTAL));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				sb.append(QUEBRA_LINHA);
			}

			if (idLigaAnterior != partida.getIdLiga()) {
				idLigaAnterior = partida.getIdLiga();
				sb.append("{reset}{center}{s}{h}{u}"
						+ UtilImpressao.center(ligaHm.get(partida.getIdLiga()), TAM_TOTAL_CONDENSADO));
				sb.append(QUEBRA_LINHA);
			}

			String strPartida = partida.getTimeCasa() + " X " + partida.getTimeFora()
					+ "                                                                    ";
			strPartida = strPartida.substring(0, TAM_COL_JOGO);

			sb.append(
					"{reset}{left}" + partida.getHoraJogo() + " " + UtilImpressao.LPad(strPartida, TAM_COL_JOGO));

			for (int j = 0; j < cotacaoList.size(); j++) {

				if (j == 2)
					sb.append(QUEBRA_LINHA);

				BigDecimal cotacaoValor = partida.getListCotacaoPartida()
						.get(cotacaoList.get(j).getIdCotacao()).getValor();

				// RoundingMode.DOWN truncates: 2.349 prints as 2.34, and 1.009 becomes 1.00, which
				// the test below turns into dashes.
				cotacaoValor = cotacaoValor.setScale(2, RoundingMode.DOWN);

				String cotacaoStrValor = "";

				if (BigDecimal.ONE.compareTo(cotacaoValor) >= 0) {
					cotacaoStrValor = "-----";
				} else {
					cotacaoStrValor = cotacaoValor.toString();
				}

				sb.append("{reset}{left} " + UtilImpressao.RPad(cotacaoStrValor, TAM_COL_TAXA));
			}

			sb.append(QUEBRA_LINHA);

		}

		return sb.toString();

	}

	/**
	 * Overload for a first printing, without the reprint marker.
	 */
	public String imprimirAposta(Aposta aposta) {
		return imprimirAposta(aposta, false);
	}

	public String imprimirAposta(Aposta aposta, boolean reimpressao) {

		String impressao = "";

		// 1 = casadinha, 2 = bolao
		switch (aposta.getTipo()) {

		case Constants.APOSTA_CASADINHA:
			impressao = imprimirApostaCasadinha(aposta, reimpressao);
			break;
		case Constants.APOSTA_BOLAO:
			impressao = imprimirApostaBolao(aposta, reimpressao);
			break;
		// Any other type returns an empty string.
		default:
			break;
		}

		return impressao;

	}

	/**
	 * Casadinha ticket: the bet identification block, then two lines per selected match (date,
	 * time and teams, then the pick joined to its odds by a dashed arrow), then the summary of
	 * match count, stake and prize, a signature line with the employee name, an optional reprint
	 * marker and the print timestamp.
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
		// The inner LPad builds "Data/Hora:" plus the bet date, and the outer one pads that to
		// TAM_TOTAL; no break follows, so the CASADINHA label comes directly after it in the text.
		sb.append("{reset}{left}{u}" + UtilImpressao.LPad(UtilImpressao.LPad("Data/Hora:", 15) + aposta.getDataAposta(), TAM_TOTAL));
		sb.append("{reset}{left}{b}CASADINHA{/b}" + QUEBRA_LINHA);

		DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat dateUserFormat = new SimpleDateFormat("dd/MM");

		Date dataJogo;
		String strDataJogo;
		ArrayList<ApostaPartida> partidas = aposta.getApostaPartida();
		for (ApostaPartida partida : partidas) {

			try {

				// Only the first 10 characters of the date and the first five of the time are
				// used; a shorter value throws StringIndexOutOfBoundsException, which the
				// ParseException handler does not catch.
				dataJogo = dateDatabaseFormat.parse(partida.getDataJogo().substring(0, 10));

				strDataJogo = dateUserFormat.format(dataJogo);

				sb.append("{reset}{left}{b}" + strDataJogo + " " + partida.getHoraJogo().substring(0, 5) + " ");

			} catch (ParseException e) {
				// On a parse failure only the date and time prefix is lost; the teams and pick
				// lines below still print.
				e.printStackTrace();
			}

			sb.append("{reset}{left}{b}"
					+ UtilImpressao.LPad((partida.getTimeCasa() + " X " + partida.getTimeFora()).trim(), 30) + " ");
			sb.append(QUEBRA_LINHA);
			sb.append("{reset}{left}{b}");
			// The pick plus a space is filled with '-' to 31 characters before "> ", so every
			// selection's odds start in the same column.
			sb.append(UtilImpressao.LPad(partida.getTipoAposta().replace("&#189;", "m") + " ", 31, '-') + "> ");
			sb.append(UtilImpressao.RPad(partida.getValorCotacao(), 8));

			sb.append(QUEBRA_LINHA);

		}

		sb.append(LINHA_DIVISAO);

		sb.append("{reset}{left}{b}RESUMO FINAL" + QUEBRA_LINHA);
		sb.append(
				"{reset}{left}" + UtilImpressao.LPad("Qtd. de Jogos:", 20) + " " + UtilImpressao.RPad(aposta.getQuantidadePartida(), 10));
		sb.append(QUEBRA_LINHA);
		sb.append("{reset}{left}" + UtilImpressao.LPad("Valor Apostado:", 20) + " "
				+ UtilImpressao.RPad(aposta.getValorAposta(), 10));
		sb.append(QUEBRA_LINHA);
		sb.append("{reset}{left}" + UtilImpressao.LPad("Premio:", 20) + " "
				+ UtilImpressao.RPad(aposta.getValorEstimado(), 10));
		sb.append(QUEBRA_LINHA);

		sb.append(LINHA_DIVISAO);
		sb.append(QUEBRA_LINHA);

		sb.append("{reset}{center}______________________________");
		sb.append(QUEBRA_LINHA);
		sb.append("{reset}{center}" + aposta.getNomeFuncionario());
		sb.append(QUEBRA_LINHA);

		// The marker is the only difference between a first print and a reprint of the same bet.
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
	 * Keeps input order. With a non-empty date list a match needs one of those dates (exact string
	 * match on getDataJogo) and the filtered league, or any league when the filter is 0. With an
	 * empty list only the league is checked, and 0 then keeps only league 0. Example: dates [d1]
	 * with filter 0 gives every d1 match; no dates with filter 5 gives league 5 on every date.
	 */
	public ArrayList<Partida> filtroPartidasImpressao(List<Partida> partidaList, Integer idLigaFiltro,
			ArrayList<String> dataSelecionadaList) {

		ArrayList<Partida> partidaListFiltrada = new ArrayList<Partida>();

		for (Partida itemPartida : partidaList) {

			if (dataSelecionadaList.size() > 0) {

				if (dataSelecionadaList.contains(itemPartida.getDataJogo())) {

					// The filter is a boxed Integer, so it is compared with equals rather than ==;
					// a null filter throws as soon as a match reaches this test.
					if (ZERO.equals(idLigaFiltro) || idLigaFiltro.equals(itemPartida.getIdLiga())) {
						partidaListFiltrada.add(itemPartida);
					}

				}

			} else {

				if (idLigaFiltro.equals(itemPartida.getIdLiga())) {
					partidaListFiltrada.add(itemPartida);
				}

			}

		}

		return partidaListFiltrada;

	}

	/**
	 * Bolão ticket: the same identification block as the casadinha, but each selected match takes
	 * one line ending with its pick, and the summary, with labels padded to 25, shows the stake as
	 * the share value and the estimated value as the pool value. An optional prize description
	 * comes before the signature.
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

		Date dataJogo;
		String strDataJogo;
		ArrayList<ApostaPartida> partidas = aposta.getApostaPartida();
		for (ApostaPartida partida : partidas) {

			try {

				dataJogo = dateDatabaseFormat.parse(partida.getDataJogo().substring(0, 10));

				strDataJogo = dateUserFormat.format(dataJogo);

				sb.append("{reset}{left}{b}" + strDataJogo + " " + partida.getHoraJogo().substring(0, 5) + " ");

			} catch (ParseException e) {
				e.printStackTrace();
			}

			sb.append("{reset}{left}{b}"
					+ UtilImpressao.LPad((partida.getTimeCasa() + " X " + partida.getTimeFora()).trim(), 30) + " ");
			// The pick shares the teams' line, after the 30-wide team column and its trailing
			// space.
			sb.append(UtilImpressao.LPad(partida.getTipoAposta().replace("&#189;", "m"), 5));

			sb.append(QUEBRA_LINHA);

		}

		sb.append(LINHA_DIVISAO);

		sb.append("{reset}{left}{b}RESUMO FINAL" + QUEBRA_LINHA);
		sb.append("{reset}{left}" + UtilImpressao.LPad("Qtd. de Jogos:", 25) + " "
				+ UtilImpressao.RPad(aposta.getQuantidadePartida(), 10));
		sb.append(QUEBRA_LINHA);

		sb.append("{reset}{left}" + UtilImpressao.LPad("Valor Cota:", 25) + " "
				+ UtilImpressao.RPad(aposta.getValorAposta(), 10));
		sb.append(QUEBRA_LINHA);

		sb.append("{reset}{left}" + UtilImpressao.LPad("Valor Bolao:", 25) + " "
				+ UtilImpressao.RPad(aposta.getValorEstimado(), 10));
		sb.append(QUEBRA_LINHA);

		sb.append(LINHA_DIVISAO);

		// Descricao do premio, opcional.
		if (aposta.getDescricaoPremio() != null) {
			sb.append(QUEBRA_LINHA);
			sb.append(aposta.getDescricaoPremio());
		}

		// Appended whether or not a description was printed, separating the summary block from the
		// signature line.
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
	 * Match listing without odds: date and league headings and one line per match with hour and
	 * teams cut to TAM_COL_JOGO, followed by one more break at the end.
	 */
	public String imprimirPartidasBolaoV1(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList, HashMap<Integer, String> ligaHm) {

		StringBuffer sb = new StringBuffer();

		sb.append(LINHA_DIVISAO);
		sb.append("{reset}{center}{b}{h}{u}{w}");
		sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
		sb.append(QUEBRA_LINHA);

		sb.append("{reset}{left}Hora " + " " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO));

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
				} catch (ParseException e) {
					e.printStackTrace();
				}

				sb.append(QUEBRA_LINHA);
			}

			if (idLigaAnterior != partida.getIdLiga()) {
				idLigaAnterior = partida.getIdLiga();
				sb.append("{reset}{center}{s}{h}{u}"
						+ UtilImpressao.center(ligaHm.get(partida.getIdLiga()), TAM_TOTAL_CONDENSADO));
				sb.append(QUEBRA_LINHA);
			}

			String strPartida = partida.getTimeCasa() + " X " + partida.getTimeFora()
					+ "                                                                    ";
			strPartida = strPartida.substring(0, TAM_COL_JOGO);

			sb.append(
					"{reset}{left}" + partida.getHoraJogo() + " " + UtilImpressao.LPad(strPartida, TAM_COL_JOGO));

			sb.append(QUEBRA_LINHA);

		}

		sb.append(QUEBRA_LINHA);

		return sb.toString();

	}

	/**
	 * The first three sorted odds types print on the match's own line under the fixed "  C    X
	 * F  " header, and the other types on the next line in the abbreviation header's order.
	 * cotacaoList needs at least three types, otherwise get(2) throws IndexOutOfBoundsException.
	 */
	public String imprimirPartidasV3(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList, HashMap<Integer, String> ligaHm) {

		StringBuffer sb = new StringBuffer();

		sb.append(LINHA_DIVISAO);
		sb.append("{reset}{center}{b}{h}{u}{w}");
		sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
		sb.append(QUEBRA_LINHA);

		sb.append("{reset}{left}Hora " + " " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO_CXF));

		sb.append("  C    X    F  ");

		sb.append(QUEBRA_LINHA);

		Collections.sort(cotacaoList);
		// Starting at index 3 leaves out the three types already shown in the C/X/F block.
		for (int j = 3; j < cotacaoList.size(); j++) {
			String strNomeCotacao = cotacaoList.get(j).getAbreviatura();

			strNomeCotacao = strNomeCotacao.replace("&#189;", "m").replace(" ", "");
			strNomeCotacao = strNomeCotacao + "       ";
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

				DateFormat dateDatabaseFormat = new SimpleDateFormat("yyyy-MM-dd");
				DateFormat dateUserFormat = new SimpleDateFormat("dd/MM/yyyy");

				try {
					String dataPartidas = dateUserFormat.format(dateDatabaseFormat.parse(partida.getDataJogo()));
					sb.append("{reset}{center}{b}{u}" + UtilImpressao.center(dataPartidas, TAM_TOTAL));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				sb.append(QUEBRA_LINHA);
			}

			if (idLigaAnterior != partida.getIdLiga()) {
				idLigaAnterior = partida.getIdLiga();
				sb.append("{reset}{center}{s}{h}{u}"
						+ UtilImpressao.center(ligaHm.get(partida.getIdLiga()), TAM_TOTAL_CONDENSADO));
				sb.append(QUEBRA_LINHA);
			}

			String strPartida = partida.getTimeCasa() + " X " + partida.getTimeFora()
					+ "                                                                    ";
			strPartida = strPartida.substring(0, TAM_COL_JOGO_CXF);

			sb.append("{reset}{left}" + partida.getHoraJogo() + " "
					+ UtilImpressao.LPad(strPartida, TAM_COL_JOGO_CXF));

			// imprimir CASA X Fora
			sb.append(
					"{b} " + retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(0).getIdCotacao()).getValor()));
			// Each of the three cells is a space plus retornaTaxaFormatada's text, four characters
			// for values below 99.95, so the block fills the header's 15 characters; the {b}
			// before the first cell lasts until the next {reset}.
			sb.append(" " + retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(1).getIdCotacao()).getValor()));
			sb.append(" " + retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(2).getIdCotacao()).getValor()));
			sb.append(QUEBRA_LINHA);

			for (int j = 3; j < cotacaoList.size(); j++) {

				BigDecimal valor = partida.getListCotacaoPartida().get(cotacaoList.get(j).getIdCotacao()).getValor();

				sb.append("{reset}{left} " + UtilImpressao.RPad(retornaTaxaFormatada(valor), TAM_COL_TAXA));

			}

			sb.append(QUEBRA_LINHA);

		}

		return sb.toString();

	}

	/**
	 * Compact listing: teams and C/X/F odds on one line, then only the extra odds worth showing,
	 * each followed by its own abbreviation, so no abbreviation header is printed. A type shows
	 * when isImpressaoCompleta is true or its getImpressao is set, its id is below 500, and its
	 * value rounds above 1.00. isImpressaoCompleta is unboxed, so it must not be null.
	 */
	public String imprimirPartidasV4(List<Partida> partidaList, List<Cotacao> cotacaoList,
			HashMap<Integer, String> ligaHm, Boolean isImpressaoCompleta) {

		StringBuffer sb = new StringBuffer();

		sb.append(LINHA_DIVISAO);
		sb.append("{reset}{center}{b}{h}{u}{w}");
		sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
		sb.append(QUEBRA_LINHA);

		sb.append("{reset}{left}Hora " + " " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO_CXF));

		sb.append("  C    X    F  ");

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
				} catch (ParseException e) {
					e.printStackTrace();
				}

				sb.append(QUEBRA_LINHA);
			}

			if (idLigaAnterior != partida.getIdLiga()) {
				idLigaAnterior = partida.getIdLiga();
				sb.append("{reset}{center}{s}{h}{u}"
						+ UtilImpressao.center(ligaHm.get(partida.getIdLiga()), TAM_TOTAL_CONDENSADO));
				sb.append(QUEBRA_LINHA);
			}

			String strPartida = partida.getTimeCasa() + " X " + partida.getTimeFora()
					+ "                                                                    ";

			// Example: a 20-character home and 10-character away name would lose all but 4
			// characters of the away name at the cut to 27; with the home name cut to 13, the line
			// is 13 + 3 + 10 = 26 and the away name survives.
			if ((partida.getTimeCasa().trim() + " X " + partida.getTimeFora().trim()).length() > 20) {
				// Se o timeCasa for maior do que 13, trunca o nome
				// para corrigir o tamanho da coluna.
				if (partida.getTimeCasa().trim().length() > 13) {
					// substring(0, 13) runs on the untrimmed name, so leading spaces count toward
					// the 13; the 30 trailing spaces still leave at least 27 characters for the
					// cut below.
					strPartida = partida.getTimeCasa().substring(0, 13) + " X " + partida.getTimeFora()
							+ "                              ";
				}

			}

			strPartida = strPartida.substring(0, TAM_COL_JOGO_CXF);
			sb.append("{reset}{left}{b}" + partida.getHoraJogo() + " "
					+ UtilImpressao.LPad(strPartida, TAM_COL_JOGO_CXF));

			// imprimir CASA X Fora
			sb.append(" "
					+ retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(0).getIdCotacao()).getValor()));
			sb.append(" "
					+ retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(1).getIdCotacao()).getValor()));
			sb.append(" "
					+ retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(2).getIdCotacao()).getValor()));
			sb.append(QUEBRA_LINHA);

			sb.append("{reset}{left}");
			// Quebra a linha a cada 6 cotacoes impressas
			int contador = 0;

			for (int j = 3; j < cotacaoList.size(); j++) {

				if ((isImpressaoCompleta || cotacaoList.get(j).getImpressao())
						&& cotacaoList.get(j).getIdCotacao() < 500) {
					BigDecimal valor = partida.getListCotacaoPartida().get(cotacaoList.get(j).getIdCotacao())
							.getValor();

					// Values rounding to 1.00 or less are skipped entirely and do not count toward
					// the six per line, so cells need not line up from one match to the next.
					if (BigDecimal.ONE.compareTo(valor.setScale(2, RoundingMode.HALF_EVEN)) < 0) {

						String strNomeCotacao = cotacaoList.get(j).getAbreviatura();
						strNomeCotacao = strNomeCotacao.replace("&#189;", "m").replace(" ", "");
						strNomeCotacao = strNomeCotacao + "       ";
						strNomeCotacao = strNomeCotacao.substring(0, TAM_COL_TAXA);

						// The break is written before the seventh cell rather than after the
						// sixth, so a row of exactly six cells adds no empty line.
						if (contador == 6) {
							sb.append("{br}{left}");
							contador = 0;
						}

						// A cell is a space, the value padded to 4, then the 4-character
						// abbreviation after the {s} tag, which {reset} closes before the next
						// cell.
						sb.append(" " + UtilImpressao.RPad(retornaTaxaFormatada(valor), TAM_COL_TAXA) + "{s}"
								+ strNomeCotacao + "{reset}");
						contador++;
					}
				}

			}

			// This break closes the extras line even when no cell qualified, which then leaves an
			// empty line under the match.
			sb.append(QUEBRA_LINHA);

		}

		return sb.toString();

	}

	/**
	 * Gives "----" when the value rounds (HALF_EVEN) to 1.00 or less, two decimals up to 9.99 and
	 * one above. Examples: 1.005 gives "----", 2.345 gives "2.34", 9.995 gives "10.0", 15.25 gives
	 * "15.2". A null value throws NullPointerException.
	 */
	private String retornaTaxaFormatada(BigDecimal valor) {

		String strRetorno = "";

		if (BigDecimal.ONE.compareTo(valor.setScale(2, RoundingMode.HALF_EVEN)) >= 0) {
			// cotacao menor ou igual a 1
			strRetorno = "----";
		} else {

			strRetorno = (valor.setScale(2, RoundingMode.HALF_EVEN)
					.compareTo(new BigDecimal("9.99").setScale(2, RoundingMode.HALF_EVEN)) < 1
							? valor.setScale(2, RoundingMode.HALF_EVEN)
							: valor.setScale(1, RoundingMode.HALF_EVEN)).toString();

		}

		return strRetorno;

	}

	/**
	 * Results sheet: writes the given date string as it is, then one line per match in the list's
	 * own order with the score between the team names; the list is not sorted and no league
	 * headings are printed.
	 */
	public String imprimeResultadoPartidas(ArrayList<Partida> partidaList, String dataPartida) {

		StringBuffer sb = new StringBuffer();

		sb.append(LINHA_DIVISAO);
		sb.append("{reset}{center}{b}{h}{u}{w}");
		sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
		sb.append(QUEBRA_LINHA);

		// No break follows the date heading, so the "Hora JOGO" header comes directly after it in
		// the text.
		sb.append("{reset}{center}{b}{u}" + UtilImpressao.center(dataPartida, TAM_TOTAL));
		sb.append("{reset}{left}Hora " + " " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO_CXF));

		sb.append(QUEBRA_LINHA);

		int rows = partidaList.size();
		for (int i = 0; i < rows; i++) {
			Partida partida = partidaList.get(i);

			// The ten characters of "{b}" and "{reset}" count toward the 52 kept by the cut below,
			// so a line cut after "{reset}" shows 42 characters.
			String strPartida = partida.getTimeCasa() + " {b}" + partida.getGolCasa() + " X " + partida.getGolFora()
					+ "{reset} " + partida.getTimeFora()
					+ "                                                                    ";

			// Same shortening as in V4, with thresholds of 34 for the trimmed pair and 16 for the
			// home name; the shorter padding still leaves well over 52 characters.
			if ((partida.getTimeCasa().trim() + " X " + partida.getTimeFora().trim()).length() > 34) {
				// Se o timeCasa for maior do que 16, trunca o nome
				// para corrigir o tamanho da coluna.
				if (partida.getTimeCasa().trim().length() > 16) {
					strPartida = partida.getTimeCasa().substring(0, 16) + " {b}" + partida.getGolCasa() + " X "
							+ partida.getGolFora() + "{reset} " + partida.getTimeFora()
							+ "                                                        ";
				}

			}

			strPartida = strPartida.substring(0, 52);

			sb.append(
					"{reset}{left}" + partida.getHoraJogo() + " " + UtilImpressao.LPad(strPartida, 52));

			sb.append(QUEBRA_LINHA);

		}

		return sb.toString();

	}

	/**
	 * Like V4, but the extra odds keep fixed columns. With isImpressaoCompleta, an abbreviation
	 * header is printed once and every row has a cell for each type, using "----" for low values.
	 * Otherwise no header is printed and rows show only types whose getImpressao is set. Only
	 * indices 3 to 29 appear: at most 27 extra types, three lines of nine.
	 */
	public String imprimirPartidasV5(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList,
			HashMap<Integer, String> ligaHm, Boolean isImpressaoCompleta) {

		StringBuffer sb = new StringBuffer();

		sb.append(LINHA_DIVISAO);
		sb.append("{reset}{center}{b}{h}{u}{w}");
		sb.append(UtilImpressao.center("Gol de Placa".toUpperCase(), TAM_TOTAL_LARGO));
		sb.append(QUEBRA_LINHA);

		sb.append("{reset}{left}Hora " + " " + UtilImpressao.LPad("JOGO", TAM_COL_JOGO_CXF));

		sb.append("  C    X    F  ");

		sb.append(QUEBRA_LINHA);

		Collections.sort(cotacaoList);
		Collections.sort(partidaList);

		// Shared by the header loop and the row loop, and reset to 0 before each row.
		int contador = 0;
		if (isImpressaoCompleta) {

			// imprimir o cabecalho de articulacao das apostas
			sb.append("{reset}{left}");
			for (int j = 3; j < cotacaoList.size(); j++) {

				if (j <= 29) {
					String strNomeCotacao = cotacaoList.get(j).getAbreviatura();

					strNomeCotacao = strNomeCotacao.replace("&#189;", "m").replace(" ", "");
					strNomeCotacao = strNomeCotacao + "       ";
					strNomeCotacao = strNomeCotacao.substring(0, TAM_COL_TAXA);

					// Nine cells of 4 characters plus a space take 45 of the 48 columns; breaking
					// before the tenth means a full line adds no empty one.
					if (contador == 9) {
						sb.append("{br}{reset}{left}");
						contador = 0;
					}

					sb.append(UtilImpressao.RPad(strNomeCotacao, TAM_COL_TAXA) + " ");
					contador++;
				}

			}

			sb.append(QUEBRA_LINHA);
		}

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
				} catch (ParseException e) {
					e.printStackTrace();
				}

				sb.append(QUEBRA_LINHA);
			}

			if (idLigaAnterior != partida.getIdLiga()) {
				idLigaAnterior = partida.getIdLiga();
				sb.append("{reset}{center}{s}{h}{u}"
						+ UtilImpressao.center(ligaHm.get(partida.getIdLiga()), TAM_TOTAL_CONDENSADO));
				sb.append(QUEBRA_LINHA);
			}

			String strPartida = partida.getTimeCasa() + " X " + partida.getTimeFora()
					+ "                                                                    ";

			if ((partida.getTimeCasa().trim() + " X " + partida.getTimeFora().trim()).length() > 20) {
				// Se o timeCasa for maior do que 13, trunca o nome
				// para corrigir o tamanho da coluna.
				if (partida.getTimeCasa().trim().length() > 13) {
					strPartida = partida.getTimeCasa().substring(0, 13) + " X " + partida.getTimeFora()
							+ "                              ";
				}

			}

			strPartida = strPartida.substring(0, TAM_COL_JOGO_CXF);

			sb.append("{reset}{left}{b}" + partida.getHoraJogo() + " "
					+ UtilImpressao.LPad(strPartida, TAM_COL_JOGO_CXF));

			// imprimir CASA X Fora
			sb.append(" "
					+ retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(0).getIdCotacao()).getValor()));
			sb.append(" "
					+ retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(1).getIdCotacao()).getValor()));
			sb.append(" "
					+ retornaTaxaFormatada(partida.getListCotacaoPartida().get(cotacaoList.get(2).getIdCotacao()).getValor()));
			sb.append(QUEBRA_LINHA);
			sb.append("{reset}{left}");

			// Quebra a linha a cada 9 cotacoes impressas
			contador = 0;
			for (int j = 3; j < cotacaoList.size(); j++) {

				// The j <= 29 limit matches the header's, so with isImpressaoCompleta every header
				// cell has a value cell in the same position.
				if (isImpressaoCompleta || cotacaoList.get(j).getImpressao()) {

					if (j <= 29) {
						BigDecimal valor = partida.getListCotacaoPartida().get(cotacaoList.get(j).getIdCotacao())
								.getValor();

						if (contador == 9) {
							sb.append("{br}{left}");
							contador = 0;
						}

						// Unlike V4, low values print a placeholder instead of being skipped, and
						// they still advance the counter, which keeps later cells under their
						// abbreviations.
						if (BigDecimal.ONE.compareTo(valor.setScale(2, RoundingMode.HALF_EVEN)) >= 0) {
							sb.append("---- ");
							contador++;
						} else {
							sb.append(UtilImpressao.RPad(retornaTaxaFormatada(valor), TAM_COL_TAXA) + " ");
							contador++;
						}
					}

				}

			}

			sb.append(QUEBRA_LINHA);

		}

		return sb.toString();

	}

}
