/*
 * Callback contract: implementers receive the connected Socket through onConnect.
 */
package br.org.landatix.jogadacertaonline.datecsprinter;

import java.net.Socket;

public interface PrinterServerListener {
	
	public void onConnect(Socket socket);
	
}
