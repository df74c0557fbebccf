package br.org.landatix.jogadacertaonline;

import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import br.org.landatix.jogadacertaonline.util.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test support: a printer that keeps the text the app prints to it. With no printer connected,
 * a print opens the app's printer picker; {@link #esperarImpressao()} answers it as a user would
 * and returns what gets printed. Close it at the end of the test: that also closes the app's
 * printer connection.
 */
public final class Impressora implements Closeable {

    /** Port of the app's PrinterServer in tests, instead of 9100 (helpers run tests in parallel). */
    public static final int PORTA_SERVIDOR_APP = portaDoServidorApp();

    private final ServerSocket servidor;
    private final String bluetooth;
    private final ByteArrayOutputStream recebido = new ByteArrayOutputStream();
    private volatile long ultimaChegada;
    private volatile Socket conexao;
    private boolean recebendo;
    private int devolvido;

    private Impressora(boolean rede, String bluetooth) throws IOException {
        this.bluetooth = bluetooth;
        servidor = rede ? new ServerSocket(0, 5, InetAddress.getLoopbackAddress()) : null;
        if (rede) {
            new Thread(() -> {
                try {
                    conexao = servidor.accept();
                    receber(conexao.getInputStream());
                } catch (IOException e) {
                    // fechada
                }
            }).start();
        }
    }

    /** A network printer listening on 127.0.0.1:&lt;free port&gt;: its address is typed into the picker. */
    public Impressora() throws IOException {
        this(true, null);
    }

    /** A printer that connects in to the app's PrinterServer (127.0.0.1:PORTA_SERVIDOR_APP) once the picker opens. */
    public static Impressora entrando() throws IOException {
        return new Impressora(false, null);
    }

    /** A Bluetooth printer paired with the (enabled) adapter under this address: it is tapped in the picker. */
    public static Impressora bluetooth(String endereco) throws IOException {
        BluetoothAdapter adaptador = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(adaptador).setEnabled(true);
        Shadows.shadowOf(adaptador).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance(endereco)));
        return new Impressora(false, endereco);
    }

    /** "127.0.0.1:port" of the network printer, as typed into the picker. */
    public String getEndereco() {
        return "127.0.0.1:" + servidor.getLocalPort();
    }

    /**
     * Runs the main looper, answering the printer picker when it opens, until a print has arrived
     * since the last call and 0.5 s passed with nothing more (15 s at most: the app retries every
     * 5 s). Returns all the text printed so far.
     */
    public String esperarImpressao() throws IOException {
        long limite = System.currentTimeMillis() + 15000;
        while (recebido.size() == devolvido || System.currentTimeMillis() - ultimaChegada < 500) {
            assertTrue("nothing printed", System.currentTimeMillis() < limite);
            Intent aberta = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (aberta != null && DeviceListActivity.class.getName().equals(aberta.getComponent().getClassName())) {
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                atender(aberta);
            }
            BluetoothSocket socket = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mBluetoothSocket");
            if (bluetooth != null && socket != null && !recebendo) {
                // Robolectric's Bluetooth socket writes into a pipe that this end reads
                receber(Shadows.shadowOf(socket).getOutputStreamSink());
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        devolvido = recebido.size();
        return new String(recebido.toByteArray(), StandardCharsets.UTF_8);
    }

    private void atender(Intent aberta) {
        DeviceListActivity seletor = Robolectric.buildActivity(DeviceListActivity.class, aberta).setup().get();
        if (bluetooth != null) {
            ListView lista = seletor.findViewById(R.id.list_dispositivos);
            lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
        } else if (servidor != null) {
            ((EditText) seletor.findViewById(R.id.editEnderecoRede)).setText(getEndereco());
            seletor.findViewById(R.id.btnConectarRede).performClick();
        } else {
            // the app opens the picker just before its PrinterServer starts listening
            for (long limite = System.currentTimeMillis() + 2000; conexao == null; ) {
                try {
                    conexao = new Socket(InetAddress.getLoopbackAddress(), PORTA_SERVIDOR_APP);
                    receber(conexao.getInputStream());
                } catch (IOException e) {
                    assertTrue("the app's PrinterServer does not listen", System.currentTimeMillis() < limite);
                }
            }
        }
    }

    /** Keeps what arrives on the stream, on a thread of its own. */
    private void receber(final InputStream entrada) {
        recebendo = true;
        new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                for (int lidos; (lidos = entrada.read(buffer)) > 0; ) {
                    recebido.write(buffer, 0, lidos);
                    ultimaChegada = System.currentTimeMillis();
                }
            } catch (IOException e) {
                // fechada
            }
        }).start();
    }

    @Override
    public void close() throws IOException {
        ((MyApplication) RuntimeEnvironment.getApplication()).closeActiveConnection();
        if (conexao != null) {
            conexao.close();
        }
        if (servidor != null) {
            servidor.close();
        }
    }

    private static int portaDoServidorApp() {
        String definida = System.getProperty("jogadacerta.impressora.porta");
        if (definida != null) {
            return Integer.parseInt(definida);
        }
        try (ServerSocket livre = new ServerSocket(0)) {
            System.setProperty("jogadacerta.impressora.porta", String.valueOf(livre.getLocalPort()));
            return livre.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
