/*
 * Tests of JsonUtilParse on server answers written inline with single-quoted JSON strings, which
 * the parser reads. The tests cover three kinds of answer: a login answer read into a flat session
 * map, a bet answer read into an `Aposta` with its picks, and the legacy match list. The legacy
 * list is read in two steps, leagues first and then matches named by those leagues, alongside its
 * bet types. A refusal with 'transacao' '1' either comes back as a message in the map (login) or
 * is thrown as an exception (bet).
 */
package br.org.landatix.jogadacertaonline.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import br.org.landatix.jogadacertaonline.dominio.Aposta;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilParseTest {

    private final JsonUtilParse parse = new JsonUtilParse();

    @Test
    public void loginAnswerGivesTheSessionOfAnEmployee() throws Exception {
        HashMap<String, String> sessao = parse.acessoSistema("{'transacao':'0',"
                + "'login':{'idUsuario':'7','hash':'abc','tipo':'4'},"
                + "'parametros_iniciais':{'parametro':{'limite_valor_minimo':'2.00','limite_premio_fator':'500'},"
                + "'funcionario':{'idFuncionario':'3','idFilial':'1','funcionario':'Ana','limiteDiario':'1000','treinamento':'0'},"
                + "'limite_diario':'950','bolaoAtivoQuantidade':'2'}}");
        // Server fields are stored under the session's own key names, for example "idUsuario"
        // becomes "usuarioId" and "limite_diario" becomes "limitDiarioRestante". Entries inside
        // 'parametro' keep their names.
        assertEquals("7", sessao.get("usuarioId"));
        assertEquals("abc", sessao.get("usuarioHash"));
        assertEquals("2.00", sessao.get("limite_valor_minimo"));
        assertEquals("500", sessao.get("limite_premio_fator"));
        assertEquals("3", sessao.get("funcionarioId"));
        assertEquals("1", sessao.get("funcionarioIdFilial"));
        assertEquals("950", sessao.get("limitDiarioRestante"));
        assertEquals("2", sessao.get("bolaoAtivoQuantidade"));

        // A login with 'tipo' 1 and no 'parametros_iniciais' still stores the user type, but no
        // employee keys.
        HashMap<String, String> outroTipo = parse.acessoSistema(
                "{'transacao':'0','login':{'idUsuario':'8','hash':'x','tipo':'1'}}");
        assertEquals("1", outroTipo.get("usuarioTipo"));
        assertFalse(outroTipo.containsKey("funcionarioId"));

        // A refused login carries only the server message and no user id.
        HashMap<String, String> recusa = parse.acessoSistema("{'transacao':'1','mensagem':'Senha inválida'}");
        assertEquals("Senha inválida", recusa.get("mensagem"));
        assertNull(recusa.get("usuarioId"));
    }

    @Test
    public void betAnswerIsReadWithItsPicks() throws Exception {
        Aposta aposta = parse.parseJsonAposta("{'transacao':'0','mensagem':'ok','dados':{'contador':'12','idFuncionario':'3',"
                + "'nomeFuncionario':'Ana','apostador':'Rui','ip':'127.0.0.1','data_aposta':'2026-12-17',"
                + "'autenticacao':'AB12','valor_aposta':'10.00','valor_estimado':'30.00','quantidade_partida':'2',"
                + "'data_hora_impressao':'17/12/2026 10:00','tipo':'1'},"
                + "'combinacoes':[{'timeCasa':'Grêmio','timeFora':'Bahia','dataJogo':'2026-12-18 16:00:00',"
                + "'golCasa':null,'tipoAposta':'Casa','valor':'1.50','acertou':'0'},"
                + "{'timeCasa':'Santos','timeFora':'Sport','dataJogo':'2026-12-16 20:30:00',"
                + "'golCasa':2,'golFora':1,'tipoAposta':'Casa','valor':'2.00','acertou':'1'}]}");
        // The bet id comes from 'contador'.
        assertEquals(12, aposta.getIdAposta());
        assertEquals("AB12", aposta.getAutenticacao());
        assertEquals(2, aposta.getApostaPartida().size());
        // 'dataJogo' "2026-12-18 16:00:00" is split at the space into a date and an hour.
        assertEquals("2026-12-18", aposta.getApostaPartida().get(0).getDataJogo());
        assertEquals("16:00:00", aposta.getApostaPartida().get(0).getHoraJogo());
        // A JSON null goal stays null, while a number such as 2 becomes an `Integer`.
        assertNull(aposta.getApostaPartida().get(0).getGolCasa());
        assertEquals(Integer.valueOf(2), aposta.getApostaPartida().get(1).getGolCasa());
        // The odd value is kept as the text "2.00".
        assertEquals("2.00", aposta.getApostaPartida().get(1).getValorCotacao());

        try {
            parse.parseJsonAposta("{'transacao':'1','mensagem':'Aposta não encontrada'}");
            // `fail()` throws an `AssertionError`, which is an `Error` and not an `Exception`, so
            // the catch below does not hide it.
            fail();
        } catch (Exception e) {
            // With 'transacao' '1' the parser throws, and the exception's message is the server's
            // 'mensagem'.
            assertEquals("Aposta não encontrada", e.getMessage());
        }
    }

    @Test
    public void legacyMatchListGivesMatchesLeaguesAndBetTypes() throws Exception {
        // Matches are nested by date, then by league id, then as a list. Each match's 'ctcs' holds
        // one odd per bet type: 'id_tA' is its id, 'tA' the bet type and 'v' the value.
        String json = "{'liga':{'5':'Brasileirão'},"
                + "'tipoAposta':{'2':{'nome':'Empate','abreviatura':'E','campo':'e','impressao':1,'ordenacao':2},"
                + "'1':{'nome':'Casa','abreviatura':'C','campo':'c','impressao':0,'ordenacao':1}},"
                + "'partidas':{'2026-12-18':{'5':[{'iJ':40,'c':'São Paulo','f':'Grêmio','h':'16:00','iL':'5',"
                + "'ctcs':{'a':{'id_tA':401,'v':1.5,'tA':1},'b':{'id_tA':402,'v':3.255,'tA':2}}}]}}}";
        HashMap<Integer, String> ligas = parse.listaLiga(json);
        // The league map has to be parsed first, because `listaPartida` looks up the league name
        // "Brasileirão" from the match's 'iL' "5".
        List<Partida> partidas = parse.listaPartida(json, ligas);
        assertEquals(1, partidas.size());
        Partida partida = partidas.get(0);
        assertEquals("Brasileirão", partida.getLiga());
        assertEquals("2026-12-18", partida.getDataJogo());
        // The entry at index 1 holds ctcs 'a', which has 'tA' 1 and 'id_tA' 401.
        assertEquals(401, partida.getListCotacaoPartida().get(1).getTipoApostaJogoAposta());
        // `assertEquals` on `BigDecimal` compares scale as well, so the number 1.5 must come back
        // with two decimals as 1.50.
        assertEquals(new BigDecimal("1.50"), partida.getListCotacaoPartida().get(1).getValor());

        List<Cotacao> tipos = parse.listaCotacao(json);
        // Sorting follows 'ordenacao', not key order: Casa (1) comes before Empate (2) even though
        // Empate appears first in the JSON. 'impressao' 0 reads as false.
        assertEquals("ordered by ordenacao", "Casa", tipos.get(0).getNome());
        assertFalse(tipos.get(0).getImpressao());
    }
}
