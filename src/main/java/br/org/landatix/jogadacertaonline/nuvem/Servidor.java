/*
 * Ties each server choice to its base URL. The single constant takes its address from Constants,
 * and Comunicacao uses that address as the Retrofit base URL.
 */
package br.org.landatix.jogadacertaonline.nuvem;

import br.org.landatix.jogadacertaonline.util.Constants;

/**
 * Enderecos do servidor da aplicacao.
 */
public class Servidor {

    public enum ListaServidores {
        JOGADA_CERTA_PRODUCAO_V2(Constants.URL_SERVIDOR_WEBSERVICE);

        private final String url;

        ListaServidores(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
