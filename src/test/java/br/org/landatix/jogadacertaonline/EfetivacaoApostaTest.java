/*
 * Both tests drive the screen through two helpers that share one rule: only dialogs shown after a
 * lookup starts count as its result. consultar records the current message fragment and the number
 * of dialogs already shown. It then submits the counter and waits until a different message
 * fragment or a new pre-bet dialog appears. preAposta scans only the new dialogs. Without this, a
 * lookup could return the answer to an earlier lookup.
 */
package br.org.landatix.jogadacertaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.view.ContainerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Pre-bets (EfetivacaoApostaActivity): looked up by counter, confirmed, or loaded into the bet screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR-w400dp-h3000dp")
public class EfetivacaoApostaTest {

    /** Types the counter, taps "Consultar" and waits for the pre-bet dialog (returned) or a message. */
    private static AlertDialog consultar(EfetivacaoApostaActivity tela, String contador) {
        // The fragment is compared by identity, not by presence, so a message left over from an
        // earlier lookup does not end this wait at once.
        Fragment mensagem = tela.getSupportFragmentManager().findFragmentByTag("dialog");
        // This snapshot is the start index for preAposta, so a pre-bet dialog from an earlier
        // lookup of the same counter is never returned again.
        int antes = ShadowDialog.getShownDialogs().size();
        ((TextView) tela.findViewById(R.id.editContadorAposta)).setText(contador);
        tela.findViewById(R.id.btnConsultaAposta).performClick();
        // The wait ends on either outcome: a message fragment that differs from the captured one,
        // or a pre-bet dialog shown after the snapshot.
        Apoio.esperar(() -> tela.getSupportFragmentManager().findFragmentByTag("dialog") != mensagem || preAposta(antes) != null);
        // The result is null when the lookup ended in a message, so callers that expect a dialog
        // fail there.
        return preAposta(antes);
    }

    /**
     * Dialogs are scanned from index antes onward, and the first one holding a valueNomeApostador
     * view counts as the pre-bet dialog. For example, with antes = 2 and four dialogs shown, only
     * indexes 2 and 3 are checked. The result is null if neither matches.
     */
    private static AlertDialog preAposta(int antes) {
        List<Dialog> dialogos = ShadowDialog.getShownDialogs();
        for (int i = antes; i < dialogos.size(); i++) {
            if (dialogos.get(i).findViewById(R.id.valueNomeApostador) != null) {
                return (AlertDialog) dialogos.get(i);
            }
        }
        return null;
    }

    @Test
    public void preBetIsFoundConfirmedIntoATicketAndRefusedTheSecondTime() {
        Apoio.entrar("cambista", "1234");
        EfetivacaoApostaActivity tela = Robolectric.buildActivity(EfetivacaoApostaActivity.class).setup().get();
        // An unknown counter yields only the message fragment, so the return value is ignored.
        consultar(tela, "9999");
        assertEquals("Aposta temporária não encontrada.", Apoio.dialogo(tela));

        // The "not found" fragment from the previous lookup is now the captured one, so only a new
        // fragment or a pre-bet dialog ends this wait.
        AlertDialog pre = consultar(tela, "9002");
        assertEquals("Ana Paula", ApostaTest.texto(pre, R.id.valueNomeApostador));
        assertEquals("5.00", ApostaTest.texto(pre, R.id.valueValorAposta));
        // The list shows one row per pick of the pre-bet, here two.
        assertEquals(2, ((ListView) pre.findViewById(R.id.list_aposta_partida)).getAdapter().getCount());

        // The positive button confirms the pre-bet, which produces a real ticket.
        pre.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Apoio.esperar(() -> ApostaTest.bilhete() != null);
        // the new bet's counter (seed bets are 1 to 3), not the pre-bet's 9002
        assertTrue(ApostaTest.texto(ApostaTest.bilhete(), R.id.valueContador).matches("\\d{1,3}"));
        assertEquals("Ana Paula", ApostaTest.texto(ApostaTest.bilhete(), R.id.valueNomeApostador));

        // A second lookup of a counter that has already been confirmed returns a message instead
        // of the dialog.
        consultar(tela, "9002");
        assertEquals("Aposta temporária 9002 já foi efetivada.", Apoio.dialogo(tela));

        Shadows.shadowOf(tela).clickMenuItem(android.R.id.home);
        assertTrue(tela.isFinishing());
    }

    @Test
    public void loadedPreBetShowsItsPicksAndStakeOnTheBetScreen() {
        Apoio.entrar("cambista", "1234");
        ActivityController<ContainerActivity> controle = Robolectric.buildActivity(ContainerActivity.class).setup();
        ContainerActivity principal = controle.get();
        // The wait lets the match cards load, so the picks of the loaded pre-bet have cards to be
        // marked on.
        Apoio.esperar(() -> ((RecyclerView) principal.findViewById(R.id.rvJogos)).getChildCount() > 0);

        Shadows.shadowOf(principal).clickMenuItem(R.id.action_efetivar_aposta);
        // The intent the menu started is reused below to build the pre-bet screen as if it had
        // been launched from here.
        Intent efetivar = Shadows.shadowOf(principal).getNextStartedActivity();
        // Pausing here and resuming after the other screen finishes mirrors leaving the main
        // screen and coming back. The assertions below read the main screen after that return.
        controle.pause();
        EfetivacaoApostaActivity tela = Robolectric.buildActivity(EfetivacaoApostaActivity.class, efetivar).setup().get();
        // The neutral button loads the pre-bet into the bet screen, where the positive button
        // would confirm it.
        consultar(tela, "9001").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Apoio.esperar(tela::isFinishing);
        controle.resume();
        // The condition is already true, so this only gives Apoio.esperar its pass over pending
        // work before the checks.
        Apoio.esperar(() -> true);

        // 9001: Arsenal x Chelsea "2" (4.20), Real Madrid x Barcelona "AM" (1.60), 10.00, Cliente Online
        assertTrue(((Checkable) ApostaTest.textos(ApostaTest.card(principal, "Arsenal"), "4.20").get(0).getParent()).isChecked());
        assertEquals(1, ApostaTest.textos(ApostaTest.card(principal, "Real Madrid"), "AM - 1.60").size());
        // The stake shows a decimal comma under the pt-BR configuration, while the pre-bet dialog
        // showed "5.00".
        assertEquals("10,00", ((TextView) principal.findViewById(R.id.etValorAposta)).getText().toString());
        assertEquals("Cliente Online", ((TextView) principal.findViewById(R.id.etNomeApostador)).getText().toString());

        ((ViewPager) principal.findViewById(R.id.vpTelas)).setCurrentItem(1);
        // The send button sits on the second page of the pager, so that page is selected first.
        principal.findViewById(R.id.btEnviarAposta).performClick();
        Apoio.esperar(() -> ApostaTest.bilhete() != null);
        assertEquals("Cliente Online", ApostaTest.texto(ApostaTest.bilhete(), R.id.valueNomeApostador));
    }
}
