/*
 * Robolectric tests of the match-results screen, each starting from a fresh activity that `abrir`
 * opens through the menu. `buscar` drives the screen the way a user would: it opens the date
 * picker, confirms a date, taps the search button and then blocks in `esperarResposta` until that
 * search's progress dialog closes. The tests then read the list rows, the latest toast, or the
 * text sent to the printer. The order inside `buscar` matters: the date must be applied and the
 * main looper idled before search is tapped, and the progress dialog must be captured right after
 * that tap.
 */
package br.org.landatix.jogadacertaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Yesterday's seeded results: Cruzeiro 2 x 1 Botafogo, Tottenham 1 x 1 Newcastle, Valencia x Villarreal cancelled, Fluminense 0 x 2 Vasco. */
@RunWith(RobolectricTestRunner.class)
public class ResultadoPartidaTest {

    private ResultadoPartidaActivity tela;

    @Before
    public void abrir() {
        tela = ConsultaApostaTest.abrirPeloMenu(R.id.action_resultados_partida, ResultadoPartidaActivity.class);
        // Waits on whatever dialog is latest once the screen is open, so the first `buscar` of a
        // test does not overlap an earlier pending wait.
        esperarResposta();
    }

    /** Waits until the progress dialog of the last search closes. */
    private static void esperarResposta() {
        // The dialog is fetched once, before waiting, so the condition watches this search's
        // dialog and not one shown later.
        Dialog progresso = ShadowDialog.getLatestDialog();
        Apoio.esperar(() -> !progresso.isShowing());
    }

    /** Picks the date in the date picker and taps the search button. */
    private void buscar(int ano, int mes, int dia) {
        tela.findViewById(R.id.editInicioData).performClick();
        // The date picker is the newest dialog right after the field is clicked. `updateDate`
        // takes a zero-based month, so callers pass `Calendar` month values such as
        // `Calendar.JANUARY` (0).
        DatePickerDialog seletor = (DatePickerDialog) ShadowDialog.getLatestDialog();
        seletor.updateDate(ano, mes, dia);
        seletor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work from the positive click, so the chosen date reaches the
        // field before the search is started.
        ShadowLooper.idleMainLooper();
        tela.findViewById(R.id.btnAtualizaApuracao).performClick();
        esperarResposta();
    }

    private void buscarOntem() {
        Calendar ontem = Calendar.getInstance();
        // `Calendar.add` rolls over month and year boundaries, so on 1 March this gives the last
        // day of February.
        ontem.add(Calendar.DAY_OF_MONTH, -1);
        buscar(ontem.get(Calendar.YEAR), ontem.get(Calendar.MONTH), ontem.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void aDaysFinishedMatchesAreListedWithTheirScoreOrAsCancelled() {
        buscarOntem();
        ListView lista = tela.findViewById(R.id.list_apuracao);
        ListAdapter partidas = lista.getAdapter();
        List<String> linhas = new ArrayList<>();
        for (int i = 0; i < partidas.getCount(); i++) {
            View linha = partidas.getView(i, null, lista);
            // A row counts as cancelled only when its background is a `ColorDrawable` of exactly
            // this colour. A row with any other kind of background makes the cast throw
            // `ClassCastException`.
            boolean vermelha = ((ColorDrawable) linha.getBackground()).getColor() == 0x30FF2626;
            // Rebuilds each row as "home score away", for example "Cruzeiro 2 X 1 Botafogo". A
            // cancelled match shows "---" as its score.
            linhas.add(texto(linha, R.id.tvTimeCasa) + " " + texto(linha, R.id.tvPlacar) + " " + texto(linha, R.id.tvTimeFora) + (vermelha ? " (cancelada)" : ""));
        }
        // All four seeded rows are counted, although the Tottenham row is not matched by text
        // here.
        assertEquals(4, linhas.size());
        assertTrue(linhas.toString(), linhas.contains("Cruzeiro 2 X 1 Botafogo"));
        assertTrue(linhas.toString(), linhas.contains("Fluminense 0 X 2 Vasco da Gama"));
        assertTrue(linhas.toString(), linhas.contains("Valencia --- Villarreal (cancelada)"));

        // `android.R.id.home` is the action bar's up arrow.
        Shadows.shadowOf(tela).clickMenuItem(android.R.id.home);
        assertTrue("the up arrow returns", tela.isFinishing());
    }

    @Test
    public void aDayWithoutFinishedMatchesSaysSoAndHasNothingToPrint() {
        buscarOntem();
        // Searching yesterday first fills the list, so an empty adapter afterwards shows the new
        // search cleared it rather than never filling it.
        buscar(2020, Calendar.JANUARY, 1);
        assertEquals("Nenhuma partida finalizada nesta data!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) tela.findViewById(R.id.list_apuracao)).getAdapter().getCount());
        tela.findViewById(R.id.btnImprimeResultado).performClick();
        assertEquals("Nenhuma partida para impressão, verifique a data!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDaysResultsPrintInTheOrderTheyWerePlayed() throws Exception {
        buscarOntem();
        // The printer capture is opened before the print button is clicked, and try-with-resources
        // closes it even when an assertion fails.
        try (Impressora impressora = new Impressora()) {
            tela.findViewById(R.id.btnImprimeResultado).performClick();
            String texto = impressora.esperarImpressao();
            // The date is compared in whatever format the field shows, so the printout must reuse
            // that exact text.
            String data = ((TextView) tela.findViewById(R.id.editInicioData)).getText().toString();
            assertTrue(texto, texto.contains(data));
            int tottenham = texto.indexOf("13:00 Tottenham 1 X 1 Newcastle");
            int cruzeiro = texto.indexOf("16:00 Cruzeiro 2 X 1 Botafogo");
            int fluminense = texto.indexOf("20:00 Fluminense 0 X 2 Vasco da Gama");
            // The order follows kick-off time: 13:00, then 16:00, then 20:00. Because `tottenham
            // >= 0` is checked first and each index must exceed the one before, a missing line
            // (index -1) also fails.
            assertTrue(texto, tottenham >= 0 && tottenham < cruzeiro && cruzeiro < fluminense);
        }
    }

    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }
}
