package br.org.landatix.jogadacertaonline.dominio.modelservidor.response;

/**
 * Corpo das respostas de erro do servidor: so a mensagem e lida.
 */
public class ErroGenericoResponse {
    private String mensagem;

    public String getMensagem() {
        return mensagem;
    }
}
