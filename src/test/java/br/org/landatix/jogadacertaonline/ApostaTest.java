/*
 * Drives the main betting screen end to end under Robolectric: each test logs in through Apoio,
 * builds ContainerActivity, acts only through views, menus and dialogs, and reads results back
 * from those same views. The static helpers form a chain. principal opens the screen, textos
 * searches the view tree, card picks a match card out of the RecyclerView, tocarCotacao taps an
 * odd on it, and texto and bilhete read the bet pages and the ticket dialog. Picks and the stake
 * build up in the app between steps, so the order of taps within a test matters; a second tap on
 * the same odd undoes the first.
 */
package br.org.landatix.jogadacertaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.databinding.CardJogoPrincipalBinding;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.view.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The bet job on the main screen (ContainerActivity) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR-w400dp-h3000dp")
public class ApostaTest {

    /** Logs in and opens the main screen once its matches are listed. */
    static ContainerActivity principal() {
        // Login comes before buildActivity so the session exists when the screen's setup starts
        // loading its matches.
        Apoio.entrar("cambista", "1234");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // The wait ends once at least one card is laid out. The 3000dp-tall screen in the class
        // qualifiers lets the RecyclerView attach enough cards for card() and textos() to reach
        // matches further down, since getChildCount counts only attached views.
        Apoio.esperar(() -> ((RecyclerView) activity.findViewById(R.id.rvJogos)).getChildCount() > 0);
        return activity;
    }

    /** The TextViews under raiz whose text contains texto. */
    static List<TextView> textos(View raiz, String texto) {
        List<TextView> achados = new ArrayList<>();
        // Only shown views count, so text on hidden parts of a card never matches. The test is a
        // substring match, so searching for a price finds the TextView that holds both its label
        // and its value.
        if (raiz instanceof TextView && raiz.isShown() && ((TextView) raiz).getText().toString().contains(texto)) {
            achados.add((TextView) raiz);
        }
        // Depth-first recursion into every child of a ViewGroup; the instanceof check sits in the
        // loop condition, so views that are not groups skip the loop entirely. Results follow tree
        // order, which callers rely on when they take get(0).
        for (int i = 0; raiz instanceof ViewGroup && i < ((ViewGroup) raiz).getChildCount(); i++) {
            achados.addAll(textos(((ViewGroup) raiz).getChildAt(i), texto));
        }
        return achados;
    }

    /** The card of the match with the home team time in the match list. */
    static View card(ContainerActivity activity, String time) {
        RecyclerView lista = activity.findViewById(R.id.rvJogos);
        // Only attached children are searched, so a card outside the laid-out range is not found
        // and the AssertionError below fires.
        for (int i = 0; i < lista.getChildCount(); i++) {
            for (TextView tv : textos(lista.getChildAt(i), time)) {
                // textos matches substrings, so this exact comparison keeps a team name from
                // matching a card where it is only part of a longer text.
                if (tv.getText().toString().equals(time)) {
                    return lista.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no card of " + time);
    }

    /** Taps the odd whose text (label and value) contains texto on the card of time. */
    static void tocarCotacao(ContainerActivity activity, String time, String texto) {
        ((View) textos(card(activity, time), texto).get(0).getParent()).performClick();
        // The tap lands on the parent of the first TextView found, the clickable container around
        // label and value; an empty search throws IndexOutOfBoundsException from get(0). The
        // always-true wait serves, as elsewhere in these tests, as a settling step between an
        // action and the next read.
        Apoio.esperar(() -> true);
    }

    /** Text of the view id on the page (0 bet, 1 confirmation) of the main screen. */
    static String texto(ContainerActivity activity, int pagina, int id) {
        // The fragment index stands for the page, which assumes the fragment manager holds the
        // pager's pages in page order with nothing before them.
        View raiz = activity.getSupportFragmentManager().getFragments().get(pagina).getView();
        // No-break spaces are removed, so assertions can be written with ordinary characters
        // whatever spacing the currency formatter used.
        return ((TextView) raiz.findViewById(id)).getText().toString().replace("\u00A0", "");
    }

    static String texto(Dialog dialogo, int id) {
        return ((TextView) dialogo.findViewById(id)).getText().toString();
    }

    /** The last ticket dialog (exibirDialogNovo) shown, or null. */
    static Dialog bilhete() {
        // Every shown dialog is scanned and the latest one holding the authentication field wins,
        // so older ticket dialogs or message dialogs never hide a newer ticket.
        Dialog bilhete = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            bilhete = dialog.findViewById(R.id.valueAutenticacao) != null ? dialog : bilhete;
        }
        return bilhete;
    }

    @Test
    public void matchesShowUnderLeagueHeadersAndSearchNarrowsThem() {
        ContainerActivity activity = principal();
        RecyclerView lista = activity.findViewById(R.id.rvJogos);
        for (String liga : new String[] {"Brasileirão Série A", "Premier League", "La Liga"}) {
            // Each league name must appear exactly once, as a single header above its matches
            // rather than repeated on each card.
            assertEquals(liga, 1, textos(lista, liga).size());
        }
        // The full item count, headers included, is kept to compare against after the search is
        // cleared.
        int todas = lista.getAdapter().getItemCount();

        MenuItem procurar = Shadows.shadowOf(activity).getOptionsMenu().findItem(R.id.mnProcurar);
        procurar.expandActionView();
        SearchView busca = (SearchView) procurar.getActionView();
        // With "madrid" the adapter keeps one league header plus two matches, 3 items in all.
        busca.setQuery("madrid", false);
        Apoio.esperar(() -> true);
        assertEquals("one header, two matches", 3, lista.getAdapter().getItemCount());
        assertEquals(1, textos(lista, "Real Madrid").size());

        // A two-letter query leaves the list at its full count.
        busca.setQuery("ma", false);
        Apoio.esperar(() -> true);
        assertEquals(todas, lista.getAdapter().getItemCount());

        // Collapsing the search view restores the full list even though a query was typed just
        // before.
        busca.setQuery("arsenal", false);
        procurar.collapseActionView();
        Apoio.esperar(() -> true);
        assertEquals(todas, lista.getAdapter().getItemCount());
    }

    @Test
    public void withoutMatchesSearchAndTheFixedBarWorkAndACardWithoutAMatchBinds() {
        Apoio.entrar("cambista", "1234");
        // Overwriting the stored hash with a value the server rejects makes the load fail, so the
        // screen opens with no matches.
        new SessaoControlador(RuntimeEnvironment.getApplication()).setParametro("usuarioHash", "vencido");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // Waits until the latest dialog, shown during the failed load, is no longer showing.
        Apoio.esperar(() -> !ShadowDialog.getLatestDialog().isShowing());
        MenuItem procurar = Shadows.shadowOf(activity).getOptionsMenu().findItem(R.id.mnProcurar);
        procurar.expandActionView();
        ((SearchView) procurar.getActionView()).setQuery("arsenal", false);
        procurar.collapseActionView();
        // Searching an empty list and collapsing the search leave the adapter at zero items
        // without throwing.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvJogos)).getAdapter().getItemCount());

        activity.mostrarSnackBar("Sem partidas");
        Apoio.esperar(() -> true);
        // The snackbar text is searched from the root view because the snackbar is not part of the
        // match list.
        assertEquals(1, textos(activity.findViewById(R.id.flDetalhesJogos).getRootView(), "Sem partidas").size());
        activity.esconderSnackBar();

        // Inflating a card and running its pending bindings with no match variable set must not
        // throw.
        CardJogoPrincipalBinding.inflate(activity.getLayoutInflater()).executePendingBindings();
    }

    @Test
    public void pickedOddsAndStakeGiveTheReturnWithinTheSessionLimits() {
        ContainerActivity activity = principal();
        tocarCotacao(activity, "Arsenal", "1.85");
        tocarCotacao(activity, "Arsenal", "1.85");
        assertEquals("a second tap removes the odd", "Jogos apostados: 0", texto(activity, 0, R.id.tvJogos));
        // A third tap selects the Arsenal odd again, so one pick stands before the Liverpool odd
        // is added.
        tocarCotacao(activity, "Arsenal", "1.85");

        // the other odds of Liverpool x Manchester City, on the odds screen
        textos(card(activity, "Liverpool"), "+ Opções").get(0).performClick();
        // The odds screen counts as open once its radio group is in the tree. The back press below
        // closes it, and the wait for the group to vanish confirms that.
        Apoio.esperar(() -> activity.findViewById(R.id.rgJogosAposta) != null);
        ((View) textos(activity.findViewById(R.id.rgJogosAposta), "1.48").get(0).getParent()).performClick();
        activity.onBackPressed();
        Apoio.esperar(() -> activity.findViewById(R.id.rgJogosAposta) == null);
        // After the choice on the odds screen, the card's "+ Opções" text carries the chosen price
        // 1.48, showing that the pick came back to the main list.
        assertTrue(textos(card(activity, "Liverpool"), "1.48").get(0).getText().toString().startsWith("+ Opções"));

        // btAddAposta4 and btAddAposta3 together bring an empty stake to 15,00; the send test
        // below takes btAddAposta4 alone as a stake of 10.
        activity.findViewById(R.id.btAddAposta4).performClick();
        activity.findViewById(R.id.btAddAposta3).performClick();
        Apoio.esperar(() -> true);
        assertEquals("15,00", ((TextView) activity.findViewById(R.id.etValorAposta)).getText().toString());
        // Two picks, Arsenal at 1.85 and Liverpool at 1.48, multiply to 2.738, and with a stake of
        // 15 the return is 15 x 2.738 = 41.07.
        assertEquals("Jogos apostados: 2", texto(activity, 0, R.id.tvJogos));
        // 15 x 1.85 x 1.48
        assertEquals("Retorno: R$ 41,07", texto(activity, 0, R.id.tvValo));

        // limite_premio_maximo of the login caps the return
        ((TextView) activity.findViewById(R.id.etValorAposta)).setText("400000");
        // With a 400000 stake the uncapped return would be 400000 x 2.738 = 1,095,200, so the
        // 10.000,00 shown is the cap.
        Apoio.esperar(() -> true);
        assertEquals("Retorno: R$ 10.000,00", texto(activity, 0, R.id.tvValo));
    }

    @Test
    public void betIsSentAndTheTicketShowsTheServersCounter() {
        ContainerActivity activity = principal();
        tocarCotacao(activity, "Arsenal", "1.85");
        // One pick on each card, Arsenal at 1.85 and Real Madrid at 2.95, followed by a stake of
        // 10, which the server's return below is computed from.
        tocarCotacao(activity, "Real Madrid", "2.95");
        activity.findViewById(R.id.btAddAposta4).performClick();
        ((ViewPager) activity.findViewById(R.id.vpTelas)).setCurrentItem(1);
        Apoio.esperar(() -> true);
        // Page 1 lists the two picks, one row each.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvJogosAposta)).getChildCount());

        activity.findViewById(R.id.btEnviarAposta).performClick();
        // Sending with no client name produces a validation message instead of a ticket.
        Apoio.esperar(() -> Apoio.dialogo(activity) != null);
        assertEquals("O nome do cliente não pode deixar em branco.", Apoio.dialogo(activity));

        ((TextView) activity.findViewById(R.id.etNomeApostador)).setText("Rita");
        activity.findViewById(R.id.btEnviarAposta).performClick();
        // The ticket dialog appears only after the server answers. Its counter is all digits, and
        // its authentication code is three dash-joined groups of four word characters.
        Apoio.esperar(() -> bilhete() != null);
        assertTrue(texto(bilhete(), R.id.valueContador).matches("\\d+"));
        assertTrue(texto(bilhete(), R.id.valueAutenticacao).matches("\\w{4}-\\w{4}-\\w{4}"));
        assertEquals("Rita", texto(bilhete(), R.id.valueNomeApostador));
        // 10 x 1.85 x 2.95, computed by the server
        assertEquals("54.58", texto(bilhete(), R.id.valueRetornoPossivel));
        // The ticket's list holds one row per pick.
        assertEquals(2, ((ListView) bilhete().findViewById(R.id.list_aposta_partida)).getAdapter().getCount());

        // After a bet is sent, the pick count drops back to zero and the pager returns to the bet
        // page.
        Apoio.esperar(() -> texto(activity, 0, R.id.tvJogos).equals("Jogos apostados: 0"));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vpTelas)).getCurrentItem());
    }

    @Test
    public void aServerErrorWithNoBodyOnSendingShowsAMessageAndKeepsTheBet() {
        ContainerActivity activity = principal();
        tocarCotacao(activity, "Arsenal", "1.85");
        activity.findViewById(R.id.btAddAposta4).performClick();
        ((ViewPager) activity.findViewById(R.id.vpTelas)).setCurrentItem(1);
        ((TextView) activity.findViewById(R.id.etNomeApostador)).setText("Rita");
        // The property is set only around the send and cleared in finally, so even a failing wait
        // cannot leave it set for later tests.
        System.setProperty("jogadacerta.servidor.falha", "realizar_aposta");
        try {
            activity.findViewById(R.id.btEnviarAposta).performClick();
            Apoio.esperar(() -> Apoio.dialogo(activity) != null);
        } finally {
            System.clearProperty("jogadacerta.servidor.falha");
        }
        assertEquals("Erro geral", Apoio.dialogo(activity));
        // The failed send keeps the single pick in place.
        assertEquals("Jogos apostados: 1", texto(activity, 0, R.id.tvJogos));
    }
}
