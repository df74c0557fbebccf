/*
 * Loads the matches of one betting pool from the server, draws them as a table with one toggle
 * button per quote, keeps one pick per match, and submits the pool bet. onCreate reads the pool
 * id, quota value and pool value from the intent and starts JSONAsyncTaskListarPartidas. That task
 * fills partidaList, cotacaoList and ligaHm in the background, then calls BuildTablePartidas on
 * the UI thread. Toggle clicks go through btnHdlrCotacao, which keeps cotacaoAposta in step with
 * the checked buttons. realizarBolao validates the form and opens a confirmation dialog; on
 * confirm, a worker thread runs RealizarBolaoTask, waits for its JSON, fetches the saved bet and
 * prints it when Bluetooth is on.
 */
package br.org.landatix.jogadacertaonline;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import br.org.landatix.jogadacertaonline.conexao.HttpAsyncTask;
import br.org.landatix.jogadacertaonline.conexao.HttpConexao;
import br.org.landatix.jogadacertaonline.dominio.Aposta;
import br.org.landatix.jogadacertaonline.dominio.ApostaPartida;
import br.org.landatix.jogadacertaonline.dominio.ConfirmarBolaoAdapter;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.CotacaoPartida;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.dominio.PartidaDia;
import br.org.landatix.jogadacertaonline.dominio.PartidaDiaAdapter;
import br.org.landatix.jogadacertaonline.excecao.ExceptionConexaoTimeout;
import br.org.landatix.jogadacertaonline.excecao.ExceptionRealizaAposta;
import br.org.landatix.jogadacertaonline.impressao.ImpressaDatecs;
import br.org.landatix.jogadacertaonline.impressao.UtilImpressao;
import br.org.landatix.jogadacertaonline.json.JsonUtilParse;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.MyApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class RealizarBolaoActivity extends AppCompatActivity {

    private Button btnRealizarBolao;
    private EditText nomeApostador, valorApostado;
    private TextView retornoPossivel;

    /**
     * Pool id from the "idBolao" extra. When the intent has no extras it stays 0, and valorCota
     * and valorBolao stay null.
     */
    private int idBolao;
    private String valorCota;
    private String valorBolao;

    SessaoControlador sessaoControlador;
    MyApplication myApplication;

    PartidaDiaAdapter partidaDiaAdapter;
    /**
     * Replaced wholesale by the load task, so BuildTablePartidas, validateAposta and the print
     * menu item read whatever list was last assigned. Until the load finishes, that is the empty
     * list made in onCreate.
     */
    ArrayList<Partida> partidaList;
    ArrayList<Cotacao> cotacaoList;
    /**
     * One PartidaDia per date header, rebuilt on each BuildTablePartidas call.
     */
    ArrayList<PartidaDia> partidaDiaLista;
    ConfirmarBolaoAdapter confirmarBolaoAdapter;

    private double valorApostadoDouble = 0;

    TableLayout partidaCotacaoLegenda, partidaAtiva;
    Spinner spnrLiga;

    ArrayList<String> arrLigaSpinner = new ArrayList<String>();
    /**
     * League id to league name. BuildTablePartidas uses it both to label matches before sorting
     * and to title the league header rows.
     */
    HashMap<Integer, String> ligaHm;

    ArrayList<Integer> relationLigaSpinner = new ArrayList<Integer>();


    private AlertDialog alerta;

    /**
     * Maps a match id (getIdPartida) to the chosen bet-type id, which is also the view id of the
     * checked ToggleButton. put replaces an earlier pick, so there is at most one entry per match.
     * Its size is compared with partidaList.size() to tell whether every match has a pick.
     */
    HashMap<Integer, Integer> cotacaoAposta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realizar_bolao);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessaoControlador = new SessaoControlador(getApplicationContext());
        myApplication = (MyApplication) getApplication();
        // Hands this activity to the application object, which the rest of this class uses for
        // toasts, session data and printing.
        myApplication.setActivity(this);

        partidaList = new ArrayList<>();
        cotacaoList = new ArrayList<>();
        ligaHm = new HashMap<>();

        cotacaoAposta = new HashMap<>();

        partidaCotacaoLegenda = (TableLayout) findViewById(R.id.partidaCotacaoLegenda);

        partidaAtiva = (TableLayout) findViewById(R.id.partidaAtiva);

        nomeApostador = (EditText) findViewById(R.id.editApostador);
        valorApostado = (EditText) findViewById(R.id.editValorAposta);
        retornoPossivel = (TextView) findViewById(R.id.editRetornoPossivel);
        btnRealizarBolao = (Button) findViewById(R.id.btnRealizarBolao);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idBolao = extras.getInt("idBolao");
            valorCota = extras.getString("valorCota");
            valorBolao = extras.getString("valorBolao");
        }

        // Pre-fills the bet value with the quota value and the possible return with the pool
        // value, both taken as plain strings from the extras.
        valorApostado.setText(valorCota);
        retornoPossivel.setText(valorBolao);
        valorApostado.setRawInputType(Configuration.KEYBOARD_12KEY);

        // Only starts the download. The table is drawn later in onPostExecute, so the fields above
        // are still empty when onCreate returns.
        jsonListaPartidasSync();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_realizar_bolao_actions, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;

        // Handle item selection
        switch (item.getItemId()) {
            // Up navigation starts BolaoActivity with a new intent instead of finishing this
            // screen.
            case android.R.id.home:
                // Navegação
                intent = new Intent(this, BolaoActivity.class);
                startActivity(intent);
                break;
            case R.id.action_nova_aposta:
                intent = new Intent(this, RealizarApostaActivity.class);
                startActivity(intent);
                break;
            case R.id.action_imprimir_ultima_aposta:
                myApplication.imprimirUltimaAposta();
                break;
            case R.id.action_apuracao:
                intent = new Intent(this, ApuracaoActivity.class);
                startActivity(intent);
                break;
            case R.id.action_resultados_partida:
                intent = new Intent(this, ResultadoPartidaActivity.class);
                startActivity(intent);
                break;
            case R.id.action_logout:
                sessaoControlador.logoutUser();
                break;
            case R.id.action_imprimir_partidas:
                ImpressaDatecs impressaDatecs = new ImpressaDatecs();
                // Prints the lists as they stand. Before the load finishes, these are the empty
                // lists created in onCreate.
                myApplication.printTextDatecs(impressaDatecs.imprimirPartidasBolaoV1(partidaList, cotacaoList, ligaHm), "recuperarPartidas");
                break;
            default:
                // Items not handled here go to the superclass. Every handled case falls through to
                // return true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Public and takes a View, so it can be bound as a click handler from the layout. The dialog
     * opens only when validateAposta returns true.
     */
    public void realizarBolao(View view) {

        if (validateAposta()) {
            exibirDialogRealizarBolao();
        }
    }

    /**
     * Runs every check, without stopping at the first failure, so all errors show together. For
     * example, with a blank name and 4 picks over 5 matches, the name field gets an error, a toast
     * is shown, and the method returns false.
     */
    public boolean validateAposta() {

        boolean valid = true;

        String strNomeApostador = nomeApostador.getText().toString();
        String strValorApostado = valorApostado.getText().toString();

        if (strNomeApostador.isEmpty()) {
            nomeApostador.setError("Preencha o apostador");
            valid = false;
        } else {
            nomeApostador.setError(null);
        }

        // Unlike the name field, this error is only set here; a later valid value leaves any
        // earlier error text in place.
        if (strValorApostado.isEmpty()) {
            valorApostado.setError("Preencha o valor da aposta");
            valid = false;
        }

        // Every listed match must have exactly one pick, since cotacaoAposta holds at most one
        // entry per idPartida, and a pool without matches can't be sent.
        if (cotacaoAposta.size() != partidaList.size() || partidaList.isEmpty()) {
            myApplication.toast("Selecione todas as recuperarPartidas");
            valid = false;
        }

        return valid;
    }

    /**
     * Builds the confirmation dialog from the form fields and from cotacaoAposta. The lines shown
     * are derived from the checked buttons, not from the server lists directly. Any exception
     * while building ends in a single toast, and no dialog appears.
     */
    private void exibirDialogRealizarBolao() {
        ArrayList<ApostaPartida> apostaPartidaList = new ArrayList<>();
        ApostaPartida apostaPartida;

        try {


            final AlertDialog.Builder builder = new AlertDialog.Builder(RealizarBolaoActivity.this);
            LayoutInflater inflater = RealizarBolaoActivity.this.getLayoutInflater();

            View view = inflater.inflate(R.layout.dialog_confirmar_bolao, null);

            builder.setView(view);
            builder.setTitle("Confirmar Bolão?");

            final TextView valueNomeApostador = (TextView) view.findViewById(R.id.valueNomeApostador);
            valueNomeApostador.setText(nomeApostador.getText().toString());
            final TextView valueValorAposta = (TextView) view.findViewById(R.id.valueValorAposta);
            valueValorAposta.setText(String.valueOf(valorApostado.getText().toString()));
            final TextView valueRetornoPossivel = (TextView) view.findViewById(R.id.valueRetornoPossivel);
            valueRetornoPossivel.setText(retornoPossivel.getText().toString());
            final TextView valueQtdJogos = (TextView) view.findViewById(R.id.valueQtdJogos);
            valueQtdJogos.setText(String.valueOf(cotacaoAposta.size()));

            // Maps each quote id to its abbreviation, so a pick can be shown by its short label.
            HashMap<Integer, String> hmCotacao = new HashMap<>();
            for (Cotacao cotacao : cotacaoList) {
                hmCotacao.put(cotacao.getIdCotacao(), cotacao.getAbreviatura());
            }

            // For each pick, the value is a view id; the button found by it carries its Partida as
            // the tag. The inner loop then finds which quote id of that match owns the bet-type
            // id. For example, a pick of 57 on a match whose quote map is {1→55, 2→56, 3→57} gives
            // key 3, and the label is hmCotacao.get(3). If no entry matches, the key stays 0.
            for (Map.Entry<Integer, Integer> item : cotacaoAposta.entrySet()) {
                Integer idTipoAposta = item.getValue();
                ToggleButton tgButton = (ToggleButton) findViewById(idTipoAposta);
                Partida partida = (Partida) tgButton.getTag();

                apostaPartida = new ApostaPartida();
                apostaPartida.setTimeCasa(partida.getTimeCasa());
                apostaPartida.setTimeFora(partida.getTimeFora());
                apostaPartida.setDataJogo(partida.getDataJogo());
                apostaPartida.setHoraJogo(partida.getHoraJogo());

                Integer tipoApostaPartida = 0;
                for (Map.Entry<Integer, CotacaoPartida> cotacaoPartida : partida.getListCotacaoPartida().entrySet()) {
                    if (idTipoAposta.equals(cotacaoPartida.getValue().getTipoApostaJogoAposta())) {
                        tipoApostaPartida = cotacaoPartida.getKey();
                    }
                }
                apostaPartida.setTipoAposta(hmCotacao.get(tipoApostaPartida));

                apostaPartidaList.add(apostaPartida);
            }
            // Orders the lines by ApostaPartida's own comparison, since HashMap iteration order is
            // not stable.
            Collections.sort(apostaPartidaList);

            confirmarBolaoAdapter = new ConfirmarBolaoAdapter(getApplicationContext(), R.layout.row_confirmar_bolao, apostaPartidaList);

            final ListView listviewApostaPartida = (ListView) view.findViewById(R.id.list_aposta_partida);
            listviewApostaPartida.setAdapter(confirmarBolaoAdapter);

            // The bet requests block while waiting for results, so they run on a new thread rather
            // than in this UI callback.
            builder.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // The requests run on a worker thread, so the screen does not wait for them.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                confirmarApostaRequisicao();
                            } catch (ExceptionRealizaAposta exceptionRealizaAposta) {
                                myApplication.toast(exceptionRealizaAposta.getMessage());
                            }
                        }
                    }).start();
                }
            });

            //define um botão como negativo
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });

            alerta = builder.create();

            //Exibe
            alerta.show();

        } catch (Exception e1) {
            myApplication.toast("Erro ao exibir o dialog");
        }

    }

    /**
     * Runs on the worker thread started from the dialog. Every failure is turned into
     * ExceptionRealizaAposta, whose message the caller shows as a toast.
     */
    private void confirmarApostaRequisicao() throws ExceptionRealizaAposta {

        JSONObject joApostaRealizada = new JSONObject();

        try {
            // get() waits on the calling worker thread until RealizarBolaoTask returns its JSON.
            // The JSON is then read right here, not in the task's onPostExecute.
            joApostaRealizada = new RealizarBolaoTask(idBolao, nomeApostador.getText().toString(), valorApostado.getText().toString(), retornoPossivel.getText().toString(), cotacaoAposta).execute((Void) null).get();
            // "0" in transacao means the server saved the bet. The timeout path in
            // RealizarBolaoTask stores 1, which getString reads as "1" and sends to the else
            // branch with its message. An empty result object has no transacao key, so getString
            // throws JSONException and the toast reads "Erro ao tratar dados do bolão".
            if (joApostaRealizada.getString("transacao").equals("0")) {
                String idAposta = joApostaRealizada.getString("idAposta");

                JSONObject jsonDadoAposta = new JSONObject();
                // The new bet id is sent under the key "contador", with the session fields added,
                // to query the saved bet for printing.
                jsonDadoAposta.put("contador", idAposta);
                jsonDadoAposta = myApplication.atribuirSessao(jsonDadoAposta);

                HttpAsyncTask httpAsyncTask = new HttpAsyncTask("consulta_aposta");
                // A second blocking request: get() waits on this worker thread for the
                // "consulta_aposta" response text.
                String strJsonConsultaAposta = httpAsyncTask.execute(jsonDadoAposta).get();

                JsonUtilParse jsonUtilParse = new JsonUtilParse();
                Aposta apostaImpressao = jsonUtilParse.parseJsonAposta(strJsonConsultaAposta);

                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                // Printing is skipped without a message when the device has no Bluetooth adapter
                // or it is off. The success toast and the navigation still happen.
                if (mBluetoothAdapter != null) {
                    if (mBluetoothAdapter.isEnabled()) {
                        ImpressaDatecs impressaDatecs = new ImpressaDatecs();
                        myApplication.printTextDatecs(impressaDatecs.imprimirAposta(apostaImpressao), "aposta");
                    }
                }

                myApplication.toast("Bolão realizado - Contador: " + apostaImpressao.getIdAposta());
                // After a successful bet, the screen returns to BolaoActivity.
                Intent intent = new Intent(this, BolaoActivity.class);
                startActivity(intent);
            } else {
                myApplication.toast("Bolão não realizado: " + joApostaRealizada.getString("mensagem"));
            }
        } catch (InterruptedException e) {
            throw new ExceptionRealizaAposta("Erro - InterruptedException()");
        } catch (ExecutionException e) {
            throw new ExceptionRealizaAposta("Erro - ExecutionException()");
        } catch (JSONException e) {
            throw new ExceptionRealizaAposta("Erro ao tratar dados do bolão");
        } catch (Exception e) {
            throw new ExceptionRealizaAposta("Erro geral em confirmar bolão");
        }
    }

    /**
     * Called after every toggle. It enables the submit button only when the bet value is filled
     * and each match has a pick; for example, 3 picks over 3 matches enables it, and 2 over 3
     * disables it. An empty value only focuses the field and shows a toast, leaving the button as
     * it was. Any exception is swallowed.
     */
    private void onChangeInputs() {
        try {
            TextView editValorAposta = (TextView) findViewById(R.id.editValorAposta);
            BigDecimal decimal = BigDecimal.ZERO;

            if (editValorAposta.getText().toString().isEmpty()) {
                editValorAposta.requestFocus();
                myApplication.toast("Informe quantas cotas");
            } else {
                if (editValorAposta.getText().toString().replaceAll(",", ".").equals("")) {
                }

                if (cotacaoAposta.size() == partidaList.size()) {
                    btnRealizarBolao.setEnabled(true);
                } else {
                    btnRealizarBolao.setEnabled(false);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns at once; the task it starts loads the data and then builds the table on the UI
     * thread.
     */
    public final void jsonListaPartidasSync() {
        new JSONAsyncTaskListarPartidas().execute((Void) null);
    }

    /**
     * Clears both tables and redraws them from the given lists. When matches exist, it sorts the
     * quotes and the matches, then writes a header row, a legend row of quote labels, and, per
     * match, optional date and league header rows, a time/teams row and a row of three toggle
     * buttons. The parameters shadow the fields of the same names.
     */
    private void BuildTablePartidas(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList, HashMap<Integer, String> ligaHm) {
        TableLayout table_layout = partidaAtiva;
        TableRow row;
        TextView tv;

        partidaDiaLista = new ArrayList<PartidaDia>();

        partidaAtiva.removeAllViews();
        partidaCotacaoLegenda.removeAllViews();

        int rows, cols;

        rows = partidaList.size();
        cols = cotacaoList.size();

        if (rows == 0) {
            row = new TableRow(this);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            tv = new TextView(this);
            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            TableRow.LayoutParams params = (TableRow.LayoutParams) tv.getLayoutParams();
            params.gravity = Gravity.CENTER;
            row.setLayoutParams(params);
            tv.setText("Nenhuma partida cadastrada");
            row.addView(tv);
        } else {
            // Sorting fixes which quotes are at indexes 0 to 2. The legend and the button rows
            // both read those indexes, so their columns line up. cotacaoList must hold at least
            // three entries.
            Collections.sort(cotacaoList);
            // League names are set before the sort, so they are in place for any ordering that
            // Partida's comparison uses.
            for (Partida partida : partidaList) {
                partida.setLiga(ligaHm.get(partida.getIdLiga()));
            }
            Collections.sort(partidaList);

            TableLayout tlPartidaCotacaoLegenda = (TableLayout) findViewById(R.id.partidaCotacaoLegenda);
            row = new TableRow(this);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            tv = new TextView(this);
            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            TableRow.LayoutParams paramsHora = (TableRow.LayoutParams) tv.getLayoutParams();
            paramsHora.weight = 1.0f;
            paramsHora.gravity = Gravity.CENTER;
            tv.setPadding(5, 5, 5, 5);
            tv.setText("Hora");
            tv.setLayoutParams(paramsHora);
            row.addView(tv);

            tv = new TextView(this);
            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            TableRow.LayoutParams params = (TableRow.LayoutParams) tv.getLayoutParams();
            params.span = 2;
            params.weight = 2;
            tv.setLayoutParams(params);
            tv.setText("Partida");
            row.addView(tv);
            tlPartidaCotacaoLegenda.addView(row);

            row = new TableRow(this);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            row.setBackgroundResource(R.drawable.cell_shape);

            // Only the first three quotes get a legend column, matching the three buttons made per
            // match below.
            for (int j = 0; j <= 2; j++) {
                tv = new TextView(this);
                tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT));
                TableRow.LayoutParams paramsCotacao = (TableRow.LayoutParams) tv.getLayoutParams();
                paramsCotacao.gravity = Gravity.CENTER;
                row.setLayoutParams(paramsCotacao);
                tv.setSingleLine();

                String strNomeCotacao = cotacaoList.get(j).getAbreviatura();
                // Turns the numeric HTML entity in the abbreviation into the character shown in
                // the replacement.
                strNomeCotacao = strNomeCotacao.replace("&#189;", "½");
                tv.setText(strNomeCotacao);
                row.addView(tv);
            }
            tlPartidaCotacaoLegenda.addView(row);

            // These trackers start with no previous league or date, so the first match gets a
            // league header unless its league id is 0.
            int idLigaAnterior = 0;
            String dataPartidaAnterior = "";

            for (int i = 0; i < rows; i++) {
                Partida partida = partidaList.get(i);
                ToggleButton button;

                // Date header only when the match day changes
                if (!TextUtils.equals(dataPartidaAnterior, partida.getDataJogo())) {
                    dataPartidaAnterior = partida.getDataJogo();
                    row = new TableRow(this);
                    row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.FILL_PARENT));

                    tv = new TextView(this);
                    tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.FILL_PARENT));
                    tv.setPadding(5, 5, 5, 5);
                    tv.setText(UtilImpressao.dbForUser(partida.getDataJogo()));
                    tv.setGravity(Gravity.CENTER);
                    ((TableRow.LayoutParams) tv.getLayoutParams()).span = 3;
                    tv.setTextAppearance(getApplicationContext(), R.style.DataPartidaStyle);
                    row.setGravity(Gravity.CENTER);
                    row.addView(tv);
                    table_layout.addView(row);
                    partidaDiaLista.add(new PartidaDia(partida.getDataJogo(), UtilImpressao.dbForUser(partida.getDataJogo()), false));
                }

                // The league tracker is not reset when the date changes. If match 1 is on day D1
                // in league 3 and match 2 is on day D2 in league 3, match 2 gets a date header but
                // no league header.
                if (idLigaAnterior != partida.getIdLiga()) {
                    idLigaAnterior = partida.getIdLiga();
                    row = new TableRow(this);
                    row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.FILL_PARENT));


                    tv = new TextView(this);
                    tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.FILL_PARENT));
                    tv.setText(ligaHm.get(partida.getIdLiga()));
                    ((TableRow.LayoutParams) tv.getLayoutParams()).span = 3;
                    tv.setTextAppearance(getApplicationContext(), R.style.LigaStyle);
                    tv.setGravity(Gravity.CENTER);
                    row.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(tv);
                    table_layout.addView(row);
                }

                row = new TableRow(this);
                row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                tv = new TextView(this);
                tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                tv.setPadding(5, 5, 5, 5);
                TableRow.LayoutParams paramsHora1 = (TableRow.LayoutParams) tv.getLayoutParams();
                paramsHora1.weight = 1.0f;
                paramsHora1.gravity = Gravity.CENTER;
                tv.setLayoutParams(paramsHora1);
                tv.setText(partida.getHoraJogo());
                tv.setTextAppearance(getApplicationContext(), R.style.HoraPartidaStyle);
                row.addView(tv);

                tv = new TextView(this);
                tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                TableRow.LayoutParams params2 = (TableRow.LayoutParams) tv.getLayoutParams();
                params2.span = 2;
                params2.weight = 2;
                tv.setLayoutParams(params2);
                tv.setTextAppearance(getApplicationContext(), R.style.PartidaStyle);
                tv.setText(partida.getTimeCasa() + " X " + partida.getTimeFora());
                row.addView(tv);
                table_layout.addView(row);

                row = new TableRow(this);
                row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                row.setBackgroundResource(R.drawable.cell_shape);

                for (int j = 0; j <= 2; j++) {
                    // The match's quote entry for the j-th sorted quote gives the bet-type id.
                    // That id becomes the button's view id, so it must be unique on screen for
                    // findViewById to find this button later. A match without an entry for one of
                    // the three quotes makes this lookup fail.
                    Integer idTipoAposta = partida.getListCotacaoPartida().get(cotacaoList.get(j).getIdCotacao()).getTipoApostaJogoAposta();
                    button = new ToggleButton(this);
                    button.setBackgroundResource(R.drawable.btn_cotacao_toggle);
                    TableRow.LayoutParams paramsButton = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    paramsButton.weight = 1;
                    button.setLayoutParams(paramsButton);

                    String strTipoAposta = cotacaoList.get(j).getNome();
                    button.setText(strTipoAposta);
                    button.setTextOff(strTipoAposta);
                    button.setTextOn(strTipoAposta);
                    button.setPadding(2, 2, 2, 2);
                    button.setId(idTipoAposta);
                    // The tag is how btnHdlrCotacao and the confirmation dialog get back from a
                    // button to its match.
                    button.setTag(partida);
                    button.setOnClickListener(btnHdlrCotacao);
                    row.addView(button);
                }
                table_layout.addView(row);
            }
        }
    }

    /* Handles item selections */
    View.OnClickListener btnHdlrCotacao = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button is looked up again by its id. This relies on bet-type ids being unique
            // view ids.
            ToggleButton tbChecked = ((ToggleButton) findViewById(v.getId()));

            Partida partida = (Partida) tbChecked.getTag();

            if (tbChecked.isChecked()) {
                cotacaoAposta.put(partida.getIdPartida(), tbChecked.getId());

                for (Map.Entry<Integer, CotacaoPartida> cpHm : partida.getListCotacaoPartida().entrySet()) {
                    CotacaoPartida cp = cpHm.getValue();
                    int idTipoAposta1 = cp.getTipoApostaJogoAposta();
                    if (tbChecked.getId() != idTipoAposta1) {
                        ((ToggleButton) findViewById(idTipoAposta1)).setChecked(false);
                    }
                }
            } else {
                cotacaoAposta.remove(partida.getIdPartida());
            }

            onChangeInputs();
        }
    };

    /**
     * Downloads the matches, leagues and quotes of the pool behind a modal progress dialog. It
     * assigns the activity's fields from the background thread, and onPostExecute draws the table
     * on the UI thread.
     */
    public class JSONAsyncTaskListarPartidas extends AsyncTask<Void, Void, Boolean> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.dialog = new ProgressDialog(RealizarBolaoActivity.this);
            this.dialog.setMessage("Carregando, aguarde!!!");
            this.dialog.setTitle("Conectando ao servidor");
            this.dialog.show();
            // Not cancelable, so the dialog stays up until onPostExecute closes it.
            this.dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                HttpConexao httpConexao = new HttpConexao();
                // Session fields are added first, then the pool id and the branch id from the
                // session parameters.
                JSONObject jsonInput = myApplication.atribuirSessao(new JSONObject());

                jsonInput.put("idBolao", idBolao);
                jsonInput.put("idFilial", sessaoControlador.getParametro("funcionarioIdFilial"));

                String data = httpConexao.getDados("bolao_partidas", jsonInput);

                JsonUtilParse jsonUtilParse = new JsonUtilParse();

                // Leagues are parsed first because the match parser takes the league map.
                ligaHm = jsonUtilParse.listaLiga(data);
                partidaList = jsonUtilParse.listaPartidaBolao(data, ligaHm);
                cotacaoList = jsonUtilParse.listaCotacao(data);


                return true;
            } catch (ParseException e) {
                myApplication.toast("Erro ao tratar os dados");
            } catch (JSONException e) {
                myApplication.toast("Erro ao tratar os dados do JSON");
            } catch (Exception e) {
                e.printStackTrace();
                myApplication.toast("Erro ao requisitar as recuperarPartidas");
            }

            // Reached only after one of the catches. onPostExecute then shows the connection toast
            // instead of drawing the table.
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The progress dialog is closed on both success and failure.
            this.dialog.cancel();

            if (!success) {
                //on error stuff
                Toast.makeText(getApplicationContext(), "Não foi possível conectar ao servidor, verifique sua conexão!", Toast.LENGTH_LONG).show();
            } else {
                BuildTablePartidas(partidaList, cotacaoList, ligaHm);
            }
        }
    }


    /**
     * Sends the pool bet to the server and returns its JSON response.
     */
    public class RealizarBolaoTask extends AsyncTask<Void, Void, JSONObject> {

        private final int mIdBolao;
        private final String mNomeApostador;
        private final String mValorApostado;
        private final String mRetornoPossivel;
        private final HashMap<Integer, Integer> mCotacaoAposta;


        RealizarBolaoTask(int idBolao, String nomeApostador, String valorApostado, String retornoPossivel, HashMap<Integer, Integer> cotacaoAposta) {
            mIdBolao = idBolao;
            mNomeApostador = nomeApostador;
            mValorApostado = valorApostado;
            mRetornoPossivel = retornoPossivel;
            mCotacaoAposta = cotacaoAposta;
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject joResultado = new JSONObject();
            JSONObject jsonRealizarAposta = new JSONObject();
            HttpConexao httpConexao = new HttpConexao();

            try {

                sessaoControlador.getParametro("usuarioId");
                jsonRealizarAposta.put("idBolao", mIdBolao);
                jsonRealizarAposta.put("valorApostado", mValorApostado);
                jsonRealizarAposta.put("nomeApostador", mNomeApostador);
                jsonRealizarAposta.put("valorApostado", mValorApostado);
                jsonRealizarAposta.put("retornoPossivel", mRetornoPossivel);
                // The pick count is sent as a string, taken from the map size.
                jsonRealizarAposta.put("qtdJogosApostado", String.valueOf(mCotacaoAposta.size()));
                jsonRealizarAposta.put("retornoApostaDuplicada", 0);

                // Each pick becomes a one-key object from match id to bet-type id, both as
                // strings. The pick 10→56 is sent as {"10":"56"} inside arrTipoAposta.
                JSONArray jaPartida = new JSONArray();
                for (Map.Entry<Integer, Integer> item : mCotacaoAposta.entrySet()) {
                    JSONObject jsTipoAposta = new JSONObject();
                    jsTipoAposta.put(String.valueOf(item.getKey()), String.valueOf(item.getValue()));
                    jaPartida.put(jsTipoAposta);
                }
                jsonRealizarAposta.put("arrTipoAposta", jaPartida);

                // Session fields are added after the bet fields are in place.
                jsonRealizarAposta = myApplication.atribuirSessao(jsonRealizarAposta);

                String data = httpConexao.getDados("bolao_salvar", jsonRealizarAposta);
                JsonUtilParse jsonUtilParse = new JsonUtilParse();
                jsonUtilParse.retornoPadrao(data);

                // The whole server response becomes the result; the caller reads transacao,
                // idAposta and mensagem from it.
                joResultado = new JSONObject(data);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ExceptionConexaoTimeout exceptionConexaoTimeout) {
                try {
                    joResultado = new JSONObject();
                    joResultado.put("transacao", 1);
                    joResultado.put("mensagem", exceptionConexaoTimeout.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                myApplication.toast("Erro ao realizar aposta");
            }

            // After a JSONException or any other exception, this is still the empty object from
            // the start, and the caller's getString then fails.
            return joResultado;
        }

        @Override
        protected void onPostExecute(final JSONObject joResposta) {

            try {
                if ("0".equals(joResposta.getString("transacao"))) {
                }

            } catch (JSONException e) {
                myApplication.toast("Erro na tarefa de realizar aposta");
            } catch (Exception e) {
                myApplication.toast("Erro geral na tarefa de realizar aposta");
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Compares the whole locale string, so only exactly "en_US" or "en" returns true; for example,
     * "en_GB" returns false.
     */
    private boolean isLocaleEnglish() {
        if (getResources().getConfiguration().locale.toString().equals("en_US") || getResources().getConfiguration().locale.toString().equals("en"))
            return true;
        else
            return false;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, BolaoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
