/*
 * UI tests of MainActivity and RealizarApostaActivity after `Apoio.entrar` logs in as a given
 * role. The static helpers flatten `TableLayout` rows into text so the tests can work with them:
 * `linha` joins a row's cells with "|", `indice` finds the first row containing a text, `tabela`
 * waits for the table to fill, and `dias` counts date header rows. Most checks compare row
 * indexes, for example a league header coming before its match, so they assert order without
 * fixing absolute positions. The bet tests run in a fixed sequence: choose picks, confirm, wait
 * for the asynchronous reply, then print.
 */
package br.org.landatix.jogadacertaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older screens started after login: MainActivity's table and menu, a bet through RealizarApostaActivity. */
@RunWith(RobolectricTestRunner.class)
public class TelasAntigasTest {

    /** The texts of a row, cells separated by "|". */
    static String linha(View row) {
        StringBuilder sb = new StringBuilder();
        // Each child adds exactly one "|", and non-text cells such as the odds `Spinner` add an
        // empty cell. Five odds followed by the spinner therefore read
        // "1.85|3.60|4.20|1.22|1.95||".
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            View cell = ((ViewGroup) row).getChildAt(i);
            sb.append(cell instanceof TextView ? ((TextView) cell).getText() : "").append('|');
        }
        return sb.toString();
    }

    static int indice(TableLayout table, String texto) {
        for (int i = 0; i < table.getChildCount(); i++) {
            // This is a substring match, so "Arsenal X Chelsea" also finds the row "12:30 -
            // Arsenal X Chelsea". The first match wins, and -1 means no row contains the text.
            if (linha(table.getChildAt(i)).contains(texto)) {
                return i;
            }
        }
        return -1;
    }

    static TableLayout tabela(Activity activity, int id) {
        TableLayout table = activity.findViewById(id);
        // Returns only once the table holds at least two rows.
        Apoio.esperar(() -> table.getChildCount() > 1);
        return table;
    }

    @Test
    public void mainScreenShowsMatchesByDateAndLeagueWithOddsAndReloads() {
        Apoio.entrar("cambista", "1234");
        MainActivity tela = Robolectric.buildActivity(MainActivity.class).setup().get();
        TableLayout table = tabela(tela, R.id.tableLayout1);

        int partida = indice(table, "Arsenal X Chelsea");
        assertTrue(indice(table, "Inglaterra - Premier League") < partida);
        // `86400000L` ms is one day, so this is tomorrow's date in the default time zone,
        // formatted like the table's day headers.
        assertTrue(indice(table, new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + 86400000L))) < partida);
        // The odds sit in the row right after the match title row.
        assertEquals("1.85|3.60|4.20|1.22|1.95||", linha(table.getChildAt(partida + 1)));
        // Cell 5 is the spinner, which `linha` renders as the empty cell before the last "|".
        Spinner extras = (Spinner) ((TableRow) table.getChildAt(partida + 1)).getChildAt(5);
        assertEquals(5, extras.getAdapter().getCount());
        assertEquals("12 - 1.28", extras.getAdapter().getItem(0));

        // The row count from before the refresh is the target for the wait, since a reload of the
        // same data should rebuild the same number of rows.
        int linhas = table.getChildCount();
        Shadows.shadowOf(tela).clickMenuItem(R.id.action_refresh);
        Apoio.esperar(() -> table.getChildCount() == linhas);
        assertEquals("1.85|3.60|4.20|1.22|1.95||", linha(table.getChildAt(partida + 1)));
    }

    @Test
    public void mainMenuOpensScreensPoolBadgeShowsCountAndBackAsks() {
        Apoio.entrar("cambista", "1234");
        MainActivity tela = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The badge must show the same text the session stored under "bolaoAtivoQuantidade" at
        // login.
        String quantidade = new SessaoControlador(tela).getParametro("bolaoAtivoQuantidade");
        assertEquals(quantidade, tela.menuTextViewBolaoNotification.getText().toString());
        assertEquals(View.VISIBLE, tela.menuTextViewBolaoNotification.getVisibility());
        tela.menuTextViewBolaoNotification.performClick();
        // `getNextStartedActivity` removes the intent from the queue, so the next check sees only
        // the activity the menu item starts.
        assertEquals(BolaoActivity.class.getName(), Shadows.shadowOf(tela).getNextStartedActivity().getComponent().getClassName());

        Shadows.shadowOf(tela).clickMenuItem(R.id.action_nova_aposta);
        assertEquals(RealizarApostaActivity.class.getName(), Shadows.shadowOf(tela).getNextStartedActivity().getComponent().getClassName());

        tela.onBackPressed();
        AlertDialog sair = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tem certeza que quer sair?", ((TextView) sair.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the exit question, and the activity must keep running.
        sair.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(tela.isFinishing());
    }

    @Test
    public void mainMenuForAManagerBuildsWithNewBetDisabled() {
        Apoio.entrar("gerente", "1234");
        MainActivity tela = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged in as "gerente", the pool badge is hidden and the new-bet and reprint-last-bet
        // items are disabled.
        assertEquals(View.INVISIBLE, tela.menuTextViewBolaoNotification.getVisibility());
        assertFalse(Shadows.shadowOf(tela).getOptionsMenu().findItem(R.id.action_nova_aposta).isEnabled());
        assertFalse(Shadows.shadowOf(tela).getOptionsMenu().findItem(R.id.action_imprimir_ultima_aposta).isEnabled());
    }

    @Test
    public void aTwoPickBetIsPlacedShownAndPrinted() throws Exception {
        Apoio.entrar("cambista", "1234");
        RealizarApostaActivity tela = Robolectric.buildActivity(RealizarApostaActivity.class).setup().get();
        TableLayout table = tabela(tela, R.id.partidaAtiva);
        assertTrue(indice(table, "Inglaterra - Premier League") < indice(table, "12:30 - Arsenal X Chelsea"));
        ((TextView) tela.findViewById(R.id.editValorAposta)).setText("10");
        ((TextView) tela.findViewById(R.id.editApostador)).setText("Fulano");
        // Clicking the views with ids 401 and 703 selects two picks, as the confirmation's count
        // of "2" checks.
        tela.findViewById(401).performClick();
        tela.findViewById(703).performClick();
        Apoio.esperar(() -> true);
        // A stake of 10 returning 96.20 means the two picks' odds multiply to 9.62, since the
        // return is stake times the product of the odds.
        assertEquals("96.20", ((TextView) tela.findViewById(R.id.editRetornoPossivel)).getText().toString());

        tela.findViewById(R.id.btnRealizarAposta).performClick();
        AlertDialog confirmar = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("2", ((TextView) confirmar.findViewById(R.id.valueQtdJogos)).getText().toString());
        Apoio.esperar(() -> true);
        // Counts toasts before confirming. If one main-looper task runs and no new toast appears,
        // the bet is sent without blocking the click and the reply is handled later.
        int toasts = ShadowToast.shownToastCount();
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("the click returns before the reply", toasts, ShadowToast.shownToastCount());
        // The reply is done once a new dialog, the bet receipt, has replaced the confirmation.
        Apoio.esperar(() -> ShadowDialog.getLatestDialog() != confirmar);

        AlertDialog aposta = (AlertDialog) ShadowDialog.getLatestDialog();
        String contador = ((TextView) aposta.findViewById(R.id.valueContador)).getText().toString();
        // The toast and the receipt dialog must carry the same counter.
        assertEquals("Aposta realizada - Contador: " + contador, ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ListView) aposta.findViewById(R.id.list_aposta_partida)).getAdapter().getCount());
        try (Impressora impressora = new Impressora()) {
            aposta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String bilhete = impressora.esperarImpressao();
            // The printed ticket must carry the counter and both picked matches.
            assertTrue(bilhete, bilhete.contains(contador) && bilhete.contains("Arsenal") && bilhete.contains("Sevilla"));
        }
    }

    /** The day headers (dd/MM/yyyy rows) of the table. */
    static int dias(TableLayout table) {
        int dias = 0;
        for (int i = 0; i < table.getChildCount(); i++) {
            // A day header row has a single text cell, so its flattened text is exactly
            // "dd/MM/yyyy|". `matches` requires the whole string to fit, so match rows containing
            // a date do not count.
            dias += linha(table.getChildAt(i)).matches("\\d\\d/\\d\\d/\\d{4}\\|") ? 1 : 0;
        }
        return dias;
    }

    @Test
    public void betRulesMinimumStakeNoMatchAndPrizeCap() {
        Apoio.entrar("cambista", "1234");
        RealizarApostaActivity tela = Robolectric.buildActivity(RealizarApostaActivity.class).setup().get();
        TableLayout table = tabela(tela, R.id.partidaAtiva);
        // Two days of matches give exactly two headers. After a refresh the count stays 2 rather
        // than 4, which shows the table is rebuilt and not appended to.
        assertEquals("one header a day", 2, dias(table));
        Shadows.shadowOf(tela).clickMenuItem(R.id.action_refresh);
        tabela(tela, R.id.partidaAtiva);
        assertEquals("the refresh rebuilds the table", 2, dias(table));

        EditText valor = tela.findViewById(R.id.editValorAposta);
        // A lone comma is not a usable amount, and it gets the same minimum-stake error as "1,50"
        // below.
        valor.setText(",");
        ((TextView) tela.findViewById(R.id.editApostador)).setText("Fulano");
        tela.findViewById(R.id.btnRealizarAposta).performClick();
        assertEquals("Valor da aposta tem que ser maior que 2.00", String.valueOf(valor.getError()));
        valor.setText("1,50");
        tela.findViewById(R.id.btnRealizarAposta).performClick();
        assertEquals("Valor da aposta tem que ser maior que 2.00", String.valueOf(valor.getError()));
        // With no pick chosen a toast also appears, and no confirmation `AlertDialog` opens.
        assertEquals("Selecione ao menos uma partida", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        valor.setText("5000");
        tela.findViewById(401).performClick();
        tela.findViewById(703).performClick();
        Apoio.esperar(() -> true);
        // At a stake of 5000 the same two picks would return 5000 × 9.62 = 48100.00, but the
        // screen shows 10000.00, so the prize is capped.
        assertEquals("10000.00", ((TextView) tela.findViewById(R.id.editRetornoPossivel)).getText().toString());
    }
}
