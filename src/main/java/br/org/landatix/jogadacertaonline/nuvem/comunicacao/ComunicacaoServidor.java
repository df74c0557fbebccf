/*
 * Maps an operation name to one call on the Retrofit interface, which is reached through
 * getAcessoServidorJogadaCerta from the parent class. Every call sends the caller's payload as one
 * form field named "dados". The caller gets back a wildcard Observable and must cast or parse what
 * it emits, which for most operations is the response body as a String.
 */
package br.org.landatix.jogadacertaonline.nuvem.comunicacao;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementacao de comunicacao com o servidor
 */

public class ComunicacaoServidor extends Comunicacao {


    /**
     * Each constant picks one endpoint in comunicarServidor. Two of them, EFETIVACAO_APOSTA and
     * REALIZAR_APOSTA, share an endpoint.
     */
    public enum EnumComunicacaoServidor {
        LOGIN,
        PARTIDAS,
        APURACAO,
        VERSAO,
        APURACAO_APOSTA,
        BOLAO,
        CONSULTA_APOSTA_RESULTADO,
        CONSULTA_APOSTA_TEMPORARIA,
        EFETIVACAO_APOSTA,
        REALIZAR_BOLAO,
        RESULTADO_PARTIDA,
        CONSULTA_APOSTA,
        REALIZAR_APOSTA,
    }

    public ComunicacaoServidor() throws IllegalStateException {

    }


    /**
     * The switch only builds the Observable; with Retrofit's RxJava adapter the HTTP request runs
     * only once something subscribes to the result. dados is sent unchanged, so any encoding the
     * server expects must already be applied by the caller.
     */
    public Observable<?> comunicarServidor(String dados, EnumComunicacaoServidor operacao) {
        Observable<?> request = null;
        switch (operacao) {
            case LOGIN:
                request = getAcessoServidorJogadaCerta().login(buildDefaultParams(dados));
                break;
            case PARTIDAS:
                request = getAcessoServidorJogadaCerta().recuperarPartidas(buildDefaultParams(dados));
                break;
            case APURACAO:
                request = getAcessoServidorJogadaCerta().recuperarApuracao(buildDefaultParams(dados));
                break;
            case VERSAO:
                request = getAcessoServidorJogadaCerta().recuperarVersao(buildDefaultParams(dados));
                break;
            case APURACAO_APOSTA:
                request = getAcessoServidorJogadaCerta().recuperarApuracaoAposta(buildDefaultParams(dados));
                break;
            case BOLAO:
                request = getAcessoServidorJogadaCerta().recuperarBolao(buildDefaultParams(dados));
                break;
            case CONSULTA_APOSTA_RESULTADO:
                request = getAcessoServidorJogadaCerta().recuperarConsultaApostaResultado(buildDefaultParams(dados));
                break;
            case CONSULTA_APOSTA:
                request = getAcessoServidorJogadaCerta().recuperarConsultarAposta(buildDefaultParams(dados));
                break;
            case CONSULTA_APOSTA_TEMPORARIA:
                request = getAcessoServidorJogadaCerta().consultarApostaTemporaria(buildDefaultParams(dados));
                break;
            case EFETIVACAO_APOSTA:
                request = getAcessoServidorJogadaCerta().efetivacaoAposta(buildDefaultParams(dados));
                break;
            // Same call as EFETIVACAO_APOSTA, so the server gets an identical request for either
            // operation.
            case REALIZAR_APOSTA:
                request = getAcessoServidorJogadaCerta().efetivacaoAposta(buildDefaultParams(dados));
                break;
            case RESULTADO_PARTIDA:
                request = getAcessoServidorJogadaCerta().recuperarResultadoPartida(buildDefaultParams(dados));
                break;

        }

        // Maps each emitted item to itself, so the caller receives the endpoint's emissions
        // unchanged, typed as a wildcard Observable.
        return request.map(o -> o);
    }

    /**
     * A new map is built per request, so calls never share or alter each other's fields. For
     * example, dados "abc" becomes {dados=abc}.
     */
    private Map<String, String> buildDefaultParams(String dados) {
        Map<String, String> campos = new HashMap<>();
        campos.put("dados", dados);
        return campos;
    }
}
