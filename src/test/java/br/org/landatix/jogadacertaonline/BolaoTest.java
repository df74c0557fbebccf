/*
 * Covers the pool flow. abrirBolao goes from the main menu to BolaoActivity, checks the first
 * pool's row and the refresh, then opens RealizarBolaoActivity for that pool, and each test starts
 * from there. escolhas picks out the rows of result toggles so a test can choose a result per
 * match by child index, where index 1 is the draw. The tests then send a complete pool bet and
 * check the printed ticket, check the messages for an incomplete bet, and print the pool's
 * matches, with Impressora capturing what reaches the printer.
 */
package br.org.landatix.jogadacertaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pools from the main screen's menu: the pool list, a pool bet and the print of the pool's matches. */
@RunWith(RobolectricTestRunner.class)
public class BolaoTest {

    /** Logs in, lists the pools and taps the first one ("Bolão da Rodada", 4 matches, quota 5.00). */
    static RealizarBolaoActivity abrirBolao() {
        // Logs in as cambista through the shared helper in ConsultaApostaTest.
        BolaoActivity lista = ConsultaApostaTest.abrirPeloMenu(R.id.action_novo_bolao, BolaoActivity.class);
        ListView boloes = lista.findViewById(R.id.list_apuracao);
        Apoio.esperar(() -> boloes.getChildCount() > 0);
        // The refresh drops the adapter at once, as the null check shows, before the reply reloads
        // the list.
        Shadows.shadowOf(lista).clickMenuItem(R.id.action_refresh);
        assertNull("the refresh returns before the reply", boloes.getAdapter());
        Apoio.esperar(() -> boloes.getChildCount() > 0);
        // The list size must match the active pool count stored in the session, compared as text.
        assertEquals(new SessaoControlador(lista).getParametro("bolaoAtivoQuantidade"), String.valueOf(boloes.getAdapter().getCount()));
        View linha = boloes.getChildAt(0);
        assertEquals("Bolão da Rodada", ((TextView) linha.findViewById(R.id.tvBolaoNome)).getText().toString());
        assertEquals("4", ((TextView) linha.findViewById(R.id.tvBolaoQtdPartidas)).getText().toString());
        assertEquals("5.00", ((TextView) linha.findViewById(R.id.tvBolaoValorCota)).getText().toString());
        // Only the time part of the deadline is checked, so the test holds on any date.
        assertTrue(((TextView) linha.findViewById(R.id.tvBolaoDataLimite)).getText().toString().endsWith(" 12:30"));

        // Tapping the first pool starts RealizarBolaoActivity, and its intent is reused to build
        // that screen.
        Shadows.shadowOf(boloes).performItemClick(0);
        Intent intent = Shadows.shadowOf(lista).getNextStartedActivity();
        RealizarBolaoActivity tela = Robolectric.buildActivity(RealizarBolaoActivity.class, intent).setup().get();
        TableLayout partidas = tela.findViewById(R.id.partidaAtiva);
        Apoio.esperar(() -> partidas.getChildCount() > 0);
        assertEquals("5.00", ((TextView) tela.findViewById(R.id.editValorAposta)).getText().toString());
        // The quota of 5.00 and a possible return of 1000.00 are shown before any pick is made.
        assertEquals("1000.00", ((TextView) tela.findViewById(R.id.editRetornoPossivel)).getText().toString());
        return tela;
    }

    /** The rows of result buttons (1/X/2) of the pool's matches. */
    static List<TableRow> escolhas(RealizarBolaoActivity tela) {
        TableLayout partidas = tela.findViewById(R.id.partidaAtiva);
        List<TableRow> linhas = new ArrayList<>();
        for (int i = 0; i < partidas.getChildCount(); i++) {
            TableRow linha = (TableRow) partidas.getChildAt(i);
            // Only rows whose first child is a ToggleButton are result rows; the other rows in the
            // table are skipped.
            if (linha.getChildAt(0) instanceof ToggleButton) {
                linhas.add(linha);
            }
        }
        return linhas;
    }

    @Test
    public void aPoolBetWithEveryMatchChosenIsStoredAndPrinted() throws Exception {
        // Bluetooth is switched on in the shadow adapter before sending, since the stored pool bet
        // is printed afterwards.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RealizarBolaoActivity tela = abrirBolao();
        List<TableRow> linhas = escolhas(tela);
        assertEquals(4, linhas.size());
        assertEquals("Empate", ((ToggleButton) linhas.get(0).getChildAt(1)).getText().toString());
        for (TableRow linha : linhas) {
            // Child 1, the draw, is chosen on each of the 4 rows.
            linha.getChildAt(1).performClick();
        }
        ((TextView) tela.findViewById(R.id.editApostador)).setText("Fulano");
        tela.findViewById(R.id.btnRealizarBolao).performClick();
        // Sending opens a confirmation dialog that counts the chosen matches.
        AlertDialog confirmar = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("4", ((TextView) confirmar.findViewById(R.id.valueQtdJogos)).getText().toString());

        try (Impressora impressora = new Impressora()) {
            Apoio.esperar(() -> true);
            int toasts = ShadowToast.shownToastCount();
            confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // After a single main-looper task runs following the click, the toast count is still
            // unchanged, so the reply arrives later.
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals("the click returns before the reply", toasts, ShadowToast.shownToastCount());
            String bilhete = impressora.esperarImpressao();
            Apoio.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
            // The toast carries the counter after a fixed prefix; the printed ticket must contain
            // that counter along with the bettor's name and a team.
            String contador = ShadowToast.getTextOfLatestToast().replace("Bolão realizado - Contador: ", "");
            assertTrue(bilhete, bilhete.contains(contador) && bilhete.contains("Fulano") && bilhete.contains("Arsenal"));
        }
        // Afterwards the screen returns to the pool list.
        assertEquals(BolaoActivity.class.getName(), Shadows.shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anIncompletePoolBetShowsTheMessages() {
        RealizarBolaoActivity tela = abrirBolao();
        tela.findViewById(R.id.btnRealizarBolao).performClick();
        // With no name and no picks, both checks fire: an error on the name field and a toast.
        assertEquals("Preencha o apostador", String.valueOf(((TextView) tela.findViewById(R.id.editApostador)).getError()));
        Apoio.esperar(() -> true);
        assertEquals("Selecione todas as recuperarPartidas", ShadowToast.getTextOfLatestToast());

        List<TableRow> linhas = escolhas(tela);
        // Picking child 0 on every row except the first leaves one match open, so the send button
        // stays disabled and no confirmation dialog appears.
        for (TableRow linha : linhas.subList(1, linhas.size())) {
            linha.getChildAt(0).performClick();
        }
        assertFalse(tela.findViewById(R.id.btnRealizarBolao).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void thePoolMatchesMenuPrintsThem() throws Exception {
        RealizarBolaoActivity tela = abrirBolao();
        try (Impressora impressora = new Impressora()) {
            // The print menu sends the pool's match list, with both teams named, to the printer.
            Shadows.shadowOf(tela).clickMenuItem(R.id.action_imprimir_partidas);
            String impresso = impressora.esperarImpressao();
            assertTrue(impresso, impresso.contains("Arsenal") && impresso.contains("Real Madrid"));
        }
    }
}
