/*
 * Declares the server's HTTP operations as a Retrofit interface. Each method sends its map as
 * form-encoded fields in a POST to a path relative to the client's base URL, and returns an RxJava
 * Observable that emits the response. Most calls give the raw body as a String for the caller to
 * parse.
 */
package br.org.landatix.jogadacertaonline.nuvem;

import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.CampeonatosResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Interface para a comunicação da aplicação com o servidor através da API RETROFIT 2
 *
 */
public interface AcessoServidorJogadaCerta {

    @FormUrlEncoded
    @POST("acesso")
    Observable<String> login(@FieldMap Map<String, String> campos);

    /**
     * The only call with a typed result: its body must be converted into CampeonatosResponse, so
     * the Retrofit instance needs a converter that can build that type.
     */
    @FormUrlEncoded
    @POST("listar_partidas_sem_criptografia")
    Observable<CampeonatosResponse> recuperarPartidas(@FieldMap Map<String, String> campos);

    @FormUrlEncoded
    @POST("apuracao_filial")
    Observable<String> recuperarApuracao(@FieldMap Map<String, String> campos);

    @FormUrlEncoded
    @POST("versao")
    Observable<String> recuperarVersao(@FieldMap Map<String, String> campos);

    @FormUrlEncoded
    @POST("apuracao_funcionario")
    Observable<String> recuperarApuracaoAposta(@FieldMap Map<String, String> campos);

    @FormUrlEncoded
    @POST("")
    Observable<String> recuperarBolao(@FieldMap Map<String, String> campos);

    @FormUrlEncoded
    @POST("consulta_aposta_resultado")
    Observable<String> recuperarConsultaApostaResultado(@FieldMap Map<String, String> campos);

    @FormUrlEncoded
    @POST("consulta_aposta_temporaria")
    Observable<String> consultarApostaTemporaria(@FieldMap Map<String, String> campos);

    /**
     * Called for both EFETIVACAO_APOSTA and REALIZAR_APOSTA in ComunicacaoServidor, so both
     * operations reach this same endpoint.
     */
    @FormUrlEncoded
    @POST("efetivar_aposta_temporaria")
    Observable<String> efetivacaoAposta(@FieldMap Map<String, String> campos);

    @FormUrlEncoded
    @POST("listar_resultado_partidas")
    Observable<String> recuperarResultadoPartida(@FieldMap Map<String, String> campos);

    @FormUrlEncoded
    @POST("consulta_aposta")
    Observable<String> recuperarConsultarAposta(@FieldMap Map<String, String> campos);
}
