/*
 * Lists Bolao entries fetched from the server and lets the user open one in RealizarBolaoActivity.
 * onCreate binds the views and then calls carregaListaBolao. That method clears the list, builds a
 * JSON request from session fields and sends it through an HttpAsyncTask. The task's onPostExecute
 * parses the reply into bolaoList and installs a BolaoAdapter over that same list. The item click
 * listener reads bolaoList by position, so it depends on the adapter having been built from that
 * list. The options menu refreshes the list, starts other screens, prints the last bet or logs
 * out.
 */
package br.org.landatix.jogadacertaonline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import br.org.landatix.jogadacertaonline.conexao.HttpAsyncTask;
import br.org.landatix.jogadacertaonline.dominio.Bolao;
import br.org.landatix.jogadacertaonline.dominio.BolaoAdapter;
import br.org.landatix.jogadacertaonline.json.JsonUtilParse;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.MyApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class BolaoActivity extends AppCompatActivity {

    /**
     * Built only in onPostExecute, so it stays null until the first reply has been handled.
     */
    BolaoAdapter bolaoAdapter = null;
    /**
     * Replaced with a fresh empty list when each load starts, then with the parsed reply, so its
     * positions match the rows of the adapter built from it.
     */
    ArrayList<Bolao> bolaoList;
    private ListView listview;

    SessaoControlador sessaoControlador;
    MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bolao);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Atribuições
        sessaoControlador = new SessaoControlador(getApplicationContext());
        myApplication = (MyApplication) getApplication();
        // Registers this screen as the current activity on the shared MyApplication.
        myApplication.setActivity(BolaoActivity.this);

        // Must run before carregaListaBolao, which calls setAdapter on listview.
        findViewsById();
        carregaListaBolao();


    }

    private void findViewsById() {
        listview = (ListView) findViewById(R.id.list_apuracao);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Sends the chosen entry's id and its formatted cota and bolão values as extras;
                // tapping the first row reads bolaoList.get(0).
                Intent i = new Intent(getApplicationContext(), RealizarBolaoActivity.class);
                i.putExtra("idBolao", bolaoList.get(position).getIdBolao());
                i.putExtra("valorCota", bolaoList.get(position).getValorCotaFormatado());
                i.putExtra("valorBolao", bolaoList.get(position).getValorBolaoFormatado());

                startActivity(i);
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_bolao_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_refresh:
                carregaListaBolao();
                return true;
            case R.id.action_nova_aposta:
                Intent intent = new Intent(this, RealizarApostaActivity.class);
                startActivity(intent);
                return true;
            // The Up arrow starts RealizarApostaActivity, the same target as the new-bet action,
            // rather than finishing this screen.
            case android.R.id.home:
                intent = new Intent(this, RealizarApostaActivity.class);

                startActivity(intent);
                return true;
            case R.id.action_imprimir_ultima_aposta:
                myApplication.imprimirUltimaAposta();
                return true;

            case R.id.action_apuracao:
                Intent i = new Intent(this, ApuracaoActivity.class);
                startActivity(i);
                return true;

            case R.id.action_resultados_partida:
                i = new Intent(this, ResultadoPartidaActivity.class);

                startActivity(i);
                return true;

            case R.id.action_logout:

                sessaoControlador.logoutUser();

                return true;
            default:
                // Items not handled here go to the framework so its default handling still runs.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rebuilds the list from the server on every call, both from onCreate and from the refresh
     * action. The task's onPostExecute reads the reply once the request has finished or failed,
     * so the adapter below is set only then, without holding up the screen.
     */
    public void carregaListaBolao() {
        // Detaching the adapter empties the screen while the request runs; with no rows there is
        // nothing to tap, so the click listener never reads the empty list.
        listview.setAdapter(null);
        bolaoList = new ArrayList<>();

        JSONObject jsonInput = new JSONObject();

        HttpAsyncTask httpAsyncTask;
        try {
            jsonInput.put("idFilial", sessaoControlador.getParametro("funcionarioIdFilial"));
            jsonInput.put("idFuncionario", sessaoControlador.getParametro("funcionarioId"));

            // atribuirSessao returns the object to send, so its result replaces jsonInput.
            jsonInput = myApplication.atribuirSessao(jsonInput);

            httpAsyncTask = new HttpAsyncTask("bolao_lista") {
                @Override
                protected void onPostExecute(String strJonOutput) {
                    try {
                        JsonUtilParse jsonUtilParse = new JsonUtilParse();

                        // If parsing throws, this assignment never happens and bolaoList keeps the
                        // empty list made at the start of carregaListaBolao, so the adapter below
                        // shows no rows.
                        bolaoList = jsonUtilParse.parseJsonBolao(strJonOutput);

                        if(bolaoList.size() == 0) {
                            myApplication.toast("Nenhum bolão disponível no momento!");
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), "Erro no tratamento dos dados", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Erro na atualização da lista de bolões - geral", Toast.LENGTH_LONG).show();
                    }

                    // Runs after both catch blocks, so an adapter is installed even when parsing
                    // failed.
                    bolaoAdapter = new BolaoAdapter(
                            getApplicationContext(),
                            R.layout.row_bolao,
                            bolaoList
                    )	;

                    listview.setAdapter(bolaoAdapter);
                }
            };
            // Starts the request; carregaListaBolao returns before the reply is parsed.
            httpAsyncTask.execute(jsonInput);

        } catch (JSONException e) {
            // The specific catch must stay above the general Exception catch. Java rejects a
            // catch clause made unreachable by an earlier, broader one.
            Toast.makeText(getApplicationContext(), "Erro no tratamento dos dados", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        Toast.makeText(getApplicationContext(), "Erro na atualização da lista de bolões - geral", Toast.LENGTH_LONG).show();
    }

    }

}
