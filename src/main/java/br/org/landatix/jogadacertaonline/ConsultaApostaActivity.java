/*
 * Looks up a placed bet by the counter the user types and shows it in a dialog. A button click
 * calls consultaAposta, which opens a blocking progress dialog. It fills a ConsultaAposta request
 * from the session's employee id, the typed counter and the credentials read in onCreate, then
 * passes it to the NegocioJogadaCerta singleton with this activity as listener. The reply arrives
 * in atualizar, which shows the bet, or in erro, which shows a warning. Both cancel the progress
 * dialog, so each needs iniciarDialog to have run first.
 */
package br.org.landatix.jogadacertaonline;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.ConsultaAposta;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.CredenciaisUsuario;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.ApostaResponse;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.AlertDialogApostaApuracao;
import br.org.landatix.jogadacertaonline.util.MyApplication;
import br.org.landatix.jogadacertaonline.view.extras.AtributosDialog;
import br.org.landatix.jogadacertaonline.view.extras.Dialog;

public class ConsultaApostaActivity extends AppCompatActivity implements View.OnClickListener, NegocioJogadaCerta.NegocioViewListener<Object>  {

    SessaoControlador sessaoControlador;
    MyApplication myApplication;

    private EditText editTextContadorAposta;
    /**
     * Read once in onCreate; every lookup from this screen reuses the same login id and hash.
     */
    private CredenciaisUsuario credenciaisUsuario;
    private Button btnConsultaAposta;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efetivacao_aposta);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessaoControlador = new SessaoControlador(getApplicationContext());
        myApplication = (MyApplication) getApplication();
        myApplication.setActivity(this);

        credenciaisUsuario = myApplication.atribuirSessao();

        findViewsById();
    }

    private void findViewsById() {
        editTextContadorAposta = findViewById(R.id.editContadorAposta);

        btnConsultaAposta = findViewById(R.id.btnConsultaAposta);
        btnConsultaAposta.setOnClickListener(this);

    }

    public void consultaAposta(){
        iniciarDialog();
        ConsultaAposta consultaAposta = new ConsultaAposta();
        consultaAposta.setIdFuncionario(sessaoControlador.getParametro("funcionarioId"));

        // The counter is sent exactly as typed, with no check, so an empty field goes out as an
        // empty string.
        consultaAposta.setContador(editTextContadorAposta.getText().toString());
        consultaAposta.setIdLogin(credenciaisUsuario.getIdLogin());
        consultaAposta.setHash(credenciaisUsuario.getHash());

        NegocioJogadaCerta.getInstancia().recuperarConsultarApostaResultado(this, consultaAposta);

    }


    @Override
    public void onClick(View view){

        // Compares by reference with the button stored in findViewsById.
        if(view == btnConsultaAposta){

            consultaAposta();

        }

    }

    private void imprimirAposta(ApostaResponse apostaImpressao) {
        myApplication.printTextDatecs(apostaImpressao.getImpressao(), "consultaAposta");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void atualizar(Object objAposta, int idChamada) {
        // The cast assumes every reply to this listener is an ApostaResponse; idChamada is not
        // consulted.
        ApostaResponse apostaResponse = (ApostaResponse) objAposta;

        // Passes the activity held by MyApplication, which onCreate set to this screen.
        AlertDialogApostaApuracao.exibirDialogConsultaAposta(myApplication.getActivity(), apostaResponse, false);
        dialog.cancel();
    }

    @Override
    public void erro(String msg) {
        // Closes the blocking progress dialog first so it is not left behind the warning.
        this.dialog.cancel();

        AtributosDialog atributosDialog = new AtributosDialog();
        atributosDialog.setMensagem(msg);
        atributosDialog.setTitulo("Aviso");
        atributosDialog.setIdDialog(100);
        // The listener is empty, so Fechar adds no action of its own.
        atributosDialog.setPositiveButtonLitener(new Dialog.PositiveButtonLitener() {
            @Override
            public void clickPositive(int id) {
            }
        }, "Fechar") ;

        Dialog dialog = Dialog.newInstance(atributosDialog);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    //Alertas
    private void iniciarDialog(){

        dialog = new ProgressDialog(this);
        dialog.setMessage("Carregando, aguarde!!!");
        dialog.setTitle("Conectando ao servidor");
        dialog.show();
        // Made non-cancelable so the user cannot dismiss the wait before atualizar or erro closes
        // it.
        dialog.setCancelable(false);

    }

}
