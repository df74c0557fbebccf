/*
 * Client-side business layer of a betting app. One shared instance sends requests to the server
 * and reports results to the screens through NegocioViewListener. Most server calls follow one
 * path: the request object becomes JSON with Gson, requestEncriptada encrypts it, and
 * ComunicacaoServidor sends it on an IO thread; the String reply is then decrypted by
 * responseDecriptada and parsed on the main thread before atualizar receives it. The instance also
 * holds the customer's bet slip (ApostaCliente), changed by the insert, remove, value and confirm
 * methods, plus a static CampeonatosResponse that recuperarPartidas loads and
 * recuperarCotacaoPartidas later reads.
 */
package br.org.landatix.jogadacertaonline.negocio;

import android.util.Base64;

import br.org.landatix.jogadacertaonline.dominio.Apuracao;
import br.org.landatix.jogadacertaonline.dominio.ApostaCliente;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.ApuracaoApostaReq;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.ApuracaoReq;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.ConsultaAposta;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.ConsultaApostaEfetivacao;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.ConsultaApostaTemporaria;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.CredenciaisUsuario;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.EfetivacaoAposta;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.ResultadoPartida;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.UsuarioLogin;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.VersaoLogin;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.ApostaResponse;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.CampeonatosResponse;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.ErroGenericoResponse;
import br.org.landatix.jogadacertaonline.json.JsonCriptografia;
import br.org.landatix.jogadacertaonline.json.JsonUtilParse;
import br.org.landatix.jogadacertaonline.nuvem.comunicacao.ComunicacaoServidor;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class NegocioJogadaCerta {

    /**
     * Passed as the second argument of atualizar so a listener can tell which call answered.
     * Several calls share a value: ID_LOGIN is also sent by recuperarPartidas and
     * recuperarCotacaoPartidas, and ID_VERSAO by recuperarResultadoPartidas and
     * recuperarApuracaoFilial.
     */
    public static final int ID_LOGIN = 1;
    public static final int ID_VERSAO = 2;
    public static final int ID_APOSTA_TEMPORARIA = 3;
    public static final int ID_EFETIVAR_APOSTA = 4;
    public static final int ID_CONSULTAR_APOSTA_EFETIVACAO = 5;
    public static final int ID_APOSTA_REALIZADA = 6;
    public static final int ID_RECUPERAR_APURACAO_APOSTA = 7;
    public static final int ID_RECUPERAR_APOSTA_RESULTADO = 8;

    /**
     * Per-instance helpers. They are rebuilt only when logOutJogadaCerta drops the instance and
     * getInstancia creates a new one.
     */
    private ComunicacaoServidor comunicacaoServidor = new ComunicacaoServidor();
    private Gson gson = new Gson();
    private JsonCriptografia jc = new JsonCriptografia();
    private JsonUtilParse jsonUtilParse = new JsonUtilParse();
    /**
     * Static, so it outlives logOutJogadaCerta: a new instance still sees the championships loaded
     * by an earlier one until recuperarPartidas succeeds again.
     */
    private static CampeonatosResponse campeonatosResponse;


    /**
     * The customer's current bet slip. It is reset by recuperarPartidas on success and by
     * limparApostaCliente, and replaced by setApostaCliente.
     */
    private ApostaCliente apostaCliente = new ApostaCliente();
    private static NegocioJogadaCerta negocioJogadaCerta;

    private NegocioJogadaCerta() {
    }

    /**
     * Creates the instance lazily on first call and again after logOutJogadaCerta has set it to
     * null. Every caller in between shares the same bet slip and helpers.
     */
    public static NegocioJogadaCerta getInstancia(){
        if(negocioJogadaCerta == null){
            negocioJogadaCerta = new NegocioJogadaCerta();
        }
        return negocioJogadaCerta;
    }

    /**
     * Because map comes after observeOn, decryption and acessoSistema parsing run on the main
     * thread. The listener gets the parsed map with ID_LOGIN.
     */
    public void login(final NegocioViewListener<HashMap<String,String>> loginListener, UsuarioLogin usuarioLogin){
        comunicacaoServidor.comunicarServidor(requestEncriptada(gson.toJson(usuarioLogin)),
                ComunicacaoServidor.EnumComunicacaoServidor.LOGIN)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map( resposta -> jsonUtilParse.acessoSistema(responseDecriptada((String) resposta)))
                    .subscribe(hashMap -> loginListener.atualizar(hashMap, ID_LOGIN),
                            throwable -> {
                                // Stays empty for failures that are not HTTP errors, such as a
                                // lost connection. For an HTTP error whose decrypted body parses,
                                // it becomes that body's message.
                                String erromsg = "";
                                if (throwable instanceof HttpException) {
                                    // The HTTP error body is decrypted and read as an
                                    // ErroGenericoResponse for its message. The body can be read
                                    // only once. If reading, decrypting or parsing fails, erro
                                    // below still gets the message set above.
                                    try {
                                        erromsg = gson.fromJson(responseDecriptada(((HttpException) throwable).response().errorBody().string()),
                                                ErroGenericoResponse.class).getMensagem();
                                    } catch (Exception e) {
                                    }
                                }
                                loginListener.erro(erromsg);
                            }
                    );
    }

    /**
     * Same flow as login, but the reply is parsed by parseJsonAtualizaVersao and reported with
     * ID_VERSAO. Errors default to an empty message.
     */
    public void recuperarVersao(final NegocioViewListener<HashMap<String,String>> versaoListener, VersaoLogin versaoLogin){
        comunicacaoServidor.comunicarServidor(requestEncriptada(gson.toJson(versaoLogin)),
                ComunicacaoServidor.EnumComunicacaoServidor.VERSAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(resposta ->  jsonUtilParse.parseJsonAtualizaVersao(responseDecriptada((String) resposta)))
                .subscribe(hashMap -> versaoListener.atualizar(hashMap, ID_VERSAO),
                        throwable -> {
                            String erromsg = "";
                            if (throwable instanceof HttpException) {
                                try {
                                    erromsg = gson.fromJson(responseDecriptada(((HttpException) throwable).response().errorBody().string()),
                                            ErroGenericoResponse.class).getMensagem();
                                } catch (Exception e) {
                                }
                            }
                            versaoListener.erro(erromsg);
                        }
                );
    }

    /**
     * Unlike the other server calls, the emitted item is cast directly to CampeonatosResponse with
     * no decryption step. A failed cast reaches erro with the exception's message.
     */
    public void recuperarPartidas(final NegocioViewListener<Object> partidasListener, CredenciaisUsuario credenciaisUsuario){
        comunicacaoServidor.comunicarServidor(requestEncriptada(gson.toJson(credenciaisUsuario)),
                ComunicacaoServidor.EnumComunicacaoServidor.PARTIDAS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(resposta -> Observable.defer(() -> {
                        // Stored in the static field so recuperarCotacaoPartidas can fill quotes
                        // later without another request.
                        campeonatosResponse = (CampeonatosResponse) resposta;
                        // Runs inside defer, so an exception here goes to the error callback
                        // instead of being thrown from the flatMap lambda. On success the
                        // subscriber resets the bet slip with initValues before notifying the
                        // listener.
                        campeonatosResponse.atualizarListas();
                        return Observable.just(campeonatosResponse);
                }))
                .subscribe(campeonatos -> {apostaCliente.initValues(); partidasListener.atualizar(campeonatos,ID_LOGIN);},
                        throwable -> partidasListener.erro(throwable.getMessage())
                );
    }

    /**
     * Needs a successful recuperarPartidas first. If campeonatosResponse is still null, the
     * deferred call throws a NullPointerException, and erro receives its message. The partida
     * passed in is filled in place and handed back.
     */
    public void recuperarCotacaoPartidas(final NegocioViewListener<Object> partidasListener, Partida partida){
         Observable.defer(() -> {
             campeonatosResponse.preencherListaCotacao(partida);
             return Observable.just(partida);
         })
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(partida1 -> partidasListener.atualizar(partida1,ID_LOGIN),
                        throwable -> partidasListener.erro(throwable.getMessage())
                );
    }

    /**
     * Replies go through parseJsonResultadoPartida into a list of matches. Errors pass the
     * throwable's own message rather than reading an HTTP error body.
     */
    public void recuperarResultadoPartidas(final NegocioViewListener<ArrayList<Partida>> partidasResultadosListener, ResultadoPartida resultadoPartida){
        comunicacaoServidor.comunicarServidor(requestEncriptada(gson.toJson(resultadoPartida)),
                ComunicacaoServidor.EnumComunicacaoServidor.RESULTADO_PARTIDA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(resposta -> jsonUtilParse.parseJsonResultadoPartida(responseDecriptada((String) resposta)))
                .subscribe(partidas -> partidasResultadosListener.atualizar(partidas,ID_VERSAO),
                        throwable -> partidasResultadosListener.erro(throwable.getMessage())
                );
    }

    /**
     * Parsed by parseJsonApuracao. As in recuperarResultadoPartidas, erro gets
     * throwable.getMessage(), which can be null.
     */
    public void recuperarApuracaoFilial(final NegocioViewListener<ArrayList<Apuracao>> apuracaoFilialListener, ApuracaoReq apuracao){
        comunicacaoServidor.comunicarServidor(requestEncriptada(gson.toJson(apuracao)),
                ComunicacaoServidor.EnumComunicacaoServidor.APURACAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(resposta -> jsonUtilParse.parseJsonApuracao(responseDecriptada((String) resposta)))
                .subscribe(apuracaos -> apuracaoFilialListener.atualizar(apuracaos,ID_VERSAO),
                        throwable -> apuracaoFilialListener.erro(throwable.getMessage()));
    }

    /**
     * Parsed by parseJsonApuracaoFuncionario and reported with ID_RECUPERAR_APURACAO_APOSTA.
     */
    public void recuperarApuracaoAposta(final NegocioViewListener<Object> apuracaoApostaListener, ApuracaoApostaReq apuracaoAposta){
        comunicacaoServidor.comunicarServidor(requestEncriptada(gson.toJson(apuracaoAposta)),
                ComunicacaoServidor.EnumComunicacaoServidor.APURACAO_APOSTA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(resposta ->  jsonUtilParse.parseJsonApuracaoFuncionario(responseDecriptada((String) resposta)))
                .subscribe(apuracaoApostas -> apuracaoApostaListener.atualizar(apuracaoApostas,ID_RECUPERAR_APURACAO_APOSTA),
                        throwable -> apuracaoApostaListener.erro(throwable.getMessage()));
    }

    /**
     * The decrypted reply is read straight into ApostaResponse by Gson, with no JsonUtilParse
     * step.
     */
    public void recuperarConsultarApostaResultado(final NegocioViewListener<Object> consultaApostaListener, ConsultaAposta consultaAposta){
        comunicacaoServidor.comunicarServidor(requestEncriptada(gson.toJson(consultaAposta)),
                ComunicacaoServidor.EnumComunicacaoServidor.CONSULTA_APOSTA_RESULTADO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(resposta -> gson.fromJson(responseDecriptada((String) resposta), ApostaResponse.class))
                .subscribe(apostaResponse -> consultaApostaListener.atualizar(apostaResponse,ID_RECUPERAR_APOSTA_RESULTADO),
                        throwable -> {
                            // Default for non-HTTP failures or unreadable error bodies. Example: a
                            // timeout gives "Erro geral", while an HTTP error carrying a
                            // decryptable ErroGenericoResponse gives its mensagem.
                            String erromsg = "Erro geral";
                            if (throwable instanceof HttpException) {
                                try {
                                    erromsg = gson.fromJson(responseDecriptada(((HttpException) throwable).response().errorBody().string()),
                                            ErroGenericoResponse.class).getMensagem();
                                } catch (Exception e) {
                                }
                            }
                            consultaApostaListener.erro(erromsg);
                        });
    }

    /**
     * Returns the live slip, not a copy, so callers' changes affect later confirmations.
     */
    public ApostaCliente recuperarApostaCliente(){
        return apostaCliente;
    }

    /**
     * Recalculates the potential return after every addition so the slip's return value matches
     * its match list.
     */
    public void inserirPartidaApostaCliente(Partida partida){
        apostaCliente.getPartidas().add(partida);
        apostaCliente.atualizarValorRetorno();
    }

    public void setValorApostaCliente(String valorAposta){
        apostaCliente.setValorApostaStr(valorAposta);
    }

    /**
     * Delegates to the slip and returns the bet value it reports after adding.
     */
    public BigDecimal addValorApostaCliente(int valorAposta){
        return apostaCliente.addValorAposta(valorAposta);
    }

    /**
     * List.remove uses Partida.equals, so the object removed depends on that method.
     */
    public void removerPartidaApostaCliente(Partida partida){
        // Clears the chosen quote on the match object itself, so the match no longer shows as
        // selected once it leaves the slip.
        partida.setCotacaoSelecionada(new Cotacao());
        apostaCliente.getPartidas().remove(partida);
        apostaCliente.atualizarValorRetorno();
    }

    /**
     * idLogin and hash go into the request built by recuperarApostaRequest. The reply is read as
     * ApostaResponse and reported with ID_APOSTA_REALIZADA.
     */
    public void confirmarApostaCliente(final NegocioViewListener<Object> confirmarAposta, String idLogin, String hash){

        // When validation fails, no request is sent, and erro receives the slip's own error
        // message synchronously.
        if(apostaCliente.validarAposta()){
            comunicacaoServidor.comunicarServidor(requestEncriptada(gson.toJson(apostaCliente.recuperarApostaRequest(idLogin, hash))),
                    ComunicacaoServidor.EnumComunicacaoServidor.REALIZAR_APOSTA)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(resposta -> gson.fromJson(responseDecriptada((String) resposta), ApostaResponse.class))
                    .subscribe(responseConsumer -> confirmarAposta.atualizar(responseConsumer,ID_APOSTA_REALIZADA),
                            throwable -> {
                                String erromsg = "Erro geral";
                                if (throwable instanceof HttpException) {
                                    try {
                                        erromsg = gson.fromJson(responseDecriptada(((HttpException) throwable).response().errorBody().string()),
                                                ErroGenericoResponse.class).getMensagem();
                                    } catch (Exception e) {
                                    }
                                }
                                confirmarAposta.erro( erromsg);
                            }
                    );
        }else{confirmarAposta.erro(apostaCliente.getErroMsg());}

    }

    /**
     * Resets the same slip object in place and returns it, so existing references see the cleared
     * state.
     */
    public ApostaCliente limparApostaCliente(){
        apostaCliente.initValues();
        return apostaCliente;

    }

    /**
     * Only drops the singleton reference. The static campeonatosResponse is kept, and holders of
     * the old instance can still use it.
     */
    public void logOutJogadaCerta(){
        negocioJogadaCerta = null;
    }

    /**
     * Parsed by parseJsonApostaTemporaria and reported with ID_APOSTA_TEMPORARIA. HTTP error
     * bodies are decrypted for their message as in the other "Erro geral" handlers.
     */
    public void consultarApostaTemporaria(final NegocioViewListener<Object> apostaTemporariaListener, ConsultaApostaTemporaria consultaApostaTemporaria){
        comunicacaoServidor.comunicarServidor(requestEncriptada(gson.toJson(consultaApostaTemporaria)),
                ComunicacaoServidor.EnumComunicacaoServidor.CONSULTA_APOSTA_TEMPORARIA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(resposta -> jsonUtilParse.parseJsonApostaTemporaria(responseDecriptada((String) resposta)))
                .subscribe(aposta -> apostaTemporariaListener.atualizar(aposta,ID_APOSTA_TEMPORARIA),
                        throwable -> {
                            String erromsg = "Erro geral";
                            if (throwable instanceof HttpException) {
                                try {
                                    erromsg = gson.fromJson(responseDecriptada(((HttpException) throwable).response().errorBody().string()),
                                            ErroGenericoResponse.class).getMensagem();
                                } catch (Exception e) {
                                }
                            }
                            apostaTemporariaListener.erro(erromsg);
                        });
    }

    /**
     * The decrypted reply is read directly as ApostaResponse and reported with ID_EFETIVAR_APOSTA.
     */
    public void efetivarAposta(final NegocioViewListener<Object> efetivacaoListener, EfetivacaoAposta efetivacaoAposta){
        comunicacaoServidor.comunicarServidor(requestEncriptada(gson.toJson(efetivacaoAposta)),
                ComunicacaoServidor.EnumComunicacaoServidor.EFETIVACAO_APOSTA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(resposta -> gson.fromJson(responseDecriptada((String) resposta), ApostaResponse.class))
                .subscribe(apostaResponse -> efetivacaoListener.atualizar(apostaResponse,ID_EFETIVAR_APOSTA),
                        throwable -> {
                            String erromsg = "Erro geral";
                            if (throwable instanceof HttpException) {
                                try {
                                    erromsg = gson.fromJson(responseDecriptada(((HttpException) throwable).response().errorBody().string()),
                                            ErroGenericoResponse.class).getMensagem();
                                } catch (Exception e) {
                                }
                            }
                            efetivacaoListener.erro(erromsg);
                        });
    }

    /**
     * Parsed by parseJsonAposta and reported with ID_CONSULTAR_APOSTA_EFETIVACAO. Errors carry
     * throwable.getMessage().
     */
    public void recuperarConsultarAposta(final NegocioViewListener<Object> consultaApostaListener, ConsultaApostaEfetivacao consultaApostaEfetivacao){
        comunicacaoServidor.comunicarServidor(requestEncriptada(gson.toJson(consultaApostaEfetivacao)),
                ComunicacaoServidor.EnumComunicacaoServidor.CONSULTA_APOSTA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(resposta -> jsonUtilParse.parseJsonAposta(responseDecriptada((String) resposta)))
                .subscribe(aposta -> consultaApostaListener.atualizar(aposta,ID_CONSULTAR_APOSTA_EFETIVACAO),
                        throwable -> consultaApostaListener.erro(throwable.getMessage()));
    }

    // Encrypts the JSON, converts it to hex and encodes the result in Base64
    private String requestEncriptada(String request){
        // Keeps its initial value if encryption throws, since the catch is empty.
        String encriptado = "";
        // bytesToHex turns the encrypted bytes into hex text, and that text is what gets
        // Base64-encoded below.
        try {encriptado = new String(JsonCriptografia.bytesToHex(jc.encrypt(request)));} catch (Exception e) {}
        return new String(Base64.encode(encriptado.getBytes(), Base64.DEFAULT));
    }

    // Decrypts the response and decodes the resulting Base64 text
    private String responseDecriptada(String response) throws Exception {
        // Any decryption or decoding failure propagates to the caller. In the Rx map stages it
        // becomes the error callback, and inside the error handlers it is caught by their try.
        String texto = new String(jc.decrypt(response));
        return new String(Base64.decode(texto,Base64.DEFAULT));
    }

    /**
     * Callback contract for the screens. Every outcome calls exactly one of its methods on the
     * main thread.
     */
    public interface NegocioViewListener<T>{
        /**
         * idNegocio is one of the ID_ constants, chosen by the method that produced the result.
         */
        void atualizar(T resultado, int idNegocio);
        /**
         * error can be empty (login, version), "Erro geral", a server message, or an exception
         * message, depending on the method.
         */
        void erro(String error);
    }

    public ApostaCliente getApostaCliente() {
        return apostaCliente;
    }

    /**
     * Replaces the slip used by all later insert, remove and confirm calls. The previous object is
     * no longer touched.
     */
    public void setApostaCliente(ApostaCliente apostaCliente) {
        this.apostaCliente = apostaCliente;
    }

    /**
     * Null until a recuperarPartidas call has succeeded in this process.
     */
    public CampeonatosResponse getCampeonatosResponse(){
        return campeonatosResponse;
    }

}
