/*
 * Checked exception that holds only a message, passed straight to Exception.
 */
package br.org.landatix.jogadacertaonline.excecao;

public class ExceptionConexaoTimeout  extends Exception{

    public ExceptionConexaoTimeout(String message)
    {
        super(message);
    }
}
