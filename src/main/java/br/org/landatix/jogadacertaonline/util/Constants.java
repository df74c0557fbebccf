/*
 * Shared constants for user type, print retries, server addresses, row colours, bet types and
 * status codes.
 */
package br.org.landatix.jogadacertaonline.util;

public class Constants {
	public static final String USUARIO_FUNCIONARIO = "4";
	
	public static final int TENTATIVA_IMPRESSAO = 8; //número de tentativas de impressão
	
	/**
	 * The server base is read from the system property jogadacerta.servidor, with a built-in
	 * default.
	 */
	public static final String SERVICE_DOMAIN = System.getProperty("jogadacerta.servidor", "https://servidor.example/app/");
	public static final String SERVICE_V2 = "api/wsv2/getJson/";
	
	public static final String APP_NAME = "Apostas Exemplo";
	public static final String PREF_NAME_DADOS_BASICOS = "PrefNameDadosBasicos"; 

	public static final int COLOR_ONE = 0x30111111;
	public static final int COLOR_TWO = 0x30999999;
	/**
	 * Two translucent colours alternated to stripe list rows; the array is not final.
	 */
	public static int[] ZEBRADO = new int[]{COLOR_ONE, COLOR_TWO}; 
	public static final int COLOR_APOSTA_PREMIADA = 0x30FF0000;
	
	public static final int APOSTA_CASADINHA = 1;
	public static final int APOSTA_BOLAO = 2;
	
	/**
	 * Joined once at class load, so later changes to the system property have no effect.
	 */
	public static final String URL_SERVIDOR_WEBSERVICE = SERVICE_DOMAIN+SERVICE_V2;
	
	public static final String LOG_TAG_PRINTER = "PrinterSample";
	public static final String TRANSACAO_OK = "0";
	
}
