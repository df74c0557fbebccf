/*
 * Runs one HttpConexao.getDados call off the main thread for the method name fixed at
 * construction. The result is the decoded reply text, or the ExceptionConexaoTimeout message on
 * failure, so both come back as a plain string.
 */
package br.org.landatix.jogadacertaonline.conexao;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.org.landatix.jogadacertaonline.excecao.ExceptionConexaoTimeout;

import org.json.JSONObject;

@Deprecated
public class HttpAsyncTask extends AsyncTask<Object, Void, String> {

    ProgressDialog dialog;
    private final String mMetodo;

    public HttpAsyncTask(String metodo) {

        mMetodo = metodo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(Object... jsonInput) {

        String data = new String();
        try {
            HttpConexao httpConexao = new HttpConexao();
            // Only jsonInput[0] is read, and it must be a JSONObject or the cast fails.
            data = httpConexao.getDados(mMetodo, (JSONObject) jsonInput[0]);
        } catch (ExceptionConexaoTimeout exceptionConexaoTimeout) {
            data =  exceptionConexaoTimeout.getMessage();
        }

        return data;
    }

    @Override
    protected void onPostExecute(String data) {

        if (data.equals("")) {
        }
    }

    @Override
    protected void onCancelled() {
        // no-op
    }

}
