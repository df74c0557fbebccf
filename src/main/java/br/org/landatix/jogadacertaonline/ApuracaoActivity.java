/*
 * Shows the Apuracao list for a date range. On create it fills both date fields with today and
 * builds a request from those dates, the session's employee and branch ids, and the login
 * credentials. It hands the request to NegocioJogadaCerta, which reports back through atualizar or
 * erro. A progress dialog opens before each request and is closed by whichever callback arrives.
 * Tapping a row opens ApuracaoApostaActivity with that row's employee id and the current dates,
 * and a menu action fetches and prints a daily statement.
 */
package br.org.landatix.jogadacertaonline;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import br.org.landatix.jogadacertaonline.conexao.HttpAsyncTask;
import br.org.landatix.jogadacertaonline.dominio.Apuracao;
import br.org.landatix.jogadacertaonline.dominio.ApuracaoAdapter;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.ApuracaoReq;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.CredenciaisUsuario;
import br.org.landatix.jogadacertaonline.json.JsonUtilParse;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class ApuracaoActivity extends AppCompatActivity implements View.OnClickListener, NegocioJogadaCerta.NegocioViewListener<ArrayList<Apuracao>> {

    /**
     * Both date fields hold dd/MM/yyyy text that is sent to the server exactly as shown.
     */
    private EditText editTextDataInicio;
    private EditText editTextDataFim;
    private Button btnAtualizaApuracao, btnExtratoDiario;
    private ListView listview;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialogInicio;
    private DatePickerDialog datePickerDialogFim;

    /**
     * Set by atualizar and indexed by position in the row-click handler; it is null until the
     * first successful reply.
     */
    ArrayList<Apuracao> apuracaoList;
    ApuracaoAdapter apuracaoAdapter;
    SessaoControlador sessaoControlador;

    MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apuracao);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessaoControlador = new SessaoControlador(getApplicationContext());

        myApplication = (MyApplication) getApplication();
        myApplication.setActivity(this);
        // The formatter must exist before findViewsById, which uses it to write today's date into
        // empty fields.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

        findViewsById();

        setDateTimeField();

        // Runs the first query at once, using the dates just defaulted to today.
        atualizarApuracaoData();
    }

    private void findViewsById() {
        editTextDataInicio = (EditText) findViewById(R.id.editInicioData);
        // TYPE_NULL stops the soft keyboard from opening, so the dates change only through the
        // pickers set up in setDateTimeField.
        editTextDataInicio.setInputType(InputType.TYPE_NULL);

        if (editTextDataInicio.getText().toString().equals("")) {
            editTextDataInicio.setText(dateFormatter.format(new Date()));
        }

        editTextDataFim = (EditText) findViewById(R.id.editFimData);
        editTextDataFim.setInputType(InputType.TYPE_NULL);

        if (editTextDataFim.getText().toString().equals("")) {
            editTextDataFim.setText(dateFormatter.format(new Date()));
        }

        btnAtualizaApuracao = (Button) findViewById(R.id.btnAtualizaApuracao);
        btnAtualizaApuracao.setOnClickListener(this);

        listview = (ListView) findViewById(R.id.list_apuracao);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes apuracaoList, which matches the rows because atualizar builds
                // the adapter from that same list. ApuracaoApostaActivity reads these three extra
                // keys to prefill its fields and run its query.
                Intent i = new Intent(getApplicationContext(), ApuracaoApostaActivity.class);

                i.putExtra("id_funcionario", apuracaoList.get(position).getIdFuncionario());
                i.putExtra("data_inicio", editTextDataInicio.getText().toString());
                i.putExtra("data_fim", editTextDataFim.getText().toString());
                startActivity(i);
            }
        });

    }

    /**
     * Builds the request from the visible date texts, the employee and branch ids stored in the
     * session, and the login id and hash from the application. The result comes back through
     * atualizar with the list, or through erro with a message. Each call opens a new progress
     * dialog first.
     */
    public void atualizarApuracaoData() {
        iniciarDialog();

        ApuracaoReq apuracao = new ApuracaoReq();
        apuracao.setDataFinal(editTextDataFim.getText().toString());
        apuracao.setDataInicial(editTextDataInicio.getText().toString());
        apuracao.setIdFuncionario(sessaoControlador.getParametro("funcionarioId"));
        apuracao.setIdFilial(sessaoControlador.getParametro("funcionarioIdFilial"));

        CredenciaisUsuario credenciaisUsuario = myApplication.atribuirSessao();

        apuracao.setIdLogin(credenciaisUsuario.getIdLogin());
        apuracao.setHash(credenciaisUsuario.getHash());

        NegocioJogadaCerta.getInstancia().recuperarApuracaoFilial(this, apuracao);
    }

    private void setDateTimeField() {
        editTextDataInicio.setOnClickListener(this);
        editTextDataFim.setOnClickListener(this);

        // Both pickers open on the date when this method runs, not on the text already in the
        // field.
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialogInicio = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, which is what Calendar.set expects, so it is passed
                // on unchanged before the date is formatted back to dd/MM/yyyy.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                editTextDataInicio.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialogFim = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                editTextDataFim.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View view) {
        // One listener serves all three views, and they are told apart by reference.
        if (view == editTextDataInicio) {
            datePickerDialogInicio.show();
        } else if (view == editTextDataFim) {
            datePickerDialogFim.show();
        } else if (view == btnAtualizaApuracao) {
            atualizarApuracaoData();
        }
    }

    /**
     * Sends the session's employee id, with the session credentials added, to the
     * apuracao_extrato_diario service and waits for the reply. A transacao value of "0" counts as
     * success, and the impressao_extrato_diario text goes to printTextDatecs; otherwise the
     * server's mensagem is shown. Each failure kind maps to its own toast, and the last catch
     * covers any other exception.
     */
    private void imprimirExtratoDiario() {
        JSONObject jsonInput = new JSONObject();

        try {
            jsonInput.put("idFuncionario", sessaoControlador.getParametro("funcionarioId"));

            jsonInput = myApplication.atribuirSessao(jsonInput);

            // get() waits on the worker thread for the task's result before the response is parsed.
            String strJonOutput = new HttpAsyncTask("apuracao_extrato_diario").execute(jsonInput).get();

            JSONObject jsonMain = new JSONObject(strJonOutput);

            JsonUtilParse jsonUtilParse = new JsonUtilParse();
            HashMap<String, String> hmTransacao = jsonUtilParse.retornoPadrao(strJonOutput);

            // containsKey is checked first because get returns null for a missing key.
            if (hmTransacao.containsKey("transacao") && hmTransacao.get("transacao").equals("0")) {
                String strImpressaoExtratoDiario = jsonMain.getString("impressao_extrato_diario");

                myApplication.printTextDatecs(strImpressaoExtratoDiario, "extratoDiario");
            } else {
                myApplication.toast(hmTransacao.get("mensagem"));
            }

        } catch (JSONException e) {
            myApplication.toast("Erro no tratamento dos dados");
        } catch (InterruptedException e) {
            myApplication.toast("Erro na requisição da apuração - interrupção");
        } catch (ExecutionException e) {
            myApplication.toast("Erro na requisição da apuração - tempo de execução");
        } catch (Exception e) {
            myApplication.toast("Erro na impressão do extrato diário");
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_apuracao_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home acts as back. The print action returns true at once without waiting for the print,
        // and any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_imprimir_extrato_diario:
                // The request runs on a worker thread, so the screen does not wait for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        imprimirExtratoDiario();
                    }
                }).start();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;

    }

    /**
     * Replaced by iniciarDialog on each request and cancelled in atualizar or erro.
     */
    ProgressDialog dialog;

    private void iniciarDialog() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Carregando, aguarde!!!");
        dialog.setTitle("Conectando ao servidor");
        dialog.show();
        // Not cancelable, so it closes only when atualizar or erro cancels it.
        dialog.setCancelable(false);
    }

    @Override
    public void atualizar(ArrayList<Apuracao> apuracaos, int idChamada) {
        apuracaoList = apuracaos;

        apuracaoAdapter = new ApuracaoAdapter(getApplicationContext(), R.layout.row_apuracao, apuracaoList);
        listview.setAdapter(apuracaoAdapter);

        dialog.cancel();
    }

    @Override
    public void erro(String msg) {
        // Closes the progress dialog and shows the message; the list keeps whatever it showed
        // before.
        dialog.cancel();
        myApplication.toast(msg);
    }
}
