/*
 * Numbers each bindable property from 0 upward, in the same order as the names in
 * DataBinderMapper's lookup table.
 */
package br.org.landatix.jogadacertaonline;

public class BR {
    public static final int _all = 0;

    public static final int apostaCliente = 1;

    public static final int cotacao = 2;

    public static final int fatorCotacao = 3;

    public static final int partida = 4;

    public static final int qtdJogos = 5;

    public static final int title = 6;

    public static final int valorRetorno = 7;
}
