/*
 * Checked exception that holds only a message, passed straight to Exception.
 */
package br.org.landatix.jogadacertaonline.excecao;

public class ExceptionListaVazia  extends Exception{

    public ExceptionListaVazia(String message)
    {
        super(message);
    }

}
