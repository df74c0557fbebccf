/*
 * Turns JSON text from a server into domain objects, lists and string maps for the application.
 * Each public method builds a new JSONObject from its argument, walks a fixed key layout and
 * returns a fresh result, so calls share no state. The match, quote, league and login parsers
 * catch any exception raised during the walk, print it and return what was built so far. The
 * standard-reply, bet and version parsers instead raise an Exception carrying the server's
 * "mensagem". The id-to-name map from listaLiga has the shape that listaPartida and
 * listaPartidaBolao take as ligaHm.
 */
package br.org.landatix.jogadacertaonline.json;

import br.org.landatix.jogadacertaonline.dominio.Aposta;
import br.org.landatix.jogadacertaonline.dominio.ApostaPartida;
import br.org.landatix.jogadacertaonline.dominio.Apuracao;
import br.org.landatix.jogadacertaonline.dominio.ApuracaoAposta;
import br.org.landatix.jogadacertaonline.dominio.Bolao;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.CotacaoPartida;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.excecao.ExceptionListaVazia;
import br.org.landatix.jogadacertaonline.util.Constants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of calls.
 */
public class JsonUtilParse {

	/**
	 * Expects {"partidas": {date: {leagueId: [match, ...]}}} and yields one Partida per match,
	 * walking keys in the order names() returns them. Malformed text throws from the constructor
	 * before the try; any later error ends the walk and returns the partial list.
	 */
	public ArrayList<Partida> listaPartida(String strJsonPartidas, HashMap<Integer,String> ligaHm) throws JSONException{
		JSONObject jsonPartidas = new JSONObject(strJsonPartidas);
		ArrayList<Partida> listPartida = new ArrayList<Partida>();
		
		try {
			JSONObject joMain = jsonPartidas.getJSONObject("partidas");
			// names() gives null for an empty object, so an empty "partidas" fails on length(), is
			// caught, and yields an empty list.
			JSONArray datas = joMain.names();
			int tamNames = datas.length();

			for(int j = 0; j < tamNames; j++){
				JSONObject jsonListaData = joMain.getJSONObject(datas.getString(j));
				JSONArray listaIdLigas = jsonListaData.names();
				int tamLiga = listaIdLigas.length();

				for(int iLiga = 0; iLiga < tamLiga; iLiga++){
					// The cast needs every league value to be an array; any other value throws
					// ClassCastException, which the catch swallows.
					JSONArray jsonLiga = (JSONArray) jsonListaData.get(listaIdLigas.getString(iLiga));
					int tamPartida = jsonLiga.length();
					
					for(int iPartida = 0; iPartida < tamPartida; iPartida++){
						Partida partida = new Partida();
						JSONObject partidaJson =  jsonLiga.getJSONObject(iPartida);
						partida.setIdPartida(partidaJson.getInt("iJ"));
						partida.setTimeCasa(partidaJson.getString("c"));
						partida.setTimeFora(partidaJson.getString("f"));
						// The date comes from the outer key, not from the match object, so all
						// matches under one key share it.
						partida.setDataJogo(datas.getString(j));
						partida.setHoraJogo(partidaJson.getString("h"));
						// A league id that is not numeric makes the Integer constructor throw
						// NumberFormatException, which ends the whole parse.
						partida.setIdLiga(new Integer(partidaJson.getString("iL")));
						// An id missing from ligaHm leaves the league name null rather than
						// failing.
						partida.setLiga(ligaHm.get(partida.getIdLiga()));
						partida.setListCotacaoPartida(new HashMap<Integer, CotacaoPartida>());
						
						JSONObject jsonCotacoes = partidaJson.getJSONObject("ctcs");
						JSONArray listaIdCotacoes = jsonCotacoes.names();
						int tamK = listaIdCotacoes.length();
						
						for(int k = 0; k < tamK; k++){
							JSONObject cotacao = jsonCotacoes.getJSONObject(listaIdCotacoes.getString(k));
							// new BigDecimal(double) keeps the full binary value, and setScale
							// rounds it to two places with HALF_EVEN. For example, 2.675 is stored
							// as 2.67499999…, so it becomes 2.67, while 1.85 becomes 1.85.
							CotacaoPartida objCotacao = new CotacaoPartida(cotacao.getInt("id_tA"),new BigDecimal(cotacao.getDouble("v")).setScale(2,RoundingMode.HALF_EVEN),cotacao.getInt("tA"));
							// Quotes are keyed by "tA", so two quotes with the same tA leave only
							// the later one.
							partida.getListCotacaoPartida().put(cotacao.getInt("tA"), objCotacao);
						}
						
						listPartida.add(partida);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listPartida;
	}
	
	/**
	 * Reads {"tipoAposta": {id: {...}}}, where each key must be an integer string that becomes
	 * idCotacao.
	 */
	public ArrayList<Cotacao> listaCotacao(String strJsonCotacao) throws JSONException{
		JSONObject jsonCotacoes = new JSONObject(strJsonCotacao);
		ArrayList<Cotacao> listCotacao = new ArrayList<Cotacao>();

		try {
			JSONObject joMain = jsonCotacoes.getJSONObject("tipoAposta");
			JSONArray names = joMain.names();
			JSONObject jsonCotacao;
			Cotacao cotacao;

			int tam = names.length();

			for(int i = 0; i < tam; i++){
				jsonCotacao = joMain.getJSONObject(names.getString(i));
				cotacao = new Cotacao();

				cotacao.setIdCotacao(Integer.parseInt(names.getString(i)));
				cotacao.setNome(jsonCotacao.getString("nome"));
				cotacao.setAbreviatura(jsonCotacao.getString("abreviatura"));
				cotacao.setCampo(jsonCotacao.getString("campo"));
				// Only the value 1 means printable; 0, 2 or any other integer gives false.
				cotacao.setImpressao(jsonCotacao.getInt("impressao") == 1);
				cotacao.setOrdenacao(jsonCotacao.getInt("ordenacao"));
				listCotacao.add(cotacao);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Sorting runs even after a caught failure, so a partial list still comes back in
		// Cotacao's own compareTo order, independent of key order.
		Collections.sort(listCotacao);

		return listCotacao;
	}
	
	/**
	 * Reads {"liga": {id: name}}. A non-numeric key throws NumberFormatException, which stops the
	 * loop and keeps only the leagues already added.
	 */
	public HashMap<Integer, String> listaLiga(String strJsonLiga) throws JSONException{
		JSONObject jsonLigas = new JSONObject(strJsonLiga);
		HashMap<Integer,String> listaHmJson = new HashMap<Integer, String>();

		try {
			JSONObject joMain = jsonLigas.getJSONObject("liga");
			JSONArray names = joMain.names();

			int tam = names.length();

			for(int i = 0; i < tam; i++){
				listaHmJson.put(Integer.parseInt(names.getString(i)), joMain.getString(names.getString(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listaHmJson;
	}
	
	/**
	 * Flattens a login reply into one map. "transacao" is always stored when present; user fields
	 * are added only on success, and the funcionario block only for employee logins.
	 */
	public HashMap<String, String> acessoSistema(String strDadosAcesso) throws JSONException{
		JSONObject jsonMain = new JSONObject(strDadosAcesso);
		HashMap<String, String> listaHm = new HashMap<String, String>();

		try {
			String transacao = jsonMain.getString("transacao");

			listaHm.put("transacao", transacao);

			// Any transacao other than TRANSACAO_OK takes the else branch and stores only the
			// server's message.
			if(transacao.equals(Constants.TRANSACAO_OK)){
				JSONObject jsonLogin = jsonMain.getJSONObject("login");

				listaHm.put("usuarioId", jsonLogin.getString("idUsuario"));
				listaHm.put("usuarioHash", jsonLogin.getString("hash"));
				listaHm.put("usuarioTipo", jsonLogin.getString("tipo"));

				if(jsonLogin.getString("tipo").equals(Constants.USUARIO_FUNCIONARIO)){
					JSONObject jsonParametrosIniciais = jsonMain.getJSONObject("parametros_iniciais");

					// parâmetros do sistema.
					JSONObject jsonParametros = jsonParametrosIniciais.getJSONObject("parametro");
					JSONArray namesParametros = jsonParametros.names();
					int tam = namesParametros.length();

					for(int i = 0; i < tam; i++){
						// Parameter names become map keys unchanged. A parameter named "transacao"
						// or "usuarioId" overwrites those entries, and the funcionario keys
						// written after this loop overwrite any parameter with the same name.
						listaHm.put(namesParametros.getString(i), jsonParametros.getString(namesParametros.getString(i)));
					}

					// usuário.
					JSONObject jsonFuncionario = jsonParametrosIniciais.getJSONObject("funcionario");
					listaHm.put("funcionarioId", jsonFuncionario.getString("idFuncionario"));
					listaHm.put("funcionarioIdFilial", jsonFuncionario.getString("idFilial"));
					listaHm.put("funcionarioNome", jsonFuncionario.getString("funcionario"));
					listaHm.put("funcionarioLimiteDiario", jsonFuncionario.getString("limiteDiario"));
					listaHm.put("funcionarioIsTreinamento", jsonFuncionario.getString("treinamento"));
					
					// Limites diário do usuário.
					listaHm.put("limitDiarioRestante", jsonParametrosIniciais.getString("limite_diario"));
					
					// Limite de bolão ativo 
					listaHm.put("bolaoAtivoQuantidade", jsonParametrosIniciais.getString("bolaoAtivoQuantidade"));
				}
			}else{
				listaHm.put("mensagem", jsonMain.getString("mensagem"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listaHm;
	}
	
	/**
	 * Unlike the parsers above, the constructor sits inside the try. Bad text therefore prints a
	 * JSONException and returns an empty map instead of throwing.
	 */
	public HashMap<String, String> retornoPadrao(String data) throws Exception {
		HashMap<String, String> listaHm = new HashMap<String, String>();
		
		try {
			JSONObject jsonMain = new JSONObject(data);
			
			// A transacao of "1" becomes a thrown Exception with the server message. It is not a
			// JSONException, so the catch lets it reach the caller.
			if(jsonMain.getString("transacao").equals("1")){
				lancarExcessao(jsonMain.getString("mensagem"));
			}
			
			listaHm.put("transacao", jsonMain.getString("transacao"));
			listaHm.put("mensagem", jsonMain.getString("mensagem"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return listaHm;
	}
	
	/**
	 * Works like retornoPadrao but also copies the requested extra keys. Keys the reply lacks are
	 * skipped silently rather than failing.
	 */
	public HashMap<String, String> retornoPadraoComChaves(String data, String... chaves) throws Exception {
		HashMap<String, String> listaHm = new HashMap<String, String>();
		
		try {
			JSONObject jsonMain = new JSONObject(data);
			
			if(jsonMain.getString("transacao").equals("1")){
				lancarExcessao(jsonMain.getString("mensagem"));
			}
			
			// Caso necessário retorna algumas propriedades do objeto
			// que o servidor possa ter enviado.
			for(String chave : chaves){
				if(jsonMain.has(chave)){
					listaHm.put(chave, jsonMain.getString(chave));
				}
			}
			
			// Propriedades padrões.
			listaHm.put("transacao", jsonMain.getString("transacao"));
			// The two standard keys are written after the extras, so a chave named "transacao" or
			// "mensagem" ends with the standard value.
			listaHm.put("mensagem", jsonMain.getString("mensagem"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return listaHm;
	}
	
	/**
	 * Bet header fields come from "dados", while "impressao" and "combinacoes" come from the root
	 * object. Any failure becomes an Exception with the root "mensagem"; if that key is missing
	 * too, the catch itself throws JSONException.
	 */
	public Aposta parseJsonAposta(String strJsonAposta) throws Exception{
		Aposta aposta = new Aposta();
		aposta.setApostaPartida(new ArrayList<ApostaPartida>());
		ApostaPartida apostaPartida;
		JSONObject jsonPartida;
		JSONArray jsonCombinacoes;
		JSONObject jsonMain = new JSONObject(strJsonAposta);

		try {
			JSONObject jsonAposta = jsonMain.getJSONObject("dados");
			
			if(jsonMain.has("impressao")){
				aposta.setImpressao(jsonMain.getString("impressao"));
			}

			aposta.setIdAposta(jsonAposta.getInt("contador"));
			aposta.setIdFuncionario(jsonAposta.getInt("idFuncionario"));
			aposta.setNomeFuncionario(jsonAposta.getString("nomeFuncionario"));
			aposta.setApostador(jsonAposta.getString("apostador"));
			aposta.setIp(jsonAposta.getString("ip"));
			aposta.setDataAposta(jsonAposta.getString("data_aposta"));
			aposta.setAutenticacao(jsonAposta.getString("autenticacao"));
			aposta.setValorAposta(jsonAposta.getString("valor_aposta"));
			aposta.setValorEstimado(jsonAposta.getString("valor_estimado"));
			aposta.setQuantidadePartida(jsonAposta.getString("quantidade_partida"));
			aposta.setDataHoraImpressao(jsonAposta.getString("data_hora_impressao"));
			aposta.setTipo(jsonAposta.getInt("tipo"));

			// descricao_premio is required only for pool bets; for other types it is not read, so
			// its absence does not fail.
			if(aposta.getTipo() == Constants.APOSTA_BOLAO){
				aposta.setDescricaoPremio(jsonAposta.getString("descricao_premio"));
			}
			
			jsonCombinacoes = jsonMain.getJSONArray("combinacoes");

			for(int i = 0; i < jsonCombinacoes.length(); i++){
				jsonPartida = jsonCombinacoes.getJSONObject(i);
				apostaPartida = new ApostaPartida();

				apostaPartida.setTimeCasa(jsonPartida.getString("timeCasa"));
				apostaPartida.setTimeFora(jsonPartida.getString("timeFora"));
				// dataJogo must hold at least 19 characters: chars 0–9 are the date and chars
				// 11–18 the time, skipping the separator at index 10. A shorter value throws
				// StringIndexOutOfBoundsException, which is turned into the server-message
				// Exception.
				apostaPartida.setDataJogo(jsonPartida.getString("dataJogo").substring(0, 10));
				apostaPartida.setHoraJogo(jsonPartida.getString("dataJogo").substring(11, 19));

				// isNull is also true for a missing key, so an unscored or absent goal count stays
				// null rather than 0.
				if(jsonPartida.isNull("golCasa")){
					apostaPartida.setGolCasa(null);
				}else{
					apostaPartida.setGolCasa(jsonPartida.getInt("golCasa"));
				}

				if(jsonPartida.isNull("golFora")){
					apostaPartida.setGolFora(null);
				}else{
					apostaPartida.setGolFora(jsonPartida.getInt("golFora"));
				}

				apostaPartida.setTipoAposta(jsonPartida.getString("tipoAposta"));
				
				// The quote value is read only for casadinha bets; other bet types leave it unset
				// and need no "valor".
				if(aposta.getTipo() == Constants.APOSTA_CASADINHA){
					apostaPartida.setValorCotacao(jsonPartida.getString("valor"));
				}
				
				apostaPartida.setAcertou(jsonPartida.getInt("acertou"));
				aposta.getApostaPartida().add(apostaPartida);
			}
		} catch (Exception e) {
			lancarExcessao(jsonMain.getString("mensagem"));
		}

		return aposta;
	}
	
	/**
	 * Has no try, so malformed text or a missing field propagates as JSONException. Money fields
	 * stay strings, copied exactly as sent.
	 */
	public ArrayList<Apuracao> parseJsonApuracao(String strJsonApuracao) throws JSONException{
		ArrayList<Apuracao> apuracaosList = new ArrayList<Apuracao>();
		Apuracao apuracao;
		JSONObject jsonFilial;
		JSONArray filialIds;
		int tam;
		JSONObject jsonApuracao;
		JSONObject jsonMain = new JSONObject(strJsonApuracao);

		// A null or absent "funcionario" gives an empty list. An empty object also reaches
		// names(), which returns null there.
		if(!jsonMain.isNull("funcionario")){
			jsonApuracao = jsonMain.getJSONObject("funcionario");
			filialIds = jsonApuracao.names();
			tam = filialIds.length();

			for(int i = 0; i < tam; i++){
				apuracao = new Apuracao();
				jsonFilial = jsonApuracao.getJSONObject(filialIds.getString(i));
				
				apuracao.setIdFuncionario(jsonFilial.getInt("id_funcionario"));
				apuracao.setQtdApostas(jsonFilial.getInt("qtd_apostas"));
				apuracao.setValorAposta(jsonFilial.getString("valor_aposta"));
				apuracao.setComissaoFilial(jsonFilial.getString("comissao_filial"));
				apuracao.setComissaoFuncionario(jsonFilial.getString("comissao_funcionario"));
				apuracao.setPremio(jsonFilial.getString("premio"));
				apuracao.setLiquido(jsonFilial.getString("liquido"));
				
				apuracaosList.add(apuracao);
			}
		}
		
		return apuracaosList;
	}
	
	/**
	 * Reads {"bolao": {key: {...}}}. Prices are parsed from strings, so the decimal text is kept
	 * exactly; a non-numeric price throws NumberFormatException to the caller.
	 */
	public ArrayList<Bolao> parseJsonBolao(String strJsonBolao) throws JSONException{
		ArrayList<Bolao> bolaoList = new ArrayList<Bolao>();
		Bolao bolao;
		JSONObject itemJson;
		JSONArray jsonListaBolao;
		int tam;
		JSONObject jsonBolao;
		JSONObject jsonMain = new JSONObject(strJsonBolao);

		if(!jsonMain.isNull("bolao")){
			jsonBolao = jsonMain.getJSONObject("bolao");
			jsonListaBolao = jsonBolao.names();
			tam = jsonListaBolao.length();

			for(int i = 0; i < tam; i++){
				bolao = new Bolao();
				itemJson = jsonBolao.getJSONObject(jsonListaBolao.getString(i));
				
				bolao.setIdBolao(itemJson.getInt("idBolao"));
				bolao.setQtdPartidas(itemJson.getInt("qtdPartidas"));
				bolao.setNome(itemJson.getString("bolao"));
				bolao.setDataLimite(itemJson.getString("dataJogo"));
				bolao.setValorCota(new BigDecimal(itemJson.getString("valorCota")));
				bolao.setValorBolao(new BigDecimal(itemJson.getString("valorBolao")));
				
				bolaoList.add(bolao);
			}
		}
		
		return bolaoList;
	}

	/**
	 * Same layout and error behaviour as parseJsonApuracao, but reads one entry per bet under
	 * "aposta", including the prize flag "premiada".
	 */
	public ArrayList<ApuracaoAposta> parseJsonApuracaoFuncionario(String strJsonApuracaoFuncionario) throws JSONException{
		ArrayList<ApuracaoAposta> apuracaosList = new ArrayList<ApuracaoAposta>();
		ApuracaoAposta apuracaoAposta;
		JSONObject jsonAposta;
		JSONArray apostaIds;
		int tam;
		JSONObject jsonApuracao;
		JSONObject jsonMain = new JSONObject(strJsonApuracaoFuncionario);

		if(!jsonMain.isNull("aposta")){
			jsonApuracao = jsonMain.getJSONObject("aposta");
			apostaIds = jsonApuracao.names();
			tam = apostaIds.length();

			for(int i = 0; i < tam; i++){
				apuracaoAposta = new ApuracaoAposta();
				jsonAposta = jsonApuracao.getJSONObject(apostaIds.getString(i));

				apuracaoAposta.setIdAposta(jsonAposta.getInt("id_aposta"));
				apuracaoAposta.setApostador(jsonAposta.getString("apostador"));
				apuracaoAposta.setDataAposta(jsonAposta.getString("data_aposta"));
				apuracaoAposta.setPremiada(jsonAposta.getString("premiada"));
				apuracaoAposta.setValorAposta(jsonAposta.getString("valor_aposta"));
				apuracaoAposta.setComissaoFilial(jsonAposta.getString("comissao_filial"));
				apuracaoAposta.setComissaoFuncionario(jsonAposta.getString("comissao_funcionario"));
				apuracaoAposta.setPremio(jsonAposta.getString("premio"));
				apuracaoAposta.setLiquido(jsonAposta.getString("liquido"));
				apuracaosList.add(apuracaoAposta);
			}
		}
		
		return apuracaosList;
	}

	/**
	 * Only a null or absent "arrPartidas" raises ExceptionListaVazia. An empty array returns an
	 * empty list without throwing.
	 */
	public ArrayList<Partida> parseJsonResultadoPartida(String strJsonResultadoPartida) throws JSONException, ExceptionListaVazia{
		ArrayList<Partida> partidaList = new ArrayList<Partida>();
		Partida partida;
		JSONObject jsonPartida;
		JSONObject jsonMain = new JSONObject(strJsonResultadoPartida);
		JSONArray jsonItens;

		if(jsonMain.isNull("arrPartidas")){
			throw new ExceptionListaVazia("Nenhuma partida finalizada nesta data!");
		}
		
		jsonItens = jsonMain.getJSONArray("arrPartidas");

		for(int i = 0; i < jsonItens.length(); i++){
			partida = new Partida();
			// Each array item wraps its match under "partida". Date and time arrive as separate
			// fields here, unlike the combined dataJogo in the bet parsers.
			jsonPartida = jsonItens.getJSONObject(i).getJSONObject("partida");

			partida.setTimeCasa(jsonPartida.getString("timeCasa"));
			partida.setTimeFora(jsonPartida.getString("timeFora"));

			if(jsonPartida.isNull("golCasa")){
				partida.setGolCasa(null);
			}else{
				partida.setGolCasa(jsonPartida.getInt("golCasa"));
			}

			if(jsonPartida.isNull("golFora")){
				partida.setGolFora(null);
			}else{
				partida.setGolFora(jsonPartida.getInt("golFora"));
			}

			// The cancelled flag is read as an int and is required; a missing one throws
			// JSONException.
			partida.setCancelada(jsonPartida.getInt("cancelada"));
			partida.setDataJogo(jsonPartida.getString("dataJogo"));
			partida.setHoraJogo(jsonPartida.getString("horaJogo"));
			partidaList.add(partida);
		}
		return partidaList;
	}
	
	/**
	 * On a JSON error, jsonMain is still null only if the text itself failed to parse, which
	 * selects the generic message below. Otherwise the server's "mensagem" is used.
	 */
	public HashMap<String, String> parseJsonAtualizaVersao(String strJonOutput) throws Exception{
		HashMap<String, String> listaHm = new HashMap<String, String>();
		JSONObject jsonAtualiza;
		JSONObject jsonMain = null;

		try {
			jsonMain = new JSONObject(strJonOutput);
			
			listaHm.put("transacao", jsonMain.getString("transacao"));
			listaHm.put("mensagem", jsonMain.getString("mensagem"));

			// url and nome_arquivo are required only on success; a failed transacao returns just
			// the two standard keys.
			if(jsonMain.getString("transacao").equals(Constants.TRANSACAO_OK)){
				jsonAtualiza = jsonMain.getJSONObject("atualizacao_sistema");
				listaHm.put("url", jsonAtualiza.getString("url"));
				listaHm.put("nome_arquivo", jsonAtualiza.getString("nome_arquivo"));
			}
		} catch (JSONException e) {
			if(jsonMain == null){
				lancarExcessao("Problemas ao recuperar a versão do aplicativo.");
			}else{
				lancarExcessao(jsonMain.getString("mensagem"));
			}
		}
		
		return listaHm;
	}
	
	// Metodo para parsear as partida referente a bolao
	public ArrayList<Partida> listaPartidaBolao(String strJsonPartidas, HashMap<Integer,String> ligaHm) throws JSONException{
		JSONObject jsonPartidas = new JSONObject(strJsonPartidas);
		ArrayList<Partida> listPartida = new ArrayList<Partida>();
		
		try {
			JSONObject joMain = jsonPartidas.getJSONObject("recuperarPartidas");
			JSONArray datas = joMain.names();
			int tamNames = datas.length();

			for(int j = 0; j < tamNames; j++){
				JSONObject jsonListaData = joMain.getJSONObject(datas.getString(j));
				JSONArray listaIdLigas = jsonListaData.names();
				int tamLiga = listaIdLigas.length();

				for(int iLiga = 0; iLiga < tamLiga; iLiga++){
					JSONArray jsonLiga = (JSONArray) jsonListaData.get(listaIdLigas.getString(iLiga));
					int tamPartida = jsonLiga.length();
					
					for(int iPartida = 0; iPartida < tamPartida; iPartida++){
						Partida partida = new Partida();
						JSONObject partidaJson =  jsonLiga.getJSONObject(iPartida);
						partida.setIdPartida(partidaJson.getInt("iJ"));
						partida.setTimeCasa(partidaJson.getString("c"));
						partida.setTimeFora(partidaJson.getString("f"));
						partida.setDataJogo(datas.getString(j));
						partida.setHoraJogo(partidaJson.getString("h"));
						partida.setIdLiga(new Integer(partidaJson.getString("iL")));
						partida.setLiga(ligaHm.get(partida.getIdLiga()));
						partida.setListCotacaoPartida(new HashMap<Integer, CotacaoPartida>());
						
						JSONObject jsonCotacoes = partidaJson.getJSONObject("ctcs");
						JSONArray listaIdCotacoes = jsonCotacoes.names();
						int tamK = listaIdCotacoes.length();
						
						for(int k = 0; k < tamK; k++){
							JSONObject cotacao = jsonCotacoes.getJSONObject(listaIdCotacoes.getString(k));
							CotacaoPartida objCotacao = new CotacaoPartida(cotacao.getInt("id_tA"),BigDecimal.ZERO,cotacao.getInt("tA"));
							partida.getListCotacaoPartida().put(cotacao.getInt("tA"), objCotacao);
						}
						
						listPartida.add(partida);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listPartida;
	}
	
	
	// Metodo para recuperar apostas em bolao que ainda não foi computado
	public Aposta parseJsonApostaTemporaria(String strJsonAposta) throws Exception{
		Aposta aposta = new Aposta();
		aposta.setApostaPartida(new ArrayList<ApostaPartida>());
		ApostaPartida apostaPartida = new ApostaPartida();
		JSONObject jsonPartida;
		JSONObject jsonCombinacoes;
		JSONArray combinacoesNames;
		int tam;
		JSONObject jsonMain = new JSONObject(strJsonAposta);

		try {
			JSONObject jsonAposta = jsonMain.getJSONObject("aposta");

			aposta.setIdAposta(jsonAposta.getInt("contador"));
			aposta.setApostador(jsonAposta.getString("apostador"));
			aposta.setIp(jsonAposta.getString("ip"));
			aposta.setDataAposta(jsonAposta.getString("data_aposta"));
			aposta.setValorAposta(jsonAposta.getString("valor_aposta"));
			aposta.setValorEstimado(jsonAposta.getString("valor_estimado"));
			aposta.setQuantidadePartida(jsonAposta.getString("quantidade_partida"));
			aposta.setDataHoraImpressao(jsonAposta.getString("data_hora_impressao"));
			aposta.setTipo(jsonAposta.getInt("tipo"));
			
			jsonCombinacoes = jsonMain.getJSONObject("combinacoes");
			combinacoesNames = jsonCombinacoes.names();
			tam = combinacoesNames.length();

			for(int i = 0; i < tam; i++){
				// Items are taken in names() order, which need not match the order in the text.
				jsonPartida = jsonCombinacoes.getJSONObject(combinacoesNames.getString(i));
				apostaPartida = new ApostaPartida();
				apostaPartida.setTimeCasa(jsonPartida.getString("timeCasa"));
				apostaPartida.setTimeFora(jsonPartida.getString("timeFora"));
				apostaPartida.setDataJogo(jsonPartida.getString("dataJogo").substring(0, 10));
				apostaPartida.setHoraJogo(jsonPartida.getString("dataJogo").substring(11, 19));
				apostaPartida.setIdPartida(jsonPartida.getInt("idJogo"));
				apostaPartida.setIdTipoAposta(jsonPartida.getInt("idTipoAposta"));
				apostaPartida.setTipoAposta(jsonPartida.getString("tipoAposta"));
				
				if(aposta.getTipo() == Constants.APOSTA_CASADINHA){
					apostaPartida.setValorCotacao(jsonPartida.getString("valor"));
				}
				
				aposta.getApostaPartida().add(apostaPartida);
			}
		} catch (Exception e) {
			lancarExcessao(jsonMain.getString("mensagem"));
		}
		
		return aposta;
	}
	
	/**
	 * Always throws a plain Exception with msg, so methods that call it end there with the
	 * server's text as the message.
	 */
	private void lancarExcessao(String msg) throws Exception{
		throw new Exception(msg);
	}
}
