/*
 * Exercises the settlement screens for the maria login. These are ApuracaoActivity's per-employee
 * totals, ApuracaoApostaActivity's list of one employee's bets with its ticket dialog, and the
 * daily statement print. apostar places bets directly through the NegocioJogadaCerta singleton
 * rather than through the UI, and the tests then build the screens and read their adapters. Since
 * several tests here place bets, the checks read a baseline first or look for the counters of
 * their own bets rather than assuming exact totals. novaLista detects a refresh by the ListView
 * receiving a new adapter object.
 */
package br.org.landatix.jogadacertaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.dominio.ApostaCliente;
import br.org.landatix.jogadacertaonline.dominio.Apuracao;
import br.org.landatix.jogadacertaonline.dominio.ApuracaoAposta;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.CredenciaisUsuario;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.ApostaResponse;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.MyApplication;
import br.org.landatix.jogadacertaonline.view.ContainerActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settlements of maria (employee 2), whom no other test uses: seeded bet 3 of yesterday won 82.00. */
@RunWith(RobolectricTestRunner.class)
public class ApuracaoActivityTest {

    @Before
    public void entrar() {
        // Every test starts logged in as maria, so apostar's credentials and the screens' queries
        // belong to employee 2.
        Apoio.entrar("maria", "4321");
    }

    /** Places a bet on match 3 (tomorrow, "1" at 1.95) through confirmarApostaCliente, leaves the bet empty; returns its counter. */
    static String apostar(String valor) {
        NegocioJogadaCerta negocio = NegocioJogadaCerta.getInstancia();
        // Clearing first returns the singleton's bet object, which is filled in below; any pick
        // left by an earlier caller is dropped.
        ApostaCliente aposta = negocio.limparApostaCliente();
        Partida partida = new Partida();
        partida.setIdPartida(3);
        Cotacao cotacao = new Cotacao();
        cotacao.settA("1");
        cotacao.setV("1.95");
        partida.setCotacaoSelecionada(cotacao);
        negocio.inserirPartidaApostaCliente(partida);
        // The stake goes in as text with a comma decimal, e.g. "5,00", the same form the stake
        // field shows on the main screen.
        negocio.setValorApostaCliente(valor);
        aposta.setCliente("Cliente da apuração");
        CredenciaisUsuario credenciais = ((MyApplication) RuntimeEnvironment.getApplication()).atribuirSessao();
        // A one-slot array lets the anonymous listener pass its result back out: atualizar stores
        // the response and erro stores the message string.
        Object[] resposta = new Object[1];
        negocio.confirmarApostaCliente(new NegocioJogadaCerta.NegocioViewListener<Object>() {
            public void atualizar(Object resultado, int idNegocio) {
                resposta[0] = resultado;
            }

            public void erro(String error) {
                resposta[0] = error;
            }
        }, credenciais.getIdLogin(), credenciais.getHash());
        // Blocks until either callback has run.
        Apoio.esperar(() -> resposta[0] != null);
        // The bet is cleared again so the singleton holds no pick when the next test or screen
        // uses it.
        negocio.limparApostaCliente();
        // An error string in the slot makes this cast throw ClassCastException, so the test fails
        // at the point of the bad reply.
        return ((ApostaResponse) resposta[0]).getApostaDados().getDados().getContador();
    }

    /** Waits for a list adapter other than the one given. */
    static ListAdapter novaLista(ListView lista, ListAdapter anterior) {
        // Each refresh installs a new adapter, so an identity comparison with the previous one
        // tells a fresh reply from the old list; passing null waits for the first list.
        Apoio.esperar(() -> lista.getAdapter() != null && lista.getAdapter() != anterior);
        return lista.getAdapter();
    }

    /** Position of maria's row in the branch settlement, or -1. */
    static int linhaDaMaria(ListAdapter lista) {
        // maria is recognised by idFuncionario 2. A result of -1 means she has no row in the
        // period, which callers treat as zero bets.
        for (int i = 0; i < lista.getCount(); i++) {
            if (((Apuracao) lista.getItem(i)).getIdFuncionario() == 2) {
                return i;
            }
        }
        return -1;
    }

    static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    static void escolherData(ApuracaoActivity tela, int campo, int ano, int mes, int dia) {
        tela.findViewById(campo).performClick();
        DatePickerDialog seletor = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based as in Calendar, so Calendar.JANUARY is month 0.
        seletor.updateDate(ano, mes, dia);
        seletor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date listener, so the field holds the chosen date before
        // the next click.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void branchSettlementCountsTodaysBetsAndAnEarlierRangeHasNone() {
        ContainerActivity principal = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        Shadows.shadowOf(principal).clickMenuItem(R.id.action_apuracao);
        Intent menu = Shadows.shadowOf(principal).getNextStartedActivity();
        assertEquals(ApuracaoActivity.class.getName(), menu.getComponent().getClassName());
        ApuracaoActivity tela = Robolectric.buildActivity(ApuracaoActivity.class, menu).setup().get();
        ListView lista = tela.findViewById(R.id.list_apuracao);
        ListAdapter antes = novaLista(lista, null);
        int linha = linhaDaMaria(antes);
        // The baseline is read before betting; with no row it starts from 0 bets and a value of 0.
        int qtd = linha < 0 ? 0 : ((Apuracao) antes.getItem(linha)).getQtdApostas();
        BigDecimal valor = linha < 0 ? BigDecimal.ZERO : new BigDecimal(((Apuracao) antes.getItem(linha)).getValorAposta());

        // Two bets of 5,00 and 3,00 must raise maria's row by 2 bets and 8.00. For example, a
        // baseline of 1 bet and 10.00 would show 3 and 18.00.
        apostar("5,00");
        apostar("3,00");
        tela.findViewById(R.id.btnAtualizaApuracao).performClick();
        ListAdapter depois = novaLista(lista, antes);
        linha = linhaDaMaria(depois);
        // The row view is built straight from the adapter, so the check does not depend on the
        // ListView having laid out that row.
        View row = depois.getView(linha, null, lista);
        assertEquals(String.valueOf(qtd + 2), texto(row, R.id.tvApuracaoQtdAposta));
        assertEquals(valor.add(new BigDecimal("8.00")).toPlainString(), texto(row, R.id.tvApuracaoValorAposta));

        // Clicking maria's row opens her bet list with the screen's default range, today to today.
        lista.performItemClick(row, linha, linha);
        Intent apostas = Shadows.shadowOf(tela).getNextStartedActivity();
        assertEquals(ApuracaoApostaActivity.class.getName(), apostas.getComponent().getClassName());
        assertEquals(2, apostas.getIntExtra("id_funcionario", 0));
        String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(hoje, apostas.getStringExtra("data_inicio"));
        assertEquals(hoje, apostas.getStringExtra("data_fim"));

        // An earlier date range containing none of these bets gives an empty settlement.
        escolherData(tela, R.id.editInicioData, 2020, Calendar.JANUARY, 1);
        escolherData(tela, R.id.editFimData, 2020, Calendar.JANUARY, 31);
        tela.findViewById(R.id.btnAtualizaApuracao).performClick();
        assertEquals(0, novaLista(lista, depois).getCount());
    }

    @Test
    public void employeesBetsAreListedWithWinnersMarkedAndOpenTheirDialog() {
        String primeira = apostar("4,00");
        String segunda = apostar("6,00");
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
        // The range starts 86400000 ms (24 hours) back, so it covers yesterday's seeded bet 3 as
        // well as the two new ones.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApuracaoApostaActivity.class)
                .putExtra("id_funcionario", 2)
                .putExtra("data_inicio", formato.format(new Date(System.currentTimeMillis() - 86400000L)))
                .putExtra("data_fim", formato.format(new Date()));
        ApuracaoApostaActivity tela = Robolectric.buildActivity(ApuracaoApostaActivity.class, intent).setup().get();
        ListView lista = tela.findViewById(R.id.list_apuracao_aposta);
        ListAdapter apostas = novaLista(lista, null);

        int achadas = 0;
        for (int i = 0; i < apostas.getCount(); i++) {
            ApuracaoAposta aposta = (ApuracaoAposta) apostas.getItem(i);
            View row = apostas.getView(i, null, lista);
            String contador = texto(row, R.id.tvApuracaoContador);
            // The background must be a ColorDrawable, and its color is compared with the fixed int
            // that the assertions below treat as the winner mark.
            boolean vermelha = ((ColorDrawable) row.getBackground()).getColor() == 822018048;
            // Rows are matched by the counters apostar returned. The stake shows with a dot and
            // two decimals, so a typed "4,00" reads "4.00".
            if (contador.equals(primeira) || contador.equals(segunda)) {
                achadas++;
                assertEquals(contador.equals(primeira) ? "4.00" : "6.00", texto(row, R.id.tvApuracaoValorAposta));
                assertFalse("open bet not marked", vermelha);
            } else if (aposta.getIdAposta() == 3) {
                achadas++;
                assertEquals("82.00", texto(row, R.id.tvApuracaoPremio));
                assertEquals("-64.60", texto(row, R.id.tvApuracaoLiquido));
                assertTrue("winner marked", vermelha);
            }
        }
        // All three bets must be found: the two new ones and the seeded one.
        assertEquals(3, achadas);

        int ultima = apostas.getCount() - 1;
        // Clicking the last row opens that bet's ticket, whose counter must equal the row's
        // idAposta.
        lista.performItemClick(apostas.getView(ultima, null, lista), ultima, ultima);
        Apoio.esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.valueContador) != null);
        assertEquals(String.valueOf(((ApuracaoAposta) apostas.getItem(ultima)).getIdAposta()),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.valueContador)).getText().toString());

        // The home menu item stands for the action bar's up arrow.
        Shadows.shadowOf(tela).clickMenuItem(android.R.id.home);
        assertTrue("the up arrow returns", tela.isFinishing());
    }

    @Test
    public void dailyStatementPrintsTodaysTotals() throws Exception {
        apostar("7,00");
        ApuracaoActivity tela = Robolectric.buildActivity(ApuracaoActivity.class).setup().get();
        ListView lista = tela.findViewById(R.id.list_apuracao);
        ListAdapter hoje = novaLista(lista, null);
        View row = hoje.getView(linhaDaMaria(hoje), null, lista);
        // The Impressora is opened before the click that prints; try-with-resources closes it even
        // when an assertion fails.
        try (Impressora impressora = new Impressora()) {
            Shadows.shadowOf(tela).clickMenuItem(R.id.action_imprimir_extrato_diario);
            String extrato = impressora.esperarImpressao();
            assertTrue(extrato, extrato.contains("EXTRATO DIARIO"));
            // Labels are padded to a fixed column, and each value must equal what maria's row
            // shows on screen.
            assertTrue(extrato, extrato.contains("Qtd. de apostas:      " + texto(row, R.id.tvApuracaoQtdAposta)));
            assertTrue(extrato, extrato.contains("Valor apostado:       " + texto(row, R.id.tvApuracaoValorAposta)));
            assertTrue(extrato, extrato.contains("Liquido:              " + texto(row, R.id.tvApuracaoLiquido)));
        }
    }

    @Test
    public void dailyStatementRefusedByTheServerShowsItsMessageOnceItAnswers() {
        ApuracaoActivity tela = Robolectric.buildActivity(ApuracaoActivity.class).setup().get();
        // The hash is spoiled only after setup, so the screen opens normally and only the
        // statement request is refused.
        new SessaoControlador(tela).setParametro("usuarioHash", "vencido");
        int toasts = ShadowToast.shownToastCount();
        Shadows.shadowOf(tela).clickMenuItem(R.id.action_imprimir_extrato_diario);
        // No new toast right after the click shows that the click returns without waiting; the
        // message appears only once the reply arrives.
        assertEquals("the click returns before the reply", toasts, ShadowToast.shownToastCount());
        Apoio.esperar(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Sessão inválida ou expirada. Entre novamente.", ShadowToast.getTextOfLatestToast());
    }
}
