/*
 * Fetches the match list from a web service on a background thread using the Apache HTTP client.
 * It posts a fixed form field asking for the listar_partidas method and reads the reply as a
 * string. Leagues, matches and odds are parsed from that same string into this task's fields, and
 * doInBackground reports success as a Boolean.
 */
package br.org.landatix.jogadacertaonline.taskasync;

import android.net.ParseException;
import android.os.AsyncTask;

import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.json.JsonUtilParse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class ConsultaPartidaJson extends AsyncTask<String, Void, Boolean> {

    private ArrayList<Partida> partidaList;
    private ArrayList<Cotacao> cotacaoList;
    private HashMap<Integer, String> ligaHm;

    /**
     * The fields start as the lists passed in, but a successful run reassigns them. Results should
     * therefore be read through the getters after the task finishes.
     */
    public ConsultaPartidaJson(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList, HashMap<Integer, String> ligaHm){
        this.partidaList = partidaList;
        this.cotacaoList = cotacaoList;
        this.ligaHm = ligaHm;
    }

    /**
     * Returns true only for HTTP 200 with all three parses done. Any other status leaves the
     * fields as they were and returns false. A parse, IO or JSON error is printed and also returns
     * false, but fields set before the failure keep their new values. For example, ligaHm may
     * already be replaced when listaPartida throws.
     */
    @Override
    protected Boolean doInBackground(String... arg0) {

//        Fazendo uma conexão utilizando o Cliente HTTP Apache

        HttpEntity entity;
        try{
            HttpPost httppost = new HttpPost("http://192.168.0.50/trabalho/jogadacerta/public/webservice/getJson");
            HttpClient httpclient = new DefaultHttpClient();
            List<NameValuePair> params = new ArrayList<NameValuePair>(2);
            // The request is a single form field named json whose value is a JSON object naming
            // the method. The arguments passed to execute are not used.
            params.add(new BasicNameValuePair("json", "{\"metodo\":\"listar_partidas\"}"));
            httppost.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse response = httpclient.execute(httppost);

//            status 200
            if (response.getStatusLine().getStatusCode() == 200){
//                Pegando o Json
                entity = response.getEntity();
                // Reads the whole body into one string, so all three parsers below work on the
                // same text.
                String data = EntityUtils.toString(entity);

                JsonUtilParse jsonUtilParse = new JsonUtilParse();
                // Order matters. listaPartida names the leagues from the map parsed from the same
                // response, so ligaHm is replaced first.
                ligaHm = jsonUtilParse.listaLiga(data);
                partidaList = jsonUtilParse.listaPartida(data, ligaHm);
                // Odds are parsed independently of the league map, so this step could run at any
                // point after data is read.
                cotacaoList = jsonUtilParse.listaCotacao(data);

                return true;

            }

        }

        catch (ParseException e1){
            e1.printStackTrace();

        }

        catch (IOException e){
            e.printStackTrace();

        }

        catch (JSONException e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Holds the parsed matches only after a successful run. Until then, or after a failure, it
     * returns whatever list was given to the constructor or the setter.
     */
    public ArrayList<Partida> getPartidaList() {
        return this.partidaList;
    }

    public void setPartidaList(ArrayList<Partida> partidaList) {
        this.partidaList = partidaList;
    }

    public ArrayList<Cotacao> getCotacaoList() {
        return this.cotacaoList;
    }

    public void setCotacaoList(ArrayList<Cotacao> cotacaoList) {
        this.cotacaoList = cotacaoList;
    }

    public HashMap<Integer, String> getLigaHm() {
        return ligaHm;
    }

    public void setLigaHm(HashMap<Integer, String> ligaHm) {
        this.ligaHm = ligaHm;
    }
}
