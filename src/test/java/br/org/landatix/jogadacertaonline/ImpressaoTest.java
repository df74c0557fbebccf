/*
 * These tests cover printing: the ticket of a new bet, a reprint, the match list, and three ways a
 * printer is reached (an address typed into the picker, a paired Bluetooth device, a printer
 * connecting to the app's server). Most tests log in through principal, build the main screen and
 * open an Impressora in try-with-resources before triggering a print. They then read what arrived
 * through esperarImpressao. Closing the Impressora also closes the app's printer connection, so
 * the next print starts with no printer again. Two tests call the printer classes or the print
 * dialog directly, without a server-backed bet.
 */
package br.org.landatix.jogadacertaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.CotacaoPartida;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.ApostaResponse;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.CampeonatosResponse;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models.Dados;
import br.org.landatix.jogadacertaonline.impressao.ImpressaDatecs;
import br.org.landatix.jogadacertaonline.impressao.ImpressaoDatecsNova;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.AlertDialogApostaApuracao;
import br.org.landatix.jogadacertaonline.util.AlertDialogImpressaoPartidas;
import br.org.landatix.jogadacertaonline.util.MyApplication;
import br.org.landatix.jogadacertaonline.view.ContainerActivity;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImpressaoTest {

    /**
     * Login runs first so the session exists when the main screen is set up.
     */
    private ContainerActivity principal(String usuario, String senha) {
        Apoio.entrar(usuario, senha);
        return Robolectric.buildActivity(ContainerActivity.class).setup().get();
    }

    /**
     * Only the match id and the selected quote (type tA and value v) are set, which is what
     * inserting a pick into the client bet uses here.
     */
    private static Partida partida(int id, String tipo, String odd) {
        Partida partida = new Partida();
        partida.setIdPartida(id);
        Cotacao cotacao = new Cotacao();
        cotacao.settA(tipo);
        cotacao.setV(odd);
        partida.setCotacaoSelecionada(cotacao);
        return partida;
    }

    /** Places a bet on matches 3 (home) and 4 (away) as ConfirmarApostaFr does; shows the ticket dialog. */
    private ApostaResponse apostar(ContainerActivity principal) {
        // The client bet is cleared first so that picks left from an earlier call are not sent
        // along with these two.
        NegocioJogadaCerta negocio = NegocioJogadaCerta.getInstancia();
        negocio.limparApostaCliente();
        negocio.inserirPartidaApostaCliente(partida(3, "1", "1.95"));
        negocio.inserirPartidaApostaCliente(partida(4, "3", "4.20"));
        // The stake is given with a decimal comma, as it is typed on the bet screen.
        negocio.setValorApostaCliente("10,00");
        negocio.recuperarApostaCliente().setCliente("Cliente Impresso");
        // A one-element array lets the anonymous listener hand its result back, because the local
        // reference must stay effectively final.
        ApostaResponse[] resposta = new ApostaResponse[1];
        SessaoControlador sessao = new SessaoControlador(principal);
        negocio.confirmarApostaCliente(new NegocioJogadaCerta.NegocioViewListener<Object>() {
            public void atualizar(Object retorno, int id) {
                resposta[0] = (ApostaResponse) retorno;
                // The ticket dialog is shown, and its positive button is what the first test
                // presses to print.
                AlertDialogApostaApuracao.exibirDialogNovo(principal, resposta[0], true);
            }

            public void erro(String msg) {
                // A server error is turned into an assertion failure with the server's message.
                throw new AssertionError(msg);
            }
        }, sessao.getParametro("usuarioId"), sessao.getParametro("usuarioHash"));
        // The wait ends once atualizar has stored the response.
        Apoio.esperar(() -> resposta[0] != null);
        return resposta[0];
    }

    @Test
    public void theTicketOfAPlacedBetPrints() throws Exception {
        ContainerActivity principal = principal("cambista", "1234");
        // The counter and estimated prize from the response are what the printed text is checked
        // against.
        Dados aposta = apostar(principal).getApostaDados().getDados();
        // The printer is created after the bet is placed, so only the ticket printed by the button
        // below is read.
        try (Impressora impressora = new Impressora()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs of spaces are collapsed to one, so the field checks below don't depend on
            // padding width.
            String texto = impressora.esperarImpressao().replaceAll(" +", " ");
            assertTrue(texto, texto.contains("Contador: " + aposta.getContador()));
            assertTrue(texto, texto.contains("Apostador: Cliente Impresso"));
            assertTrue(texto, texto.contains("Arsenal X Chelsea \n2 -----------------------------> 4.20"));
            assertTrue(texto, texto.contains("Valor Apostado: 10.00"));
            assertTrue(texto, texto.contains("Premio: " + aposta.getValorEstimado()));
        }
    }

    @Test
    public void pickingAPairedBluetoothPrinterSavesItAndPrintsThroughIt() throws Exception {
        ContainerActivity principal = principal("cambista", "1234");
        // The address is paired with the enabled adapter, so the picker lists it and
        // esperarImpressao taps it.
        try (Impressora impressora = Impressora.bluetooth("00:11:22:AA:BB:CC")) {
            Shadows.shadowOf(principal).clickMenuItem(R.id.action_imprimir_ultima_aposta);
            assertTrue(impressora.esperarImpressao().contains("Contador:"));
            // The chosen device is saved in the "PrefNameDadosBasicos" preferences under
            // "address".
            assertEquals("00:11:22:AA:BB:CC", new SessaoControlador(principal, "PrefNameDadosBasicos").getParametro("address"));
        }
    }

    @Test
    public void ticketsSentInQuickSuccessionPrintOnceEach() throws Exception {
        // The print method is called directly on MyApplication, bypassing any screen.
        MyApplication app = (MyApplication) principal("cambista", "1234").getApplication();
        try (Impressora impressora = new Impressora()) {
            // The first ticket is printed alone so that the picker is answered and the connection
            // is open before the burst.
            app.printTextDatecs("Bilhete 1{br}", "aposta");
            impressora.esperarImpressao();
            for (int i = 2; i <= 6; i++) {
                // Five tickets are sent back to back without waiting, each padded with 500 extra
                // lines, so every job is large.
                app.printTextDatecs("Bilhete " + i + "{br}" + "{s}linha{br}".repeat(500), "aposta");
            }
            // The result holds everything printed so far, including ticket 1.
            String texto = impressora.esperarImpressao();
            for (int i = 1; i <= 6; i++) {
                // With limit -1 the split keeps trailing empty strings, so pieces minus one equals
                // the number of occurrences even at the end of the text. For example, "a Bilhete
                // 2\nb" splits into two pieces, giving 1. The {br} after each number is expected
                // as a newline.
                assertEquals("Bilhete " + i, 1, texto.split("Bilhete " + i + "\n", -1).length - 1);
            }
        }
    }

    @Test
    public void thePickerLeftOpenIsNotOpenedAgainAndTheTypedAddressPrints() throws Exception {
        ContainerActivity principal = principal("cambista", "1234");
        try (Impressora impressora = new Impressora()) {
            Shadows.shadowOf(principal).clickMenuItem(R.id.action_imprimir_ultima_aposta);
            Apoio.esperar(() -> seletorAberto(principal));
            // getNextStartedActivity takes the picker's intent off the queue. The picker is built
            // but left unanswered, so a later seletorAberto sees only a newly started picker.
            DeviceListActivity seletor = Robolectric.buildActivity(DeviceListActivity.class,
                    Shadows.shadowOf(principal).getNextStartedActivity()).setup().get();
            Thread.sleep(6000); // the print worker tries again every 5 s
            // After more than one retry interval, no second picker intent has been queued.
            assertFalse("a second picker", seletorAberto(principal));

            ((EditText) seletor.findViewById(R.id.editEnderecoRede)).setText(impressora.getEndereco());
            seletor.findViewById(R.id.btnConectarRede).performClick();
            assertTrue(seletor.isFinishing());
            // Once the address is typed, the pending reprint reaches the printer.
            assertTrue(impressora.esperarImpressao().contains("Contador:"));
        }
    }

    /**
     * peekNextStartedActivity leaves the intent queued. The result is true only when that intent
     * targets the picker.
     */
    private static boolean seletorAberto(ContainerActivity principal) {
        Intent aberta = Shadows.shadowOf(principal).peekNextStartedActivity();
        return aberta != null && aberta.getComponent().getClassName().equals(DeviceListActivity.class.getName());
    }

    @Test
    public void aPrinterConnectingInToThePrinterServerIsUsed() throws Exception {
        ContainerActivity principal = principal("cambista", "1234");
        // This printer connects in to the app's server when the picker opens, instead of waiting
        // for the app to reach it.
        try (Impressora impressora = Impressora.entrando()) {
            Shadows.shadowOf(principal).clickMenuItem(R.id.action_imprimir_ultima_aposta);
            assertTrue(impressora.esperarImpressao().contains("Contador:"));
        }
    }

    @Test
    public void reprintPrintsTheEmployeesLastBetMarkedAsReprint() throws Exception {
        ContainerActivity principal = principal("cambista", "1234");
        // A bet is placed first so that this employee has a last bet to reprint.
        String contador = apostar(principal).getApostaDados().getDados().getContador();
        try (Impressora impressora = new Impressora()) {
            Shadows.shadowOf(principal).clickMenuItem(R.id.action_imprimir_ultima_aposta);
            String texto = impressora.esperarImpressao().replaceAll(" +", " ");
            assertTrue(texto, texto.contains("Contador: " + contador));
            assertTrue(texto, texto.contains("(REIMPRESSAO)"));
        }
    }

    @Test
    public void reprintWithNoBetYetShowsTheServersMessage() {
        // This user gets the server's "no bet" answer, as the assertion below shows.
        Apoio.entrar("antonio", "1234");
        ActivityController<ContainerActivity> principal = Robolectric.buildActivity(ContainerActivity.class).setup();
        // another screen opened and closed: the messages come back to the main screen
        principal.pause();
        Robolectric.buildActivity(ConsultaApostaActivity.class).setup().get().finish();
        principal.resume();
        Shadows.shadowOf(principal.get()).clickMenuItem(R.id.action_imprimir_ultima_aposta);
        // The server's message reaches a toast with a "Msg: " prefix.
        assertEquals("Msg: Nenhuma aposta feita por este funcionário.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMatchListPrintsTheChosenDayAndLeague() throws Exception {
        ContainerActivity principal = principal("cambista", "1234");
        RecyclerView jogos = principal.findViewById(R.id.rvJogos);
        // The wait lets the match list load before the print-options dialog is opened.
        Apoio.esperar(() -> jogos.getAdapter().getItemCount() > 0);
        Shadows.shadowOf(principal).clickMenuItem(R.id.action_imprimir_partidas);
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();

        // Tomorrow is formatted as dd/MM/yyyy, the same form the day checkboxes show.
        String amanha = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        ListView dias = dialogo.findViewById(R.id.list_partida_dia);
        // getView with a null convertView builds each row afresh to reach its checkbox.
        for (int i = 0; i < dias.getAdapter().getCount(); i++) {
            CheckBox dia = dias.getAdapter().getView(i, null, dias).findViewById(R.id.checkBoxDia);
            // A box is clicked only when its state differs from "this is tomorrow", so only
            // tomorrow ends up checked. For example, a checked today is cleared and an unchecked
            // tomorrow is set.
            if (dia.isChecked() != dia.getText().toString().equals(amanha)) {
                dia.performClick();
            }
        }
        Spinner ligas = dialogo.findViewById(R.id.spinnerLigaImpressao);
        // If no item matches, the current selection is left as it is.
        for (int i = 0; i < ligas.getCount(); i++) {
            if ("Premier League".equals(ligas.getItemAtPosition(i))) {
                ligas.setSelection(i);
            }
        }
        try (Impressora impressora = new Impressora()) {
            dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String texto = impressora.esperarImpressao();
            assertTrue(texto, texto.contains(amanha));
            assertTrue(texto, texto.contains("Arsenal X Chelsea"));
            assertTrue(texto, texto.contains("Liverpool X Manchester"));
            assertFalse(texto, texto.contains("Real Madrid"));
            assertFalse(texto, texto.contains("Corinthians"));
        }
    }

    @Test
    public void matchListHeadersFollowTheSortedQuotesOfTheirValues() {
        // A single match with five quotes is built by hand, with no server involved.
        Partida partida = new Partida();
        partida.setDataJogo("2030-01-02");
        partida.setHoraJogo("10:00");
        partida.setTimeCasa("Casa");
        partida.setTimeFora("Fora");
        List<Cotacao> dadas = new ArrayList<>();
        // The quotes are added in descending order 5 to 1, so the list is the reverse of ordenacao
        // and any listing must reorder it itself.
        for (int ordem = 5; ordem >= 1; ordem--) {
            Cotacao cotacao = new Cotacao();
            cotacao.setIdCotacao(ordem);
            cotacao.setOrdenacao(ordem);
            // Because '@' comes just before 'A', ordem 1 to 5 gives the names QA to QE.
            cotacao.setAbreviatura("Q" + (char) ('@' + ordem));
            dadas.add(cotacao);
            // The quote value is ordem + 1: ordem 1 gives 2 and ordem 5 gives 6.
            partida.getListCotacaoPartida().put(ordem, new CotacaoPartida(ordem, new BigDecimal(ordem + 1), ordem));
        }
        ImpressaDatecs antiga = new ImpressaDatecs();
        ImpressaoDatecsNova nova = new ImpressaoDatecsNova();
        HashMap<Integer, String> ligas = new HashMap<>();
        ArrayList<Partida> partidas = new ArrayList<>(Collections.singletonList(partida));
        // The three listing methods of each printer class get the same match, leagues and quotes.
        List<Function<ArrayList<Cotacao>, String>> listagens = Arrays.asList(
                c -> antiga.imprimirPartidasV2(partidas, c, ligas), c -> antiga.imprimirPartidas(partidas, c, ligas),
                c -> antiga.imprimirPartidasV3(partidas, c, ligas), c -> nova.imprimirPartidasV2(partidas, c, ligas),
                c -> nova.imprimirPartidas(partidas, c, ligas), c -> nova.imprimirPartidasV3(partidas, c, ligas));
        for (Function<ArrayList<Cotacao>, String> listagem : listagens) {
            // values print in ascending ordenacao (QA = 2.00 ... QE = 6.00), so must the headers
            String texto = listagem.apply(new ArrayList<>(dadas));
            Matcher cabecalho = Pattern.compile("Q[A-E]").matcher(texto);
            String anterior = "";
            while (cabecalho.find()) {
                // Each header must be strictly greater than the one before it, and "" is below any
                // match, so QA to QE must appear in ascending order.
                assertTrue(texto, cabecalho.group().compareTo(anterior) > 0);
                anterior = cabecalho.group();
            }
            // The last header must be QE, which also fails a listing that printed no headers at
            // all (anterior would still be "").
            assertEquals(texto, "QE", anterior);
        }
    }

    @Test
    public void aLeagueNameWithoutTheCountryMarkerIsListedWhole() {
        ContainerActivity principal = principal("cambista", "1234");
        // Two leagues with no matches are parsed from JSON, "Liga" first and "BR" second.
        CampeonatosResponse campeonatos = new Gson().fromJson("{\"campeonatos\":[{\"id\":7,\"campeonato\":\"Liga\",\"partidas\":[]},"
                + "{\"id\":8,\"campeonato\":\"BR\",\"partidas\":[]}]}", CampeonatosResponse.class);
        // The derived lists are rebuilt after parsing, before the dialog reads the response.
        campeonatos.atualizarListas();
        AlertDialogImpressaoPartidas.exibirDialogImpressaoNovo(principal, campeonatos);
        Spinner ligas = ShadowDialog.getLatestDialog().findViewById(R.id.spinnerLigaImpressao);
        // Position 0 holds another entry. The leagues follow at 1 and 2, with BR before Liga even
        // though Liga comes first in the JSON.
        assertEquals("BR", ligas.getItemAtPosition(1));
        assertEquals("Liga", ligas.getItemAtPosition(2));
    }
}
