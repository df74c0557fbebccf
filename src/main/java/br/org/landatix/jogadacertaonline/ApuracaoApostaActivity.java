/*
 * Lists ApuracaoAposta records for one employee over a date range and shows the result for a
 * chosen record. The dates and employee id come from the launching intent's extras, and the first
 * request is sent from onCreate. Both requests go through NegocioJogadaCerta, and the single
 * atualizar callback tells them apart by idChamada. A list reply is sorted and shown, and a result
 * reply opens a dialog. An error closes the progress dialog and shows a notice dialog.
 */
package br.org.landatix.jogadacertaonline;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import br.org.landatix.jogadacertaonline.dominio.ApuracaoAposta;
import br.org.landatix.jogadacertaonline.dominio.ApuracaoApostaAdapter;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.ApuracaoApostaReq;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.ConsultaAposta;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.CredenciaisUsuario;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.ApostaResponse;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.AlertDialogApostaApuracao;
import br.org.landatix.jogadacertaonline.util.MyApplication;
import br.org.landatix.jogadacertaonline.view.extras.AtributosDialog;
import br.org.landatix.jogadacertaonline.view.extras.Dialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class ApuracaoApostaActivity extends AppCompatActivity implements View.OnClickListener, NegocioJogadaCerta.NegocioViewListener<Object> {

    private EditText editTextDataInicio;
    private EditText editTextDataFim;
    private Button btnAtualizaApuracao;
    private ListView listview;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialogInicio;
    private DatePickerDialog datePickerDialogFim;
    private Activity thisActivity;
    /**
     * Stays 0 if the activity starts without extras; every list request sends it as text.
     */
    private int idFuncionario;

    ArrayList<ApuracaoAposta> apuracaoApostaList;
    ApuracaoApostaAdapter apuracaoApostaAdapter;
    SessaoControlador sessaoControlador;

    MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apuracao_funcionario);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessaoControlador = new SessaoControlador(getApplicationContext());

        myApplication = (MyApplication) getApplication();
        myApplication.setActivity(this);

        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");

        findViewsById();

        // The extras overwrite the today defaults written by findViewsById, so the dates match
        // those on the previous screen.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String dataInicio = extras.getString("data_inicio");
            editTextDataInicio.setText(dataInicio);

            String dataFim = extras.getString("data_fim");
            editTextDataFim.setText(dataFim);

            // getInt returns 0 if the key is missing or does not hold an int.
            idFuncionario = extras.getInt("id_funcionario");
        }

        setDateTimeField();

        // Runs only after the extras are read, so the first query uses the passed dates and
        // employee id.
        atualizarApuracaoData();

    }

    private void findViewsById() {

        thisActivity = this;

        editTextDataInicio = (EditText) findViewById(R.id.editInicioData);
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

        listview = (ListView) findViewById(R.id.list_apuracao_aposta);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Builds a lookup for the tapped row. Its idAposta becomes the contador as text,
                // and the session's employee id and the credentials are added.
                CredenciaisUsuario credenciaisUsuario = myApplication.atribuirSessao();

                ConsultaAposta consultaAposta = new ConsultaAposta();
                consultaAposta.setIdFuncionario(sessaoControlador.getParametro("funcionarioId"));
                consultaAposta.setContador(String.valueOf(apuracaoApostaList.get(position).getIdAposta()));
                consultaAposta.setIdLogin(credenciaisUsuario.getIdLogin());
                consultaAposta.setHash(credenciaisUsuario.getHash());

                consultaApostaResultado(consultaAposta);
            }
        });
    }

    /**
     * The reply arrives in atualizar with ID_RECUPERAR_APOSTA_RESULTADO.
     */
    public void consultaApostaResultado(ConsultaAposta consultaAposta) {
        NegocioJogadaCerta.getInstancia().recuperarConsultarApostaResultado(this, consultaAposta);
    }

    /**
     * Unlike the summary screen, this request takes the employee id from the extras rather than
     * the session and sends no branch id. Its reply arrives with ID_RECUPERAR_APURACAO_APOSTA.
     */
    public void atualizarApuracaoData() {
        iniciarDialog();

        ApuracaoApostaReq apuracaoAposta = new ApuracaoApostaReq();
        apuracaoAposta.setIdFuncionario(Integer.toString(idFuncionario));
        apuracaoAposta.setDataFinal(editTextDataFim.getText().toString());
        apuracaoAposta.setDataInicial(editTextDataInicio.getText().toString());

        CredenciaisUsuario credenciaisUsuario = myApplication.atribuirSessao();

        apuracaoAposta.setIdLogin(credenciaisUsuario.getIdLogin());
        apuracaoAposta.setHash(credenciaisUsuario.getHash());

        NegocioJogadaCerta.getInstancia().recuperarApuracaoAposta(this, apuracaoAposta);
    }

    private void setDateTimeField() {
        editTextDataInicio.setOnClickListener(this);
        editTextDataFim.setOnClickListener(this);

        // The pickers start on today's date even when other dates were passed in.
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialogInicio = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled here, and it acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private ProgressDialog dialog;

    private void iniciarDialog() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Carregando, resultados aguarde!!!");
        dialog.setTitle("Conectando ao servidor");
        dialog.show();
        // Not cancelable, so it closes only through the callbacks.
        dialog.setCancelable(false);
    }

    @Override
    public void atualizar(Object o, int idChamada) {
        // The unchecked cast relies on the list request delivering an ArrayList of ApuracaoAposta.
        // Collections.sort uses that type's natural order, so ApuracaoAposta must be Comparable.
        if (idChamada == NegocioJogadaCerta.ID_RECUPERAR_APURACAO_APOSTA) {
            apuracaoApostaList = (ArrayList<ApuracaoAposta>) o;

            Collections.sort(apuracaoApostaList);

            apuracaoApostaAdapter = new ApuracaoApostaAdapter(getApplicationContext(), R.layout.row_apuracao_funcionario, apuracaoApostaList);
            listview.setAdapter(apuracaoApostaAdapter);
        }

        if (idChamada == NegocioJogadaCerta.ID_RECUPERAR_APOSTA_RESULTADO) {
            ApostaResponse apostaResponse = (ApostaResponse) o;
            AlertDialogApostaApuracao.exibirDialogNovo(this, apostaResponse, false);
        }

        // Runs for both ids.
        dialog.cancel();
    }

    @Override
    public void erro(String msg) {
        dialog.cancel();

        // Shows the message in a dialog titled Aviso with id 100 and a Fechar button whose
        // callback is empty. The fragment manager stores it under the tag "dialog".
        AtributosDialog atributosDialog = new AtributosDialog();
        atributosDialog.setMensagem(msg);
        atributosDialog.setTitulo("Aviso");
        atributosDialog.setIdDialog(100);
        atributosDialog.setPositiveButtonLitener(new Dialog.PositiveButtonLitener() {
            @Override
            public void clickPositive(int i) {
            }
        }, "Fechar");

        Dialog dialogErro = Dialog.newInstance(atributosDialog);
        dialogErro.show(getSupportFragmentManager(), "dialog");
    }
}
