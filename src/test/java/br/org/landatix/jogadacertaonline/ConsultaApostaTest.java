/*
 * Tests the bet lookup screen against the seeded bets listed below: a counter is typed, Consultar
 * is pressed, and the resulting AlertDialog is read, printed or shared. @Before opens the screen
 * fresh for each test through abrirPeloMenu, which BolaoTest also uses to reach its own screen.
 * consultar waits for the dialog because it appears only after the reply. An unknown counter shows
 * a message dialog instead.
 */
package br.org.landatix.jogadacertaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.view.ContainerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Seeded bets of yesterday: 1 (Carlos Souza) Cruzeiro 2 x 1 Botafogo "1" and Tottenham 1 x 1 Newcastle "X", both hit;
 * 2 (Pedro Alves) "2" on Cruzeiro 2 x 1 Botafogo, lost.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultaApostaTest {

    private ConsultaApostaActivity tela;

    @Before
    public void abrir() {
        // A fresh screen for each test, stored in the field the tests share.
        tela = abrirPeloMenu(R.id.action_consultar_aposta, ConsultaApostaActivity.class);
    }

    /** Logs cambista in and opens the screen through the main screen's menu item. */
    static <T extends Activity> T abrirPeloMenu(int item, Class<T> classe) {
        Apoio.entrar("cambista", "1234");
        ContainerActivity principal = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        Shadows.shadowOf(principal).clickMenuItem(item);
        Intent aberta = Shadows.shadowOf(principal).getNextStartedActivity();
        // The menu item must start exactly the expected class before its intent is used to build
        // that activity.
        assertEquals(classe.getName(), aberta.getComponent().getClassName());
        return Robolectric.buildActivity(classe, aberta).setup().get();
    }

    /** Types the counter, taps "Consultar" and returns the bet dialog. */
    static AlertDialog consultar(ConsultaApostaActivity tela, String contador) {
        ((TextView) tela.findViewById(R.id.editContadorAposta)).setText(contador);
        tela.findViewById(R.id.btnConsultaAposta).performClick();
        // Waits until the newest dialog is an AlertDialog, so other kinds of dialog shown in the
        // meantime do not end the wait.
        Apoio.esperar(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSeededBetIsFoundByItsCounterWithItsPicksScoresAndHits() {
        Dialog dialogo = consultar(tela, "1");
        assertEquals("1", ((TextView) dialogo.findViewById(R.id.valueContador)).getText().toString());
        assertEquals("Carlos Souza", ((TextView) dialogo.findViewById(R.id.valueNomeApostador)).getText().toString());
        ListView lista = dialogo.findViewById(R.id.list_aposta_partida);
        ListAdapter palpites = lista.getAdapter();
        List<String> linhas = new ArrayList<>();
        for (int i = 0; i < palpites.getCount(); i++) {
            TextView partida = palpites.getView(i, null, lista).findViewById(R.id.tvPartida);
            TextView acertou = palpites.getView(i, null, lista).findViewById(R.id.tvAcertou);
            // Each row joins the match text (home, score and away on separate lines) and the hit
            // mark with a space, e.g. "Cruzeiro\n2 x 1\nBotafogo S".
            linhas.add(partida.getText() + " " + acertou.getText());
        }
        assertEquals(2, linhas.size());
        // Both picks of bet 1 hit, so each row ends in "S".
        assertTrue(linhas.toString(), linhas.contains("Cruzeiro\n2 x 1\nBotafogo S"));
        assertTrue(linhas.toString(), linhas.contains("Tottenham\n1 x 1\nNewcastle S"));
    }

    @Test
    public void printingDeliversTheServersTicketTextToThePrinter() throws Exception {
        AlertDialog dialogo = consultar(tela, "2");
        try (Impressora impressora = new Impressora()) {
            // The positive button prints. The server's ticket text has labels padded to a fixed
            // width and marks the lost pick "ERROU".
            dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String texto = impressora.esperarImpressao();
            assertTrue(texto, texto.contains("Contador:     2\nApostador:    Pedro Alves"));
            assertTrue(texto, texto.contains("Cruzeiro X Botafogo"));
            assertTrue(texto, texto.contains("2 x 1 ERROU"));
        }
    }

    @Test
    public void anUnknownCounterShowsTheServersMessage() {
        ((TextView) tela.findViewById(R.id.editContadorAposta)).setText("987654");
        tela.findViewById(R.id.btnConsultaAposta).performClick();
        Apoio.esperar(() -> Apoio.dialogo(tela) != null);
        // The message comes from the server, not from the screen.
        assertEquals("Aposta não encontrada.", Apoio.dialogo(tela));
    }

    @Test
    public void sharingSavesTheTicketJpegAndOffersItThroughAChooser() throws Exception {
        File imagem = new File(tela.getFilesDir(), "MyImages/aposta_salva.jpg");
        // The neutral button shares the ticket; the wait ends only when a chooser intent is
        // pending.
        consultar(tela, "2").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Apoio.esperar(() -> Shadows.shadowOf(tela).peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(Shadows.shadowOf(tela).peekNextStartedActivity().getAction()));

        byte[] bytes = Files.readAllBytes(imagem.toPath());
        // A JPEG file starts with the bytes 0xFF 0xD8. Masking with 0xFF turns the signed bytes
        // into 0–255 for the comparison.
        assertTrue(bytes.length > 100 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8);
        Intent chooser = Shadows.shadowOf(tela).getNextStartedActivity();
        // The chooser wraps the actual ACTION_SEND intent, which is read from EXTRA_INTENT.
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("image/jpeg", envio.getType());
        Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is offered through a content URI on the app's provider authority, not as a
        // file path.
        assertEquals("content://br.org.landatix.jogadacertaonline/imagens/aposta_salva.jpg", uri.toString());
        // Read permission must be granted so the receiving app can open the URI.
        assertTrue((envio.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
