/*
 * Lets an operator pick odds on listed matches and place a bet. ListarPartidasTask fetches
 * leagues, matches and odds, and atualizar hands them to BuildTablePartidas, which draws day,
 * league and match rows with toggle buttons and a spinner per match and fills hmPartidas. The
 * buttons and spinners write the chosen odd's id into cotacaoApostaSelecionada and call
 * calculaRetornoPossivel, which caps the potential return by server parameters. realizarAposta
 * validates the form and shows a confirmation dialog; on confirm a worker thread runs
 * RealizarApostaTask and then a consulta_aposta request. hmPartidas must be built before any
 * selection handler runs, since each one reads it.
 */
package br.org.landatix.jogadacertaonline;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.org.landatix.jogadacertaonline.conexao.HttpAsyncTask;
import br.org.landatix.jogadacertaonline.conexao.HttpConexao;
import br.org.landatix.jogadacertaonline.dominio.Aposta;
import br.org.landatix.jogadacertaonline.dominio.ApostaPartida;
import br.org.landatix.jogadacertaonline.dominio.ConfirmarApostaAdapter;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.CotacaoPartida;
import br.org.landatix.jogadacertaonline.dominio.HmItemCotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.dominio.PartidaDia;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.CampeonatosResponse;
import br.org.landatix.jogadacertaonline.excecao.ExceptionConexaoTimeout;
import br.org.landatix.jogadacertaonline.excecao.ExceptionRealizaAposta;
import br.org.landatix.jogadacertaonline.impressao.UtilImpressao;
import br.org.landatix.jogadacertaonline.json.JsonUtilParse;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.AlertDialogApostaApuracao;
import br.org.landatix.jogadacertaonline.util.MapUtil;
import br.org.landatix.jogadacertaonline.util.MyApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class RealizarApostaActivity extends AppCompatActivity implements NegocioJogadaCerta.NegocioViewListener<Object>{

    private EditText nomeApostador;
    private EditText valorApostado;
    private TextView retornoPossivel;

    private AlertDialog alerta;
    MyApplication myApplication;
    TableLayout partidaAtiva;
    /**
     * Replaced with the server's odd types in atualizar; BuildTablePartidas sorts it in place, and
     * that order decides which odds get buttons and spinner entries.
     */
    List<Cotacao> cotacaoList;
    List<Partida> partidaList;
    SessaoControlador sessaoControlador;
    HashMap<Integer, String> ligaHm;
    /**
     * Maps a match id to the id_tA of the odd chosen for it; put replaces an earlier choice, so a
     * match holds at most one entry, and the map's size is the number of games sent.
     */
    HashMap<Integer, Integer> cotacaoApostaSelecionada;
    ProgressDialog dialog;
    /**
     * Odds of the match being drawn, keyed by id_tA; BuildTablePartidas assigns a new map for each
     * match, so after a build this field refers to the last match's map.
     */
    HashMap<Integer, CotacaoPartida> hmCotacaoPartida;
    /**
     * Match id to that match's odds keyed by id_tA; the toggle and spinner handlers, the return
     * calculation and the confirmation dialog all read it.
     */
    HashMap<Integer, HashMap<Integer, CotacaoPartida>> hmPartidas;
    ConfirmarApostaAdapter confirmarApostaAdapter;
    /**
     * One PartidaDia per date header drawn, rebuilt on each table build.
     */
    ArrayList<PartidaDia> partidaDiaLista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realizar_aposta);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.sessaoControlador = new SessaoControlador(getApplicationContext());
        myApplication = (MyApplication) getApplication();
        myApplication.setActivity(this);


        partidaList = new ArrayList<>();
        cotacaoList = new ArrayList<>();
        ligaHm = new HashMap<>();
        // Starts with no selection; validateAposta refuses the bet until at least one match has an
        // entry here.
        cotacaoApostaSelecionada = new HashMap<>();
        partidaAtiva = (TableLayout) findViewById(R.id.partidaAtiva);

        nomeApostador = (EditText)findViewById(R.id.editApostador);
        valorApostado = (EditText)findViewById(R.id.editValorAposta);
        retornoPossivel = (TextView) findViewById(R.id.editRetornoPossivel);
        // setRawInputType only switches the soft keyboard to the phone keypad and installs no key
        // listener, so any typed text still reaches validateAposta and calculaRetornoPossivel,
        // which both accept a comma as decimal separator.
        valorApostado.setRawInputType(InputType.TYPE_CLASS_PHONE);
        // Starts the first load; the table stays empty until ListarPartidasTask calls back.
        listarPartidas();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_realizar_apostas_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; ids not listed fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_refresh:
                // Clears the old rows at once, so stale matches do not stay visible while the
                // progress dialog covers the reload.
                partidaAtiva.removeAllViews();
                listarPartidas();
                break;
            case R.id.action_imprimir_partidas:
                break;
            case R.id.action_imprimir_ultima_aposta:
                myApplication.imprimirUltimaAposta();
                break;
            case R.id.action_apuracao:
                Intent apuracaoActyt = new Intent(this, ApuracaoActivity.class);
                startActivity(apuracaoActyt);
                break;
            case R.id.action_resultados_partida:
                Intent resPartidaActyt = new Intent(this, ResultadoPartidaActivity.class);
                startActivity(resPartidaActyt);
                break;
            case R.id.action_logout:
                sessaoControlador.logoutUser();
                break;
            case R.id.action_efetivar_aposta:
                Intent efApostaActyt = new Intent(this, EfetivacaoApostaActivity.class);
                startActivity(efApostaActyt);
                break;
            case R.id.action_novo_bolao:
                Intent bolaoActivity = new Intent(this, BolaoActivity.class);
                startActivity(bolaoActivity);
                break;
            case R.id.action_consultar_aposta:
                Intent consultaActyt = new Intent(this, ConsultaApostaActivity.class);
                startActivity(consultaActyt);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The (View) parameter fits a layout onClick handler; the dialog opens only when
     * validateAposta passes.
     */
    public void realizarAposta(View view) {
        if(validateAposta()){
            exibirDialogRealizarAposta();
        }
    }

    /**
     * Checks all three conditions before returning, so each error shows at once. The stake is
     * valid when equal to or above limite_valor_minimo: with minimum 1 and input 0,50 the value
     * 0.50 is smaller, compareTo gives 1, and the error shows the minimum as 1.00.
     */
    public boolean validateAposta() {
        boolean valid = true;
        String strNomeApostador = nomeApostador.getText().toString();
        String strValorApostado = valorApostado.getText().toString();

        // A name made only of spaces is not empty and passes.
        if (strNomeApostador.isEmpty()) {
            nomeApostador.setError("Preencha o apostador");
            valid = false;
        } else {
            nomeApostador.setError(null);
        }

        if (strValorApostado.isEmpty()) {
            valorApostado.setError("Preencha o valor da aposta");
            valid = false;
        } else {

            // A comma is accepted as decimal separator. Text BigDecimal cannot parse counts as a
            // stake of zero, which the minimum below refuses.
            strValorApostado = strValorApostado.replace(',', '.');
            BigDecimal valor;
            try {
                valor = new BigDecimal(strValorApostado);
            } catch (NumberFormatException e) {
                valor = BigDecimal.ZERO;
            }
            BigDecimal valor_minimo = new BigDecimal(sessaoControlador.getParametro("limite_valor_minimo"));

            if (valor_minimo.compareTo(valor) == 1) {
                valorApostado.setError("Valor da aposta tem que ser maior que " + valor_minimo.setScale(2, RoundingMode.HALF_EVEN));
                valid = false;
            } else {
                valorApostado.setError(null);
            }
        }

        // Fails when no match has a chosen odd; the toast is the only sign of this error, since no
        // field holds it.
        if (cotacaoApostaSelecionada.size() == 0) {
            myApplication.toast("Selecione ao menos uma partida");
            valid = false;
        }
        return valid;
    }

    /**
     * Builds the confirmation dialog from the form values and the current selection. For each
     * entry of cotacaoApostaSelecionada, the spinner whose id is the match id gives the Partida in
     * its tag, and hmPartidas gives the chosen CotacaoPartida; any exception while building shows
     * a toast and no dialog.
     */
    private void exibirDialogRealizarAposta(){
        ArrayList<ApostaPartida> apostaPartidaList = new ArrayList<>();
        AlertDialog.Builder builder;
        try {

            builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_confirmar_aposta, null);
            builder.setView(view);
            builder.setTitle("Confirmar Aposta?");

            ((TextView) view.findViewById(R.id.valueNomeApostador)).setText(nomeApostador.getText().toString());
            ((TextView) view.findViewById(R.id.valueValorAposta)).setText(String.valueOf(valorApostado.getText().toString()));
            ((TextView) view.findViewById(R.id.valueRetornoPossivel)).setText(retornoPossivel.getText().toString());
            ((TextView)view.findViewById(R.id.valueQtdJogos)).setText(String.valueOf(cotacaoApostaSelecionada.size()));
            // Odd type id to abbreviation, so each row shows the abbreviation for its odd's
            // getTipoAposta.
            HashMap<Integer, String> hmCotacao = new HashMap<>();

            for(Cotacao cotacao : cotacaoList){
                hmCotacao.put(cotacao.getIdCotacao(), cotacao.getAbreviatura());
            }

            for(Map.Entry<Integer, Integer> item : cotacaoApostaSelecionada.entrySet()){
                Integer idTipoAposta = item.getValue();
                // BuildTablePartidas gives each spinner the match id as view id, the same key the
                // selection map uses.
                Spinner spinnerPartida = (Spinner) findViewById(item.getKey());
                Partida partida = (Partida) spinnerPartida.getTag();
                ApostaPartida apostaPartida = new ApostaPartida();
                apostaPartida.setTimeCasa(partida.getTimeCasa());
                apostaPartida.setTimeFora(partida.getTimeFora());
                apostaPartida.setDataJogo(partida.getDataJogo());
                apostaPartida.setHoraJogo(partida.getHoraJogo());
                HashMap<Integer, CotacaoPartida> hmTempPartida = hmPartidas.get(partida.getIdPartida());

                apostaPartida.setTipoAposta(hmCotacao.get(hmTempPartida.get(idTipoAposta).getTipoAposta()));
                apostaPartida.setValorCotacao(hmTempPartida.get(idTipoAposta).getValor().toString());

                apostaPartidaList.add(apostaPartida);
            }
            // Sorted with ApostaPartida's own ordering, since the HashMap iteration gives no
            // useful order.
            Collections.sort(apostaPartidaList);
            confirmarApostaAdapter = new ConfirmarApostaAdapter(getApplicationContext(), R.layout.row_confirmar_aposta, apostaPartidaList);
            ListView listviewApostaPartida = (ListView) view.findViewById(R.id.list_aposta_partida);
            listviewApostaPartida.setAdapter(confirmarApostaAdapter);

            // Confirming starts the request; canceling only closes the dialog, as AlertDialog
            // buttons dismiss it.
            builder.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The requests run on a worker thread, so the screen does not wait for them.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Blocks this worker thread on the request tasks; each failure
                                // arrives as ExceptionRealizaAposta whose message becomes the
                                // toast.
                                confirmarApostaRequisicao();
                            } catch (ExceptionRealizaAposta e) {
                                myApplication.toast(e.getMessage());
                            }
                        }
                    }).start();
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            alerta = builder.create();
            alerta.show();

        } catch (Exception e) {
            myApplication.toast("Erro ao exibir o dialog");
        }
    }

    /**
     * Runs on the worker thread started from the dialog. It sends the bet, then on transacao "0"
     * fetches the saved bet by its idAposta through consulta_aposta, parses it into an Aposta and
     * shows the bet dialog on the UI thread. Each failure is rethrown as ExceptionRealizaAposta
     * with a message chosen by the exception type.
     */
    private void confirmarApostaRequisicao() throws ExceptionRealizaAposta {
        JSONObject joApostaRealizada = new JSONObject();
        try {
            JSONObject jsonDadoAposta = new JSONObject();
            // get() waits on this worker thread for the task's result, so the response is read
            // here rather than in onPostExecute.
            joApostaRealizada = new RealizarApostaTask(nomeApostador.getText().toString(), valorApostado.getText().toString(),
                                                    retornoPossivel.getText().toString(),
                                                    cotacaoApostaSelecionada).execute((Void) null).get();

            // getString turns a numeric value into text, so the timeout result with transacao 1
            // takes the else branch and shows its mensagem; an empty result has no transacao key
            // and ends as the JSON error message.
            if("0".equals(joApostaRealizada.getString("transacao"))){
                String idAposta = joApostaRealizada.getString("idAposta");

                jsonDadoAposta = new JSONObject();
                // consulta_aposta looks the bet up by the contador field, filled here with the id
                // the server returned.
                jsonDadoAposta.put("contador", idAposta);

                jsonDadoAposta = myApplication.atribuirSessao(jsonDadoAposta);

                HttpAsyncTask httpAsyncTask = new HttpAsyncTask("consulta_aposta");
                // get() waits on this worker thread for the HTTP task's response string.
                String strJsonConsultaAposta = httpAsyncTask.execute(jsonDadoAposta).get();

                JsonUtilParse jsonUtilParse = new JsonUtilParse();
                final Aposta apostaImpressao = jsonUtilParse.parseJsonAposta(strJsonConsultaAposta);

                myApplication.toast("Aposta realizada - Contador: " + apostaImpressao.getIdAposta());

                // getDefaultAdapter returns null on a device without Bluetooth; there the bet
                // dialog is not shown and only the toast confirms the bet.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if(mBluetoothAdapter != null){
                    // Dialogs must be created on the main thread, so the dialog is posted there
                    // from this worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialogApostaApuracao.exibirDialogAposta(RealizarApostaActivity.this, apostaImpressao, true);
                        }
                    });
                }

            }else{
                myApplication.toast("Aposta não realizada: " + joApostaRealizada.getString("mensagem"));
            }

        } catch (InterruptedException e) {
            throw new ExceptionRealizaAposta("Erro - InterruptedException()");
        } catch (ExecutionException e) {
            throw new ExceptionRealizaAposta("Erro - ExecutionException()");
        } catch (JSONException e) {
            throw new ExceptionRealizaAposta("Erro ao tratar dados da aposta");
        } catch (Exception e) {
            throw new ExceptionRealizaAposta("Erro geral em confirmar aposta");
        }
    }

    /**
     * Handles a tap on an odd button, whose view id is an id_tA and whose tag is its Partida.
     * Checking a button moves the match's spinner to the odd's getTipoAposta position, and that
     * spinner change records the selection and recalculates the return; unchecking moves the
     * spinner to 0, which clears the selection.
     */
    View.OnClickListener btnHdlrCotacao = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            ToggleButton tbChecked = (ToggleButton) findViewById(v.getId());
            Partida partida = (Partida)tbChecked.getTag();
            Spinner spinnerTaxas = (Spinner)findViewById(partida.getIdPartida());
            if(tbChecked.isChecked()){
                spinnerTaxas.setSelection(
                        hmPartidas.get(partida.getIdPartida()).get(tbChecked.getId()).getTipoAposta());
                // Unchecks the match's other buttons, found through odds whose cotacao id key is
                // below 4, so only the tapped one among them stays checked.
                for(Map.Entry<Integer, CotacaoPartida> cpHm : partida.getListCotacaoPartida().entrySet()){
                    if (cpHm.getKey() < 4 ) {
                        CotacaoPartida cp = cpHm.getValue();
                        int idTipoAposta = cp.getTipoApostaJogoAposta();
                        if(tbChecked.getId() != idTipoAposta) {
                            ((ToggleButton) findViewById(idTipoAposta)).setChecked(false);
                        }
                    }
                }
            }else{
                spinnerTaxas.setSelection(0);
            }
        }
    };

    /**
     * Computes stake times the product of the chosen odds, then applies two server caps:
     * limite_premio_fator limits the return to stake × factor, and limite_premio_maximo sets a
     * ceiling. Any exception, for example from a stake or parameter that BigDecimal cannot parse,
     * is swallowed and leaves the previous text in retornoPossivel.
     */
    private void calculaRetornoPossivel(){
        try{
            BigDecimal numberRetornoPossivel = (BigDecimal.ZERO);
            TextView editValorAposta = (TextView)findViewById(R.id.editValorAposta);

            if(editValorAposta.toString().isEmpty()){
                editValorAposta.requestFocus();
                myApplication.toast("Informe o valor da aposta");
            }else{
                // Comma to dot, so 12,5 is read as 12.5.
                String valorAposta = editValorAposta.getText().toString().replaceAll(",",".");

                // An empty stake becomes 0, which yields a return of 0.00.
                if(valorAposta.equals("")){valorAposta="0";}
                numberRetornoPossivel = new BigDecimal(valorAposta).setScale(2, RoundingMode.HALF_EVEN);

                // With no selection the return is zero, not the stake.
                if(cotacaoApostaSelecionada.isEmpty()) {
                    numberRetornoPossivel = BigDecimal.ZERO;
                }else{
                    // Each selected match multiplies in the odd stored under its id_tA; the scales
                    // add up, and the final setScale rounds the result to two places.
                    for(Map.Entry<Integer, Integer> eCotacaoAposta : cotacaoApostaSelecionada.entrySet()){
                        CotacaoPartida selecionadaCotacaoPartida = hmPartidas.get(eCotacaoAposta.getKey()).get(eCotacaoAposta.getValue());
                        BigDecimal vlCotacao = selecionadaCotacaoPartida.getValor();
                        numberRetornoPossivel = numberRetornoPossivel.multiply(vlCotacao);
                    }
                }
                /* Validacao do limite de fator de premio */
                BigDecimal vlValorAposta = new BigDecimal(valorAposta).setScale(2, RoundingMode.HALF_EVEN);

                String strLimitePremioFator = sessaoControlador.getParametro("limite_premio_fator");
                BigDecimal limitePremioFator = new BigDecimal(strLimitePremioFator);
                limitePremioFator = limitePremioFator.setScale(2, RoundingMode.HALF_EVEN);

                // The factor cap applies only to stakes of 1.00 or more; a smaller stake skips it.
                if(BigDecimal.ONE.compareTo(vlValorAposta) <= 0){
                    // Only the rounding mode HALF_UP is given, not a
                    // scale, so the quotient keeps the scale of numberRetornoPossivel. With stake
                    // 10.00 and odds 1.50 and 2.00, the return is 30 and this ratio 3. A factor of
                    // 2.00 then replaces the return with 10.00 × 2.00 = 20.0000.
                    BigDecimal vlDivisaoFator = numberRetornoPossivel.divide(vlValorAposta, RoundingMode.HALF_UP);
                    if(limitePremioFator.compareTo(vlDivisaoFator) <= 0){
                        numberRetornoPossivel = vlValorAposta.multiply(limitePremioFator);
                    }
                }

                /* validacao limite de premio maximo */
                String strLimitePremioMaximo = sessaoControlador.getParametro("limite_premio_maximo");
                BigDecimal limitePremioMaximo = new BigDecimal(strLimitePremioMaximo);
                limitePremioMaximo = limitePremioMaximo.setScale(2, RoundingMode.HALF_EVEN);

                if(numberRetornoPossivel.compareTo(limitePremioMaximo) >= 0){
                    numberRetornoPossivel = limitePremioMaximo;
                }
            }

            // DecimalFormat uses the default locale's separator, so on a device whose locale uses
            // a comma the text shows one; this text is what the dialog copies and
            // RealizarApostaTask sends as retornoPossivel.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            retornoPossivel.setText(decimalFormat.format(numberRetornoPossivel.setScale(2, RoundingMode.HALF_EVEN)));

        }catch(Exception e){}
    }

    /**
     * Shows a non-cancelable progress dialog; atualizar or erro, called back by
     * ListarPartidasTask, close it.
     */
    public final void listarPartidas(){
        iniciarDialog();
        // AsyncTask.execute must be called on the main thread, which holds for the calls from
        // onCreate and the refresh item.
        new ListarPartidasTask().execute();
    }

    /**
     * Redraws the match table and rebuilds hmPartidas and partidaDiaLista. With no matches it
     * shows a single message row. Otherwise it sorts both lists, then for each match adds a date
     * row when the date differs from the previous match, a league row when the league id differs,
     * a title row, and an odds row with up to three toggle buttons and a spinner. The headers
     * compare only with the previous match, so the grouping depends on the sort.
     */
    private void BuildTablePartidas(List<Partida> partidaList, final List<Cotacao> cotacaoList, HashMap<Integer, String> ligaHm){
        TableLayout table_layout = partidaAtiva;

        partidaDiaLista = new ArrayList<>();
        hmCotacaoPartida = new HashMap<>();
        hmPartidas = new HashMap<>();

        table_layout.removeAllViews();
        int rows = partidaList.size();
        int cotacaoQtd = cotacaoList.size();

        TableRow.LayoutParams params;

        if(rows == 0){
            TableRow row = new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);

            TextView tv = new TextView(this);
            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            params = (TableRow.LayoutParams) tv.getLayoutParams();
            params.gravity= Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
            row.setLayoutParams(params);
            tv.setText("Nenhuma partida cadastrada");
            row.addView(tv);
            table_layout.addView(row);

        }else{

            // The sorted order sets j below: the first three odd types get buttons, and the first
            // two get spinner entries whatever their value.
            Collections.sort(cotacaoList);

            for(Partida partida : partidaList){
                partida.setLiga(ligaHm.get(partida.getIdLiga()));
            }

            Collections.sort(partidaList);

            int idLigaAnterior = 0;
            String dataPartidaAnterior = "";

            //exibe partidas
            for (int i = 0; i < rows; i++) {
                Partida partida = partidaList.get(i);

                // TextUtils.equals is null-safe, so a match without a date still compares against
                // the previous date.
                if(!TextUtils.equals(dataPartidaAnterior, partida.getDataJogo())) {
                    /*** Exibicao do dia ***/
                    dataPartidaAnterior = partida.getDataJogo();
                    TableRow row = new TableRow(this);
                    row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));

                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.template_dia_style, null);
                    tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));

                    tv.setPadding(5, 5, 5, 5);
                    tv.setText(UtilImpressao.dbForUser(partida.getDataJogo()));
                    tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

                    params = (TableRow.LayoutParams) tv.getLayoutParams();
                    // Spanning cotacaoQtd columns lets the header stretch across the columns of
                    // the odds rows.
                    params.span = cotacaoQtd;
                    tv.setTextAppearance(getApplicationContext(), R.style.DataPartidaStyle);
                    row.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

                    row.addView(tv);
                    table_layout.addView(row);
                    partidaDiaLista.add(new PartidaDia(partida.getDataJogo(), UtilImpressao.dbForUser(partida.getDataJogo()), false));
                }

                /*** Exibicao da liga ***/
                if(idLigaAnterior != partida.getIdLiga()) {
                    idLigaAnterior = partida.getIdLiga();
                    TableRow row = new TableRow(this);
                    row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));

                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.template_liga_style, null);
                    tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));

                    tv.setText(ligaHm.get(partida.getIdLiga()));

                    params = (TableRow.LayoutParams) tv.getLayoutParams();
                    params.span = cotacaoQtd;


                    tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    row.setGravity(Gravity.CENTER_HORIZONTAL);

                    row.addView(tv);
                    table_layout.addView(row);
                }

                /**** Exibicao da partida ***/
                TableRow row = new TableRow(this);
                row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.template_partida_style, null);
                tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

                params = (TableRow.LayoutParams) tv.getLayoutParams();
                params.span = cotacaoQtd;
                tv.setLayoutParams(params);
                tv.setText(partida.getHoraJogo() + " - " + partida.getTimeCasa() + " X " + partida.getTimeFora());
                row.addView(tv);
                table_layout.addView(row);

                TableRow rowCotacao = new TableRow(this);
                rowCotacao.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                rowCotacao.setPadding(0,0,0,0);
                rowCotacao.setBackgroundResource(R.drawable.cell_shape);
                 rowCotacao.setGravity(Gravity.CENTER_VERTICAL);

                HashMap<Integer, HmItemCotacao> listaCotacoes = new HashMap<Integer, HmItemCotacao>();
                // A fresh map per match, so each hmPartidas entry keeps its own odds.
                hmCotacaoPartida = new HashMap<>();

                for (int j = 0; j < cotacaoList.size(); j++) {
                    // Odds are looked up by cotacao id; a type the match does not offer is skipped
                    // and leaves no button or spinner entry.
                    CotacaoPartida cotacaoPartida = partida.getListCotacaoPartida().get(cotacaoList.get(j).getIdCotacao());

                    if(cotacaoPartida != null) {
                        hmCotacaoPartida.put(cotacaoPartida.getTipoApostaJogoAposta(), cotacaoPartida);
                        BigDecimal valor = cotacaoPartida.getValor();
                        valor = valor.setScale(2, RoundingMode.HALF_EVEN);
                        int idTipoAposta = cotacaoPartida.getTipoApostaJogoAposta();

                        //Popular cotacoes do spinner
                        if(j < 2 || BigDecimal.ONE.compareTo(valor) < 0) {
                            listaCotacoes.put(cotacaoList.get(j).getOrdenacao(),
                                    new HmItemCotacao(cotacaoList.get(j).getIdCotacao(),
                                                      valor + " " + cotacaoList.get(j).getAbreviatura())
                            );
                        }

                        //Popular cotacoes icones
                        if (j <= 2) {
                            ToggleButton button = new ToggleButton(this);
                            button.setBackgroundResource(R.drawable.btn_cotacao_toggle);
                            button.setTextColor(getResources().getColor(R.color.white));
                            button.setTypeface(null, Typeface.BOLD);
                            button.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

                            if(BigDecimal.ONE.compareTo(valor) >= 0){
                                button.setText("-----");
                                button.setTextOff("-----");
                                button.setTextOn("-----");
                                button.setEnabled(false);
                            }else{
                                button.setText(cotacaoList.get(j).getAbreviatura() + "\n" + valor.toString());
                                button.setTextOff(cotacaoList.get(j).getAbreviatura() + "\n" + valor.toString());
                                button.setTextOn(cotacaoList.get(j).getAbreviatura() + "\n" + valor.toString());
                            }
                            button.setPadding(0, 0, 0, 0);
                            // The id_tA as view id is how the handlers find this button with
                            // findViewById, and the Partida tag leads back to the match.
                            button.setId(idTipoAposta);
                            button.setTag(partida);
                            button.setOnClickListener(btnHdlrCotacao);
                            rowCotacao.addView(button);
                        }
                    }
                }
                // Stored after the loop under the match id, the key the handlers look it up by.
                hmPartidas.put(partida.getIdPartida(), hmCotacaoPartida);

                final ArrayList<String> arrCotacaoSpinner = new ArrayList<>();
                // Position 0 is the "Selecione" placeholder, so odds start at position 1.
                int positionCotacao = 1;
                arrCotacaoSpinner.add(0, "Selecione");

                listaCotacoes =  MapUtil.sortByKeys(listaCotacoes);

                // Spinner position to cotacao id, kept on the Partida so the listener can map a
                // chosen position back to an odd. With entries ordered A then B, position 1 maps
                // to A's id and 2 to B's.
                final HashMap<Integer, Integer> relationTipoApostaSpinner = new HashMap<>();

                for (HashMap.Entry<Integer, HmItemCotacao> entry : listaCotacoes.entrySet()){
                    HmItemCotacao itemCotacao =  entry.getValue();
                    arrCotacaoSpinner.add(itemCotacao.getValorDescricao());
                    relationTipoApostaSpinner.put(positionCotacao, itemCotacao.getIdCotacao());
                    positionCotacao++;
                }
                partida.setRelationTipoApostaSpinner(relationTipoApostaSpinner);

                Spinner spinnerCotacao = new Spinner(this);
                // The match id as view id, used by the button handler and the dialog to find this
                // spinner.
                spinnerCotacao.setId(partida.getIdPartida());
                spinnerCotacao.setTag(partida);
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arrCotacaoSpinner);
                spinnerCotacao.setAdapter(spinnerArrayAdapter);
                spinnerCotacao.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1));

                // Position 0 means no odd. For a non-zero position it syncs the buttons of types 1
                // to 3, checking the one whose type equals the position and unchecking the rest,
                // then records the odd whose type matches relationTipoApostaSpinner at that
                // position. Position 0 drops the match's selection and unchecks its buttons. The
                // return is recalculated in both cases; the spinner's first call at position 0
                // does only that.
                spinnerCotacao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        int idPartida = parentView.getId();
                        if(position != 0) {
                            final HashMap<Integer, CotacaoPartida> hmTempCotacao = hmPartidas.get(parentView.getId());

                            Partida tmpPartida = (Partida) parentView.getTag();
                            HashMap<Integer, Integer> tmpRelationTipoApostaSpinner = tmpPartida.getRelationTipoApostaSpinner();

                            for (HashMap.Entry<Integer, CotacaoPartida> itemCotacao : hmTempCotacao.entrySet()) {
                                CotacaoPartida ctcPartida = itemCotacao.getValue();

                                if (ctcPartida.getTipoAposta() > 0 && ctcPartida.getTipoAposta() < 4) {
                                    ToggleButton tglBtn = (ToggleButton) findViewById(ctcPartida.getTipoApostaJogoAposta());

                                    // Here spinner position and odd type 1 to 3 are treated as the
                                    // same number.
                                    if (ctcPartida.getTipoAposta() == position) {
                                        if (tglBtn.isEnabled()) {
                                            tglBtn.setChecked(true);
                                        } else {
                                            // A disabled button means an odd of 1.00 or less, so
                                            // the spinner is reset; the call with position 0 that
                                            // follows removes any selection recorded for this
                                            // match.
                                            parentView.setSelection(0);
                                        }
                                    } else {
                                        tglBtn.setChecked(false);
                                    }
                                }
                                if (ctcPartida.getTipoAposta() == tmpRelationTipoApostaSpinner
                                        .get(position)) {
                                    cotacaoApostaSelecionada.put(idPartida, ctcPartida.getTipoApostaJogoAposta());
                                }
                            }
                        }

                        if (position == 0 && cotacaoApostaSelecionada.containsKey(idPartida)) {
                            cotacaoApostaSelecionada.remove(idPartida);
                            for (HashMap.Entry<Integer, CotacaoPartida> hmTempCotacao : hmPartidas.get(idPartida).entrySet()) {
                                if(hmTempCotacao.getValue().getTipoAposta() > 0 && hmTempCotacao.getValue().getTipoAposta() < 4) {
                                    ((ToggleButton) findViewById(hmTempCotacao.getValue().getTipoApostaJogoAposta())).setChecked(false);
                                }
                            }
                        }
                        // Runs on each selection callback, so the displayed return follows the
                        // current selection.
                        calculaRetornoPossivel();
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) { }
                });

                rowCotacao.addView(spinnerCotacao);
                table_layout.addView(rowCotacao);
            }
        }

    }

    /**
     * True only for the locales "en_US" and "en"; en_GB and other English variants give false.
     */
    private boolean isLocaleEnglish(){
        return getResources().getConfiguration().locale.toString().equals("en_US")
                || getResources().getConfiguration().locale.toString().equals("en");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void atualizar(Object object, int idNegocio) {
        try {
            this.ligaHm = ((CampeonatosResponse) object).getLigaHm();
            this.partidaList = ((CampeonatosResponse) object).getPartidas();
            this.cotacaoList = ((CampeonatosResponse) object).getCotacaos();
            BuildTablePartidas(partidaList, cotacaoList, ligaHm);

        } catch (Exception e) {
            e.getMessage();
        }
        dialog.cancel();
    }

    @Override
    public void erro(String msg) {
        dialog.cancel();
        myApplication.toast(msg);

    }

    /**
     * Replaces the dialog field on each call, so atualizar and erro close the most recent one;
     * setCancelable(false) keeps the back key from closing it during the load.
     */
    private void iniciarDialog(){
        dialog = new ProgressDialog(this);
        dialog.setMessage("Carregando, aguarde!!!");
        dialog.setTitle("Conectando ao servidor");
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * Loads the match list in the legacy format, as MainActivity does: each odd carries the id_tA
     * that the table uses as button id and that realizar_aposta expects.
     */
    class ListarPartidasTask extends AsyncTask<Void, Void, CampeonatosResponse> {

        /**
         * Any exception from the request or the parsing returns null, which onPostExecute turns
         * into the connection error.
         */
        @Override
        protected CampeonatosResponse doInBackground(Void... params) {
            CampeonatosResponse campeonatosResponse = new CampeonatosResponse();
            try {
                String data = new HttpConexao().getDadosSemCriptografiaRetorno("listar_partidas_sem_criptografia", myApplication.atribuirSessao(new JSONObject()));
                JsonUtilParse jsonUtilParse = new JsonUtilParse();
                // Leagues are parsed first because listaPartida takes the league map.
                campeonatosResponse.setLigaHm(jsonUtilParse.listaLiga(data));
                campeonatosResponse.setPartidas(jsonUtilParse.listaPartida(data, campeonatosResponse.getLigaHm()));
                campeonatosResponse.setCotacaos(jsonUtilParse.listaCotacao(data));
            } catch (Exception e) {
                return null;
            }
            return campeonatosResponse;
        }

        @Override
        protected void onPostExecute(CampeonatosResponse campeonatosResponse) {
            if (campeonatosResponse == null) {
                erro("Não foi possível conectar ao servidor, verifique sua conexão!");
            } else {
                atualizar(campeonatosResponse, 0);
            }
        }
    }

    /**
     * Sends the bet to realizar_aposta and yields the server's JSON, or a built result on timeout.
     * It keeps the form values as strings and holds the activity's selection map by reference.
     */
    public class RealizarApostaTask extends AsyncTask<Void, Void, JSONObject> {

        private final String mNomeApostador;
        private final String mValorApostado;
        private final String mRetornoPossivel;
        private final HashMap<Integer, Integer> mCotacaoAposta;

        RealizarApostaTask(String nomeApostador, String valorApostado, String retornoPossivel,
                           HashMap<Integer, Integer> cotacaoAposta) {
            mNomeApostador = nomeApostador;
            mValorApostado = valorApostado;
            mRetornoPossivel = retornoPossivel;
            mCotacaoAposta = cotacaoAposta;
        }

        /**
         * Builds the request from the form values and one object per selected match, mapping match
         * id to id_tA as strings: a selection {17=905} becomes [{"17":"905"}]. A timeout yields
         * transacao 1 with the exception message; a JSON error or other exception leaves the empty
         * object.
         */
        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject joResultado = new JSONObject();
            JSONObject jsonRealizarAposta = new JSONObject();
            HttpConexao httpConexao = new HttpConexao();

            try {
                String data;

                String usuarioId = sessaoControlador.getParametro("usuarioId");

                jsonRealizarAposta.put("valorApostado", mValorApostado);
                jsonRealizarAposta.put("nomeApostador", mNomeApostador);
                jsonRealizarAposta.put("retornoPossivel", mRetornoPossivel);
                // The game count is the number of matches in the selection map, sent as text.
                jsonRealizarAposta.put("qtdJogosApostado", String.valueOf(mCotacaoAposta.size()));
                jsonRealizarAposta.put("retornoApostaDuplicada", 0);

                JSONArray jaPartida =  new JSONArray();
                JSONObject jsTipoAposta;

                for(Map.Entry<Integer, Integer> item :  mCotacaoAposta.entrySet()){
                    jsTipoAposta = new JSONObject();
                    jsTipoAposta.put(String.valueOf(item.getKey()), String.valueOf(item.getValue()));
                    jaPartida.put(jsTipoAposta);
                }

                jsonRealizarAposta.put("arrTipoAposta", jaPartida);
                jsonRealizarAposta = myApplication.atribuirSessao(jsonRealizarAposta);

                data = httpConexao.getDados("realizar_aposta", jsonRealizarAposta);

                JsonUtilParse jsonUtilParse = new JsonUtilParse();
                // An exception from getDados or retornoPadrao skips the parse below, so
                // joResultado is only set from data that passed this check.
                jsonUtilParse.retornoPadrao(data);

                joResultado = new JSONObject(data);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ExceptionConexaoTimeout e) {
                try {
                    joResultado = new JSONObject();
                    joResultado.put("transacao", 1);
                    joResultado.put("mensagem", e.getMessage());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            } catch(Exception e) {
                myApplication.toast("Erro ao realizar aposta");
            }

            return joResultado;
        }

        /**
         * Runs on the main thread after the result is ready; it only reads transacao to toast when
         * that read fails, since confirmarApostaRequisicao takes the result through get().
         */
        @Override
        protected void onPostExecute(final JSONObject joResposta) {
            try {
                joResposta.getString("transacao");

            } catch (JSONException e) {
                myApplication.toast("Erro na tarefa de realizar aposta");
            } catch(Exception e){
               myApplication.toast("Erro geral na tarefa de realizar aposta");
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
}
