package br.org.landatix.jogadacertaonline.nuvem.comunicacao;

import br.org.landatix.jogadacertaonline.nuvem.AcessoServidorJogadaCerta;
import br.org.landatix.jogadacertaonline.nuvem.Servidor;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Base da comunicacao com o servidor: monta o acesso Retrofit. As respostas cifradas chegam como
 * String (scalars); a lista de partidas, em JSON puro, e convertida pelo Gson.
 */
public class Comunicacao {

    private AcessoServidorJogadaCerta acessoServidorJogadaCerta;

    public AcessoServidorJogadaCerta getAcessoServidorJogadaCerta() {
        if (acessoServidorJogadaCerta == null) {
            acessoServidorJogadaCerta = new Retrofit.Builder()
                    .baseUrl(Servidor.ListaServidores.JOGADA_CERTA_PRODUCAO_V2.getUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(AcessoServidorJogadaCerta.class);
        }
        return acessoServidorJogadaCerta;
    }
}
