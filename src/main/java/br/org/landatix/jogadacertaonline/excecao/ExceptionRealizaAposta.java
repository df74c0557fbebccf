/*
 * Checked exception that holds only a message, passed straight to Exception.
 */
package br.org.landatix.jogadacertaonline.excecao;

public class ExceptionRealizaAposta extends Exception{

    public ExceptionRealizaAposta(String message)
    {
        super(message);
    }
}
