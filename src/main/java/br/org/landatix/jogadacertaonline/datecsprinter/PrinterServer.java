package br.org.landatix.jogadacertaonline.datecsprinter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * Servidor que aguarda a impressora se conectar: cada conexao aceita e entregue ao listener.
 */
public class PrinterServer {

    private static final int PORTA = 9100;

    private final ServerSocket serverSocket;

    public PrinterServer(final PrinterServerListener listener) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        // -Djogadacerta.impressora.porta troca a porta (testes rodando em paralelo)
        serverSocket.bind(new InetSocketAddress(Integer.getInteger("jogadacerta.impressora.porta", PORTA)));

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        listener.onConnect(serverSocket.accept());
                    } catch (IOException e) {
                        // fechado por close()
                    }
                }
            }
        });
        thread.start();
    }

    public void close() throws IOException {
        serverSocket.close();
    }
}
