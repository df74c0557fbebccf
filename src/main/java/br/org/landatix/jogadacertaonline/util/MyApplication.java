/*
 * Holds application-wide state reached through getInstance, and owns the single connection to a
 * receipt printer. The printer is reached over Bluetooth by a stored MAC address, over TCP, or
 * through a PrinterServer that waits for the printer while a device picker is shown. Every connect
 * path ends in initPrinter, which wraps the streams in a ProtocolAdapter and sets mPrinter, and
 * each reconnect first calls closeActiveConnection to release the printer, sockets and server.
 * Print requests go into poolImpressao, and a background worker drains it under the instance lock,
 * reconnecting and retrying every 5 s while the printer is missing or fails. Toasts, progress
 * dialogs and the picker all run on the Activity given to setActivity, so that must be set first;
 * the class also copies the session's login id and hash into requests.
 */
package br.org.landatix.jogadacertaonline.util;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import br.org.landatix.jogadacertaonline.DeviceListActivity;
import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.conexao.HttpAsyncTask;
import br.org.landatix.jogadacertaonline.datecsprinter.PrinterServer;
import br.org.landatix.jogadacertaonline.datecsprinter.PrinterServerListener;
import br.org.landatix.jogadacertaonline.dominio.Aposta;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.CredenciaisUsuario;
import br.org.landatix.jogadacertaonline.impressao.ImpressaDatecs;
import br.org.landatix.jogadacertaonline.json.JsonUtilParse;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;

import com.datecs.api.printer.Printer;
import com.datecs.api.printer.ProtocolAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Request code used both to open DeviceListActivity in waitForConnection and to close it again
     * with finishActivity once a printer connects to the server.
     */
    public static final int REQUEST_GET_DEVICE = 0;
    /**
     * Port used by establishNetworkConnection when the address has no port part or a non-numeric
     * one.
     */
    private static final int DEFAULT_NETWORK_PORT = 9100;
    /**
     * getInstance returns the running application, set in onCreate, so its fields are shared by
     * every caller that goes through getInstance.
     */
    private static MyApplication ourInstance;
    private static final boolean DEBUG = true;
    /**
     * Passed as resetConnection to every error call in this class; while it is false, its default,
     * connect and poll failures show nothing and start no new wait, so they appear only in the
     * log.
     */
    private boolean mRestart;
    private HashMap<Integer,Integer> hmApostaTemporariaPartidas;
    /**
     * Volatile so the poll thread, which compares the adapter it captured with this field, sees a
     * release or replacement made on another thread.
     */
    private volatile ProtocolAdapter mProtocolAdapter;
    private Printer mPrinter;
    /**
     * Screen that toasts, progress dialogs and the device picker run on; toast, error, doJob and
     * waitForConnection use it with no null check.
     */
    private Activity activity;
    /**
     * Picker screen, when one has been set; waitForConnection opens a new picker only while this
     * is null or finishing.
     */
    private Activity seletor;
    /**
     * Holds either a direct TCP socket or the one accepted by PrinterServer, so
     * closeNetworkConnection closes whichever kind is in use.
     */
    private Socket mPrinterSocket;
    private PrinterServer mPrinterServer;
    private BluetoothSocket mBluetoothSocket;
    /**
     * Reassigned by onCreate, both conexaoImpressora methods and both atribuirSessao methods, each
     * time with a new SessaoControlador, so it reflects whichever ran last.
     */
    private SessaoControlador sessaoControladorPrinter;
    /**
     * Pending print jobs, each a map with the keys "tipo" and "texto"; filled by printTextDatecs
     * and emptied by printJobDatecs, both under the instance lock, and an entry leaves only after
     * its text has been flushed.
     */
    private List<Map<String, String>>  poolImpressao = new ArrayList<Map<String, String>>();
    private String apostaTemporariaValor;
    private String apostaTemporariaApostador;

    public HashMap<Integer, Integer> getHmApostaTemporariaPartidas() {
        return hmApostaTemporariaPartidas;
    }

    public void setHmApostaTemporariaPartidas(HashMap<Integer, Integer> hmApostaTemporariaPartidas) {
        this.hmApostaTemporariaPartidas = hmApostaTemporariaPartidas;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return ourInstance;
    }

    /**
     * Receives status events read by the poll thread that initPrinter starts; each event shows a
     * toast on the current activity, while card and barcode reads are ignored.
     */
    private final ProtocolAdapter.ChannelListener mChannelListener = new ProtocolAdapter.ChannelListener() {
        @Override
        public void onReadCard() { }

        @Override
        public void onReadEncryptedCard() {
            toast(getString(R.string.msg_read_encrypted_card));
        }

        @Override
        public void onReadBarcode() {

        }

        @Override
        public void onPaperReady(boolean ready) {
            if (ready) {
                toast(getString(R.string.msg_paper_ready));
            } else {
                toast(getString(R.string.msg_no_paper));
            }
        }

        @Override
        public void onOverHeated(boolean overheated) {
            if (overheated) {
                toast(getString(R.string.msg_overheated));
            }
        }

        @Override
        public void onLowBattery(boolean lowbattery) {
            if (lowbattery) {
                toast(getString(R.string.msg_low_battery));
            }
        }
    };

    @Override
    public void onCreate() {
        // The session is opened before super.onCreate and ourInstance is published last, so
        // getInstance returns null until both steps are done.
        sessaoControladorPrinter = new SessaoControlador(getApplicationContext(), "PrefNameDadosBasicos");
        super.onCreate();
        ourInstance = this;
    }

    /**
     * Puts the stored login id and hash into the given object under "idLogin" and "hash" and
     * returns that same object; a JSONException is only printed, keeping any key put before it.
     */
    public JSONObject atribuirSessao(JSONObject jsonInput){
        // Replaces the shared field with a SessaoControlador built without a preference name; a
        // later reader of the field sees this one until conexaoImpressora or onCreate swaps it
        // again.
        sessaoControladorPrinter = new SessaoControlador(getApplicationContext());
        try {
            jsonInput.put("idLogin", sessaoControladorPrinter.getParametro("usuarioId"));
            jsonInput.put("hash", sessaoControladorPrinter.getParametro("usuarioHash"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonInput;
    }

    /**
     * Same two session values as the JSON version, returned in a new CredenciaisUsuario instead.
     */
    public CredenciaisUsuario atribuirSessao(){
        sessaoControladorPrinter = new SessaoControlador(getApplicationContext());
        CredenciaisUsuario credenciaisUsuario = new CredenciaisUsuario();
        credenciaisUsuario.setIdLogin(sessaoControladorPrinter.getParametro("usuarioId"));
        credenciaisUsuario.setHash(sessaoControladorPrinter.getParametro("usuarioHash"));
        return credenciaisUsuario;
    }

    public Printer getmPrinter() {
        return mPrinter;
    }

    public void setmPrinter(Printer mPrinter) {
        this.mPrinter = mPrinter;
    }

    /**
     * Estabelece uma conexão com a impressora. Avisos serão passados a Activity quando necessário
     * O Mac Address da impressora é lido do parâmetro "address" da sessão
     */
    public void conexaoImpressora(){
        sessaoControladorPrinter = new SessaoControlador(getApplicationContext(), "PrefNameDadosBasicos");
        String address = sessaoControladorPrinter.getParametro("address");
        Log.d("PrinterSample", "Address: " + address);
        // A valid MAC goes straight to Bluetooth with dialogs on; otherwise the picker and
        // PrinterServer wait for the printer, but only when a Bluetooth adapter exists and is on,
        // so with Bluetooth off nothing happens.
        if (BluetoothAdapter.checkBluetoothAddress(address)) { // Connect to bluetooth device by address
            establishBluetoothConnection(address, true);
        } else {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                waitForConnection();
            }
        }
    }

    /**
     * Estabelece uma conexão com a impressora. Avisos serão passados a Activity quando necessário
     * @param exibirDialogConexao False para não exibir diálogos de conexão, True para exibir
     */
    public void conexaoImpressora(boolean exibirDialogConexao){
        sessaoControladorPrinter = new SessaoControlador(getApplicationContext(), "PrefNameDadosBasicos");
        String address = sessaoControladorPrinter.getParametro("address");
        Log.d("PrinterSample", "Address: " + address);
        // A missing address opens the picker and server; checkBluetoothAddress then rejects null
        // as well, so no Bluetooth attempt follows. A stored address that is not a valid MAC does
        // neither.
        if (address == null){
            waitForConnection();
        }
        if (BluetoothAdapter.checkBluetoothAddress(address)) { // Connect to bluetooth device by address
            establishBluetoothConnection(address, exibirDialogConexao);
        }
    }

    /**
     * Builds mPrinter on the given streams. With the protocol enabled, channel 1 carries print
     * data and a poll thread reads its events, and the method returns false; otherwise the raw
     * streams are used, status is logged and it returns true. Callers in this class ignore the
     * result.
     */
    private Boolean initPrinter(InputStream in, OutputStream out) throws IOException {
        mProtocolAdapter = new ProtocolAdapter(in, out);
        Boolean initPrinter = false;
        Log.d("PrinterSample", "initPrinter()");
        if (mProtocolAdapter.isProtocolEnabled()) {
            final ProtocolAdapter.Channel channel = mProtocolAdapter.getChannel(1);
            // Captured so the poll thread can later tell whether its adapter is still the current
            // one.
            final ProtocolAdapter adapter = mProtocolAdapter;
            channel.setListener(mChannelListener);

            // Create new event pulling thread
                new Thread(new Runnable() {
                @Override
                public void run() {
                    // Polls every 50 ms. An interrupt is swallowed and polling continues; only an
                    // IOException from pullEvent ends the loop, and it then calls error with
                    // mRestart, unless a close or reconnect has released this adapter.
                    while (true) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        try {
                            channel.pullEvent();
                        } catch (final IOException e) {
                            e.printStackTrace();
                            if (adapter == mProtocolAdapter) error(e.getMessage(), mRestart);
                            break;
                        }

                    }
                }
            }).start();

            mPrinter = new Printer(channel.getInputStream(), channel.getOutputStream());
        } else {
            mPrinter = new Printer(mProtocolAdapter.getRawInputStream(), mProtocolAdapter.getRawOutputStream());
            Log.d("PrinterSample", "Iniciou a impressora  ----------------------------------------------------");
            Log.d("PrinterSample", "mPrinter.getStatus()"+mPrinter.getStatus());
            Log.d("PrinterSample", "mPrinter.getTemperature()" +mPrinter.getTemperature());
            Log.d("PrinterSample", "mPrinter.getInformation()"+mPrinter.getInformation());
            Log.d("PrinterSample", "mPrinter.getVoltage()"+mPrinter.getVoltage());
            initPrinter = true;
        }

        mPrinter.getInformation();
        Log.d("PrinterSample", "mPrinter.getInformation()");
        return initPrinter;
    }

    public boolean ismRestart() {
        return mRestart;
    }

    public void setmRestart(boolean mRestart) {
        this.mRestart = mRestart;
    }

    /**
     * Mostra na tela uma mensagem se a activity não estiver finalizando
     * @param msg A mensagem que será exibida
     */
    public void toast(final String msg) {
            // Posted to the UI thread because callers such as the poll thread and print workers
            // run off it; a finishing screen gets no toast.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    }
                }
            });
    }

    /**
     * Synchronized with the worker so the pool is not edited while it drains. An "aposta" job is
     * always appended; any other tipo replaces the text of the first pending job of that tipo, so
     * at most one of each waits. Example: pool [aposta A, ultimaAposta X] and a call with (Y,
     * "ultimaAposta") gives [aposta A, ultimaAposta Y]; the same call on an empty pool appends it.
     */
    public synchronized void printTextDatecs(String impressao, String tipo){
        Map<String, String> map = new HashMap<String, String>();
        boolean existTipo = false;
        map.put("tipo",tipo);
        map.put("texto",impressao);
        if("aposta".equals(tipo)){
            poolImpressao.add(map);
        }else{
            Iterator itr = poolImpressao.iterator();
            while(itr.hasNext()){
                Map<String, String> element = (Map<String, String>) itr.next();
                Log.d("PrinterSample", "printTextDatecs -- element "+element.get("tipo"));
                // existTipo limits the replacement to the first match found.
                if(element.get("tipo").equals(tipo) && !existTipo){
                    element.remove("texto");
                    element.put("texto", map.get("texto"));
                    Log.d("PrinterSample", "printTextDatecs -- existTipo ");
                    existTipo = true;
                }
            }
            if(!existTipo){
                poolImpressao.add(map);
            }
        }
        // Every call starts a worker, so several may be queued; each waits for the lock and prints
        // whatever is still in the pool, and one finding it empty simply ends.
        printJobDatecs();
    }

    /**
     * Runs on its own thread. While mPrinter is null it closes everything, reconnects without
     * dialogs, waits 5 s and starts a fresh worker, with no cap on rounds; once a printer exists
     * it prints every pooled entry in order.
     */
    private void printJobDatecs() {
        Log.d("PrinterSample", "printJobDatecs -- Start Thread()");
        doJobThread(new Runnable() {
            public void run() {
                try {
                    if(mPrinter == null){
                        Log.d("PrinterSample", "mPrinter = null ## printJobDatecs ");
                        closeActiveConnection();
                        conexaoImpressora(false);
                        Thread.sleep(5000);
                        printJobDatecs();
                    }else synchronized (MyApplication.this) {
                        // One worker drains the pool at a time, while no print request or close
                        // changes the pool or the printer under it.
                        Log.d("PrinterSample", "poolImpressao Size() => "+poolImpressao.size());
                        Iterator itr = poolImpressao.iterator();
                        while(itr.hasNext()){
                            StringBuffer sb = new StringBuffer();
                            Map<String, String> element = (Map<String, String>) itr.next();
                            Log.d("PrinterSample", "printTextDatecs -- element "+element.get("tipo"));
                            sb.append(element.get("texto"));
                            mPrinter.reset();
                            mPrinter.printTaggedText(sb.toString());
                            // Feed paper.
                            mPrinter.feedPaper(80);
                            mPrinter.flush();
                            // Removed only after flush, so an IOException leaves this entry and
                            // every entry after it in the pool for the retry.
                            itr.remove();
                        }
                    }
                } catch (IOException e) {
                    Log.d("PrinterSample", "IOException ## Tentativa");
                    // Dialogs are off for the Bluetooth attempt; with no stored address the picker
                    // still opens.
                    closeActiveConnection();
                    conexaoImpressora(false);
                    // Like the null-printer case, waits 5 s for the new connection before trying again.
                    try {Thread.sleep(5000);} catch (InterruptedException ie) {ie.printStackTrace();}
                    printJobDatecs();
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Prints one text directly under a progress dialog, outside the pool. tentativas counts
     * attempts already made: a call with 0 becomes attempt 1 with no wait, each failure calls
     * again with the new count, and once the count passes Constants.TENTATIVA_IMPRESSAO the text
     * is dropped with nothing shown.
     */
    public void printTextDatecs(String impressao, int tentativas) {
        final String toImpressao = impressao;
        final int tentativaImpressao = tentativas+1;
        if(tentativaImpressao>1){
            Thread esperaConexao = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {e.getLocalizedMessage();}
                }
            });
            // Calling run executes the 2 s sleep on the current thread, which for a retry is the
            // previous attempt's worker, so the next attempt is delayed by that much.
            esperaConexao.run();
        }
        doJob(new Runnable() {
            public void run() {
                StringBuffer sb = new StringBuffer();
                sb.append(toImpressao);
                try {
                    Log.d("PrinterSample", "Print Text");
                    if(mPrinter == null){
                        if(tentativaImpressao <= Constants.TENTATIVA_IMPRESSAO){
                            Log.d("PrinterSample", "mPrinter = null ## Tentativa  => " + tentativaImpressao);
                            closeActiveConnection();
                            // Retries right after asking to reconnect; since the Bluetooth connect
                            // runs on its own thread, mPrinter may still be null and the next
                            // attempt repeats this branch with a higher count.
                            conexaoImpressora(false);
                            printTextDatecs(toImpressao, tentativaImpressao);
                        }
                    }else{
                        mPrinter.reset();
                        mPrinter.printTaggedText(sb.toString());
                        // Feed paper.
                        mPrinter.feedPaper(80);
                        mPrinter.flush();
                    }
                } catch (IOException e) {
                    if(tentativaImpressao <= Constants.TENTATIVA_IMPRESSAO) {
                        Log.d("PrinterSample", "IOException ## Tentativa  => " + tentativaImpressao);
                        closeActiveConnection();
                        conexaoImpressora(false);
                        printTextDatecs(toImpressao, tentativaImpressao);
                    }
                }
            }
        }, R.string.msg_printing_text);
    }

    /**
     * Mostra uma mensagem na activity e aguarda uma nova conexão com a impressora se a variavel resetConnection for true
     * @param msg A mensagem que será exibida na tela
     * @param resetConnection Se True, exibe a mensagem e aguarda uma nova conexão
     */
    public void error(final String msg, final boolean resetConnection) {
        // With resetConnection false nothing happens at all, not even a toast.
        if (resetConnection) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });

            // Runs on the caller's thread, so the picker and a new PrinterServer start from
            // wherever the error came from, including the poll and connect threads.
            waitForConnection();
        }
    }

    /**
     * Exibe uma barra de progresso a partir da variavel conteúdo
     * @param job Runnable que será executado
     * @param res Conteúdo que será exibido
     */
    public void doJob(final Runnable job, final int res) {
        // Posted because the dialog has to be built on the UI thread; the job then runs on a new
        // thread so the UI is not blocked while it prints.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setTitle(getString(R.string.title_please_wait));
                dialog.setMessage(getString(res));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            job.run();
                        } finally {
                            // finally takes the dialog down even when the job throws.
                            dialog.dismiss();
                        }
                    }
                });

                t.start();
            }
        });
    }

    /**
     * Runs the job on a new thread with no dialog; any exception it throws is only printed and
     * ends that thread.
     */
    public void doJobThread(final Runnable job) {

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    job.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        t.start();
    }

    /**
     * Inicia a activity DeviceListActivity e abre um PrinterServer que aguarda a conexão da impressora
     */
    public synchronized void waitForConnection() {
        // Drops the old printer, sockets and server first, so the connection accepted below is the
        // only one in use.
        closeActiveConnection();
        Log.d("PrinterSample", "startActivityForResult");
        // A picker still open is not opened again on top of itself at every 5 s retry.
        if (seletor == null || seletor.isFinishing()) {
            activity.startActivityForResult(new Intent(this,DeviceListActivity.class), REQUEST_GET_DEVICE);
        }

        try {
            Log.d("PrinterSample", "new PrinterServer");
            // The listener runs when the printer connects to this server: it closes the picker,
            // keeps the socket in mPrinterSocket so closeNetworkConnection can close it later, and
            // builds mPrinter on its streams.
            mPrinterServer = new PrinterServer(new PrinterServerListener() {
                @Override
                public void onConnect(Socket socket) {
                    Log.d("PrinterSample", "Accept connection from " + socket.getRemoteSocketAddress().toString());

                    activity.finishActivity(REQUEST_GET_DEVICE);
                    Log.d("PrinterSample", "finishActivity");

                    mPrinterSocket = socket;
                    try {
                        InputStream in = socket.getInputStream();
                        OutputStream out = socket.getOutputStream();
                        initPrinter(in, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                        error(getString(R.string.msg_failed_to_init) + ". " + e.getMessage(), mRestart);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            error(getString(R.string.msg_failed_to_init) + ". " + e.getMessage(), mRestart);
        }
    }

    /**
     * Estabelece uma conexão Bluetooth através de um endereço/MAC.
     * Se o endereço for nulo e exibirDialogConexao for true exibirá um aviso indicando para conectar a impressora.
     * Se a exibirDialogConexao for igual a false os erros de conexão não serão exibidos
     * @param address Mac address do bluetooth a ser conectado
     * @param exibirDialogConexao  False para omitir mensagens de erro de conexão, True para exibir mensagens
     */
    public synchronized void establishBluetoothConnection(final String address, final boolean exibirDialogConexao) {
        // Closing the server also closes any network socket, ending a pending wait before the
        // Bluetooth attempt.
        closePrinterServer();

        // The message only shows when mRestart is also true, since error ignores it otherwise.
        if(address == null && exibirDialogConexao){
            error("Conectar impressora", mRestart);
        }
        doJobThread(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice device = adapter.getRemoteDevice(address);
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

                // Discovery is cancelled because a scan in progress slows down an RFCOMM connect.
                adapter.cancelDiscovery();

                InputStream in;
                OutputStream out;
                try {
                    Log.d("PrinterSample", "Connect to " + device.getName());

                    // Stored in the field before connecting, so closeBlutoothConnection can close
                    // it even while connect is blocking.
                    mBluetoothSocket = device.createRfcommSocketToServiceRecord(uuid);
                    // Blocking connect, for a simple client nothing else can happen until a successful connection is made, so we don't care if it blocks.
                    Log.d("PrinterSample", "mBluetoothSocket.connect()");
                    mBluetoothSocket.connect();
                    in = mBluetoothSocket.getInputStream();
                    out = mBluetoothSocket.getOutputStream();
                } catch (IOException e) {
                    Log.d("PrinterSample", "Exception establishBluetoothConnection()");
                    e.printStackTrace();
                    // With dialogs off the failure is only logged, as the print retries request.
                    if(exibirDialogConexao){
                        error(getString(R.string.msg_failed_to_connect) + ". " + e.getMessage(), mRestart);
                    }
                    return;
                }

                try {
                    initPrinter(in, out);
                } catch (IOException e) {
                    Log.d("PrinterSample", "Exception establishBluetoothConnection() -> initPrinter()");
                    e.printStackTrace();
                    if(exibirDialogConexao){
                        error(getString(R.string.msg_failed_to_init) + ". " + e.getMessage(), mRestart);
                    }
                }
            }
        });
    }

    /**
     * Faz um conexão por rede usando um endereço IP.
     * @param address O Endereço IP + porta a se conectar (exemplo: 192.168.111.19:9100)
     */
    public void establishNetworkConnection(final String address) {
        closePrinterServer();
        doJobThread(new Runnable() {
            @Override
            public void run() {
                Socket s;
                try {
                    String[] url = address.split(":");
                    int port = DEFAULT_NETWORK_PORT;
                    try {
                        if (url.length > 1) {
                            port = Integer.parseInt(url[1]);
                        }
                    } catch (NumberFormatException e) {
                        // Nothing to do
                    }

                    s = new Socket(url[0], port);
                    // Keep-alive lets TCP notice a dead peer, and no-delay sends small printer
                    // commands at once instead of holding them back to batch.
                    s.setKeepAlive(true);
                    s.setTcpNoDelay(true);
                } catch (UnknownHostException e) {
                    error(getString(R.string.msg_failed_to_connect) + ". " + e.getMessage(), mRestart);
                    return;
                } catch (IOException e) {
                    error(getString(R.string.msg_failed_to_connect) + ". " + e.getMessage(), mRestart);
                    return;
                }

                InputStream in;
                OutputStream out;
                try {
                    Log.d("PrinterSample", "Connect to " + address);

                    // Stored before the streams are read, so a failure here still leaves the
                    // socket for closeNetworkConnection to close.
                    mPrinterSocket = s;
                    in = mPrinterSocket.getInputStream();
                    out = mPrinterSocket.getOutputStream();
                } catch (IOException e) {
                    error(getString(R.string.msg_failed_to_connect) + ". " + e.getMessage(), mRestart);
                    return;
                }

                try {
                    initPrinter(in, out);
                } catch (IOException e) {
                    error(getString(R.string.msg_failed_to_init) + ". " + e.getMessage(), mRestart);
                }
            }
        });

    }

    /**
     * Fecha as conexões por Bluetooth, Impressão e Servidor
     */
    public synchronized void closeActiveConnection() {
        // Printer and adapter are released before their sockets close; releasing mProtocolAdapter
        // also lets the old poll thread end without calling error.
        closePrinterConnection();
        closeBlutoothConnection();
        closeNetworkConnection();
        closePrinterServer();
    }

    /**
     * Solta o mProtocolAdapter e Printer
     */
    private synchronized void closePrinterConnection() {
        if (mPrinter != null) {
            mPrinter.release();
            mPrinter = null;
        }

        if (mProtocolAdapter != null) {
            mProtocolAdapter.release();
            mProtocolAdapter = null;
        }
    }

    /**
     * Fecha o Bluetooth
     */
    private synchronized void closeBlutoothConnection() {
        // The field is cleared before closing, so a repeated call finds null and closes nothing
        // twice.
        BluetoothSocket s = mBluetoothSocket;
        mBluetoothSocket = null;
        if (s != null) {
            Log.d("PrinterSample", "Close Blutooth socket");
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fecha a conexão por Network
     */
    private synchronized void closeNetworkConnection() {
        // Same pattern as the Bluetooth close; closePrinterServer calls this again right after
        // closeActiveConnection has, and the second call sees null.
        Socket s = mPrinterSocket;
        mPrinterSocket = null;
        if (s != null) {
            Log.d("PrinterSample", "Close Network socket");
            try {
                s.shutdownInput();
                s.shutdownOutput();
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fecha o servidor de impressão
     */
    private synchronized void closePrinterServer() {
        // Closes the network socket first, since it may be one this server accepted.
        closeNetworkConnection();

        PrinterServer ps = mPrinterServer;
        mPrinterServer = null;
        if (ps != null) {
            Log.d("PrinterSample", "Close Network server");
            try {

                ps.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Must be called before any print, toast or connect that reports to the screen.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSeletor(Activity seletor) {
        this.seletor = seletor;
    }

    /**
     * Asks the server for the latest aposta of the stored funcionarioId and waits on the calling
     * thread for the HTTP task. A transacao of "0" prints it as an "ultimaAposta" job, so a
     * repeated request replaces a reprint still waiting in the pool; any other value shows the
     * server's mensagem. Any exception gives one generic toast.
     */
    public void imprimirUltimaAposta(){

        JSONObject jsonInput = new JSONObject();
        SessaoControlador controlador = new SessaoControlador(getApplicationContext());
        try {
            jsonInput.put("idFuncionario", controlador.getParametro("funcionarioId"));
            jsonInput = atribuirSessao(jsonInput);

            HttpAsyncTask httpAsyncTask;
            httpAsyncTask = new HttpAsyncTask("ultima_aposta");

            String strOutput = "";
            strOutput = httpAsyncTask.execute(jsonInput).get();

            JsonUtilParse jsonUtilParse = new JsonUtilParse();
            HashMap<String, String> hmTransacao;
            hmTransacao = jsonUtilParse.retornoPadrao(strOutput);
            if (hmTransacao.get("transacao").equals("0")) {

                Aposta apostaImpressao;
                apostaImpressao = jsonUtilParse.parseJsonAposta(strOutput);
                printTextDatecs(new ImpressaDatecs().imprimirAposta(apostaImpressao, true), "ultimaAposta");
                toast("Aposta impressa - Contador:"+apostaImpressao.getIdAposta());
            } else {
                toast("Msg: " + hmTransacao.get("mensagem"));
            }
        }catch (Exception e){
            toast("Erro na impressão da última aposta");
        }
    }

    public void setApostaTemporariaValor(String apostaTemporariaValor) {
        this.apostaTemporariaValor = apostaTemporariaValor;
    }

    public String getApostaTemporariaValor() {
        return this.apostaTemporariaValor;
    }

    public void setApostaTemporariaApostador(String apostaTemporariaApostador) {
        this.apostaTemporariaApostador = apostaTemporariaApostador;
    }

    public String getApostaTemporariaApostador() {
        return this.apostaTemporariaApostador;
    }
}
