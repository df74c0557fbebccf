/*
 * Sends one request to the web service URL from Constants and returns the reply as text. The
 * caller's JSON gets a "metodo" key naming the server method; it is encrypted with
 * JsonCriptografia, hex-encoded, then Base64-encoded and posted as the form field "dados".
 * getDados reverses the reply by decrypting and then Base64-decoding it, while
 * getDadosSemCriptografiaRetorno returns the reply body as received. Each failure, including a
 * non-200 status, is rethrown as ExceptionConexaoTimeout, so callers handle one exception type.
 */
package br.org.landatix.jogadacertaonline.conexao;

import android.util.Base64;

import br.org.landatix.jogadacertaonline.excecao.ExceptionConexaoTimeout;
import br.org.landatix.jogadacertaonline.json.JsonCriptografia;
import br.org.landatix.jogadacertaonline.util.Constants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HttpConexao {
    private static final String urlJsonGetDados = Constants.URL_SERVIDOR_WEBSERVICE;

    /**
     * With no parameters the posted JSON holds only the "metodo" key.
     */
    public String getDados(String metodo) throws ExceptionConexaoTimeout {
        JSONObject jsonRequest = new JSONObject();

        return getDados(metodo, jsonRequest);
    }

    public String getDados(String metodo, HashMap<String, String> params) throws ExceptionConexaoTimeout {
        JSONObject jsonRequest = new JSONObject();

        // A null map is allowed and gives the same request as the one-argument form.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                try {
                    jsonRequest.put(param.getKey(), param.getValue());
                } catch (JSONException e) {
                    // An entry that put rejects is skipped after its stack trace is printed; the
                    // rest are still sent.
                    e.printStackTrace();

                }
            }
        }

        return getDados(metodo, jsonRequest);
    }

    //MOntar JSONObjetct neste método ... é onde tduo eh colocado o metodo como chave
    public String getDados(String metodo, JSONObject jsonParams) throws ExceptionConexaoTimeout {
        // A new client is built on every call, so the timeouts below apply per request.
        JsonCriptografia jc = new JsonCriptografia();

        try {

            HttpPost httpPost = new HttpPost(urlJsonGetDados);
            HttpParams httpParameters = new BasicHttpParams();
            // Connection setup gives up after 5000 ms, which surfaces as ConnectTimeoutException.
            int timeoutConnection = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

            // Waiting for data gives up after 20000 ms, which surfaces as SocketTimeoutException.
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            List<NameValuePair> params = new ArrayList<>(2);

            // Writes into the caller's JSONObject and replaces any "metodo" key it already held.
            jsonParams.put("metodo", metodo);

            String jsonRequest = jsonParams.toString();
            String encriptado = new String(JsonCriptografia.bytesToHex(jc.encrypt(jsonRequest)));
            // The hex text is Base64-encoded again so it fits in the url-encoded "dados" field.
            String requestData = new String (Base64.encode(encriptado.getBytes(), Base64.DEFAULT));
            params.add(new BasicNameValuePair("dados", requestData));


            httpPost.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse httpResponse = httpClient.execute(httpPost);

            int status = httpResponse.getStatusLine().getStatusCode();


            // Any status other than 200 becomes a generic Exception, caught below and rethrown
            // with this message.
            if (status != 200) {
                throw new Exception("Erro no metodo obterDados()");
            }

            String data = EntityUtils.toString(httpResponse.getEntity());
            // Undoes the request encoding in reverse: decrypt first, then Base64-decode into the
            // JSON text.
            String texto = new String(jc.decrypt(data));
            texto = new String(Base64.decode(texto, Base64.DEFAULT));

            return texto;

        }
        catch(SocketTimeoutException e){
            // Both timeout types and UnsupportedEncodingException are subclasses of IOException,
            // so their catches must stay before the IOException catch or they would not compile.
            throw new ExceptionConexaoTimeout("Timeout na conexão, verifique sua internet! - SocketTimeout()");
        }
        catch(ConnectTimeoutException e){
            throw new ExceptionConexaoTimeout("Timeout na conexão, verifique sua internet! - ConnectTimeout()");
        }
        catch(UnsupportedEncodingException e){
            throw new ExceptionConexaoTimeout("Timeout na conexão, verifique sua internet! - UnsupportedEncoding()");
        }
        catch(IOException e){
            throw new ExceptionConexaoTimeout("Timeout na conexão, verifique sua internet! - IOException()");
        }

        catch (Exception ex) {
            // Covers the non-200 status, JSONException from put and anything else, keeping only
            // the message.
            throw new ExceptionConexaoTimeout(ex.getMessage());
        }

    }

    /**
     * Builds the request exactly as getDados does, but the reply body is returned as text without
     * decryption or Base64 decoding.
     */
    public String getDadosSemCriptografiaRetorno(String metodo, JSONObject jsonParams) throws ExceptionConexaoTimeout {
        JsonCriptografia jc = new JsonCriptografia();

        try {

            HttpPost httpPost = new HttpPost(urlJsonGetDados);
            // A Content-Encoding header of gzip is set on the request, which getDados does not
            // send.
            httpPost.setHeader("Content-Encoding", "gzip");
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            List<NameValuePair> params = new ArrayList<>(2);
            jsonParams.put("metodo", metodo);

            String jsonRequest = jsonParams.toString();
            String encriptado = new String(JsonCriptografia.bytesToHex(jc.encrypt(jsonRequest)));
            String requestData = new String (Base64.encode(encriptado.getBytes(), Base64.DEFAULT));
            params.add(new BasicNameValuePair("dados", requestData));


            httpPost.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse httpResponse = httpClient.execute(httpPost);

            int status = httpResponse.getStatusLine().getStatusCode();


            if (status != 200) {
                throw new Exception("Erro no metodo obterDados()");
            }

            // The body is read with EntityUtils' default charset handling and returned as is.
            String data = EntityUtils.toString(httpResponse.getEntity());

            //nao descriptografa o retorno
            return  new String(data);


        }
        catch(SocketTimeoutException e){
            throw new ExceptionConexaoTimeout("Timeout na conexão, verifique sua internet! - SocketTimeout()");
        }
        catch(ConnectTimeoutException e){
            throw new ExceptionConexaoTimeout("Timeout na conexão, verifique sua internet! - ConnectTimeout()");
        }
        catch(UnsupportedEncodingException e){
            throw new ExceptionConexaoTimeout("Timeout na conexão, verifique sua internet! - UnsupportedEncoding()");
        }
        catch(IOException e){
            throw new ExceptionConexaoTimeout("Timeout na conexão, verifique sua internet! - IOException()");
        }
        catch (Exception ex) {
            throw new ExceptionConexaoTimeout(ex.getMessage());
        }

    }
}
