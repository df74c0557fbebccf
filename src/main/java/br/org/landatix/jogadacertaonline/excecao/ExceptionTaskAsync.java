/*
 * Checked exception that holds only a message, passed straight to Exception.
 */
package br.org.landatix.jogadacertaonline.excecao;

public class ExceptionTaskAsync extends Exception{

    public ExceptionTaskAsync(String message)
    {
        super(message);
    }
}
