/*
 * Shows the match results for one date and can print them. onCreate fills the date field with
 * today and builds the date picker, then requests results at once through NegocioJogadaCerta, with
 * this activity as the listener. A reply lands in atualizar, which stores the list in partidaList
 * and binds it to the ListView, or in erro, which swaps in an empty list; each path closes the
 * progress dialog that iniciarDialog opened before the request. The print button sorts partidaList
 * and hands text built by ImpressaDatecs to the application.
 */
package br.org.landatix.jogadacertaonline;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.dominio.ResultadoPartidaAdapter;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.ResultadoPartida;
import br.org.landatix.jogadacertaonline.impressao.ImpressaDatecs;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class ResultadoPartidaActivity extends AppCompatActivity implements View.OnClickListener, NegocioJogadaCerta.NegocioViewListener<ArrayList<Partida>> {

    private EditText editTextDataInicio;
    private DatePickerDialog datePickerDialogInicio;
    /**
     * Two-digit day, two-digit month, four-digit year; the same text is shown in the field, sent
     * as the request date and printed as the heading.
     */
    private SimpleDateFormat dateFormatter;
    private Button btnAtualiza;
    private Button btnImprimeResultado;
    private ListView listview;
    ResultadoPartidaAdapter resultadoPartidaAdapter;
    SessaoControlador sessaoControlador;
    MyApplication myApplication;
    ProgressDialog dialog;
    /**
     * Assigned only by atualizar or erro, so the print path sees whatever the last reply left.
     */
    ArrayList<Partida> partidaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado_partida);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessaoControlador = new SessaoControlador(getApplicationContext());
        myApplication = (MyApplication) getApplication();
        myApplication.setActivity(this);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");


        // Order matters: findViewsById uses dateFormatter set just above to fill in today, and the
        // request reads the date field that findViewsById looks up.
        findViewsById();
        setDateTimeField();
        atualizarResultadoPartida();


    }


    private void findViewsById() {
        editTextDataInicio = (EditText) findViewById(R.id.editInicioData);
        // TYPE_NULL keeps the keyboard from opening, so the date changes only through the picker
        // that onClick shows.
        editTextDataInicio.setInputType(InputType.TYPE_NULL);
        // Today's date is written only when the field is empty.
        if (editTextDataInicio.getText().toString().equals("")) {
            editTextDataInicio.setText(dateFormatter.format(new Date()));
        }

        btnAtualiza = (Button) findViewById(R.id.btnAtualizaApuracao);
        btnAtualiza.setOnClickListener(this);
        btnImprimeResultado = (Button) findViewById(R.id.btnImprimeResultado);
        btnImprimeResultado.setOnClickListener(this);

        listview = (ListView) findViewById(R.id.list_apuracao);
    }


    /**
     * Builds the request from the field's date text plus the session's login id and hash; this
     * activity is passed as the listener, so the reply arrives in atualizar or erro.
     */
    public void atualizarResultadoPartida() {

        // The dialog must exist before the request goes out, since both callbacks call
        // dialog.cancel().
        iniciarDialog();
        ResultadoPartida resultadoPartida = new ResultadoPartida();
        resultadoPartida.setData(editTextDataInicio.getText().toString());
        resultadoPartida.setIdLogin(myApplication.atribuirSessao().getIdLogin());
        resultadoPartida.setHash(myApplication.atribuirSessao().getHash());
        NegocioJogadaCerta.getInstancia().recuperarResultadoPartidas(this, resultadoPartida);

    }

    private void setDateTimeField() {
        editTextDataInicio.setOnClickListener(this);

        // The picker opens on today's date even if the field holds another day.
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialogInicio = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker and Calendar both count months from zero, so monthOfYear passes
                // through unchanged; the current time of day carries over, but the formatter drops
                // it.
                newDate.set(year, monthOfYear, dayOfMonth);
                editTextDataInicio.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


    }


    @Override
    public void onClick(View view) {

        // Views are told apart by reference against the fields set in findViewsById.
        if (view == editTextDataInicio) {
            datePickerDialogInicio.show();
        } else if (view == btnAtualiza) {

            atualizarResultadoPartida();

        } else if (view == btnImprimeResultado) {

            imprimeResultadoPartidas();

        }


    }

    private void imprimeResultadoPartidas() {

        // With no matches, a toast asks the user to check the date and nothing is printed.
        if (partidaList.size() <= 0)
            Toast.makeText(getApplicationContext(), "Nenhuma partida para impressão, verifique a data!", Toast.LENGTH_LONG).show();
        else {
            // Sorts in place by Partida's natural ordering before the printout text is built.
            Collections.sort(partidaList);
            ImpressaDatecs impressaDatecs = new ImpressaDatecs();
            myApplication = (MyApplication) getApplication();
            myApplication.printTextDatecs(impressaDatecs.imprimeResultadoPartidas(partidaList, editTextDataInicio.getText().toString()), "resultado");

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * idChamada is not used; each reply replaces partidaList and gets a new adapter.
     */
    @Override
    public void atualizar(ArrayList<Partida> partidas, int idChamada) {

        partidaList = partidas;


        resultadoPartidaAdapter = new ResultadoPartidaAdapter(getApplicationContext(), R.layout.row_resultado_partida, partidaList);
        listview.setAdapter(resultadoPartidaAdapter);
        dialog.cancel();
    }

    @Override
    public void erro(String msg) {
        dialog.cancel();
        // An empty list stands in after an error, so the ListView clears and a later print shows
        // the toast.
        partidaList = new ArrayList<Partida>();
        listview.setAdapter(new ResultadoPartidaAdapter(getApplicationContext(), R.layout.row_resultado_partida, partidaList));
        myApplication.toast(msg);
    }
    /**
     * A new dialog is made on every request; setCancelable(false) keeps the user from dismissing
     * it until a callback cancels it.
     */
    private void iniciarDialog() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Carregando, resultados aguarde!!!");
        dialog.setTitle("Conectando ao servidor");
        dialog.show();
        dialog.setCancelable(false);
    }
}
