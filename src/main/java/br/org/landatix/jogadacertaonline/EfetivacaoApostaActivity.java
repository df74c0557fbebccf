/*
 * Looks up a temporary bet by counter and lets the user load it back into the app, confirm it on
 * the server or drop it. A button click calls consultarApostaTemporaria, which shows a local
 * ProgressDialog and asks the NegocioJogadaCerta singleton for the bet. Every reply comes back
 * through atualizar, where idChamada chooses the branch. A temporary bet opens a details dialog, a
 * confirmation result shows success or an error, and a confirmed bet is printed or shown.
 * Confirming goes through efetivarApostaRequisicao, which uses the inherited mostrarProgressDialog
 * indicator instead of the local one, and erro closes both.
 */
package br.org.landatix.jogadacertaonline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.dominio.Aposta;
import br.org.landatix.jogadacertaonline.dominio.ApostaPartida;
import br.org.landatix.jogadacertaonline.dominio.ApostaTemporariaAdapter;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.ConsultaApostaTemporaria;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.CredenciaisUsuario;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.EfetivacaoAposta;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.ApostaResponse;
import br.org.landatix.jogadacertaonline.impressao.ImpressaDatecs;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.AlertDialogApostaApuracao;
import br.org.landatix.jogadacertaonline.util.MyApplication;
import br.org.landatix.jogadacertaonline.view.JogadaCertaBasica;
import br.org.landatix.jogadacertaonline.view.extras.AtributosDialog;
import br.org.landatix.jogadacertaonline.view.extras.Dialog;
import br.org.landatix.jogadacertaonline.view.fragments.adapters.RecyclerRealizarAposta;

import java.util.Collections;
import java.util.HashMap;

public class EfetivacaoApostaActivity extends JogadaCertaBasica implements View.OnClickListener, NegocioJogadaCerta.NegocioViewListener<Object>  {

    SessaoControlador sessaoControlador;
    MyApplication myApplication;

    private EditText editTextContadorAposta;
    private CredenciaisUsuario credenciaisUsuario;
    private Button btnConsultaAposta;
    /**
     * Set only by iniciarDialog, so it is null until the first lookup; erro cancels it directly
     * and therefore expects a lookup to have started.
     */
    ProgressDialog dialog;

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

        // Read once here and reused by both the lookup and the confirmation request.
        credenciaisUsuario = myApplication.atribuirSessao();

        findViewsById();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public CoordinatorLayout getLayoutSnackBar() {
        // No CoordinatorLayout is given to JogadaCertaBasica for snackbars.
        return null;
    }

    private void findViewsById() {
        editTextContadorAposta = findViewById(R.id.editContadorAposta);

        btnConsultaAposta = findViewById(R.id.btnConsultaAposta);
        btnConsultaAposta.setOnClickListener(this);

    }

    @Override
    public void onClick(View view){

        if(view.getId() == R.id.btnConsultaAposta){
            consultarApostaTemporaria();
        }

    }

    public void efetivarApostaRequisicao(){

        mostrarProgressDialog("Efetivando aposta, aguarde...");
        EfetivacaoAposta efetivacaoAposta = new EfetivacaoAposta();
        // The field is read again when Efetivar is tapped, so the request carries whatever counter
        // text the field holds at that moment, not the id shown in the dialog.
        efetivacaoAposta.setContador(editTextContadorAposta.getText().toString());
        efetivacaoAposta.setHash(credenciaisUsuario.getHash());
        efetivacaoAposta.setIdLogin(credenciaisUsuario.getIdLogin());

        NegocioJogadaCerta.getInstancia().efetivarAposta(this, efetivacaoAposta);

    }

    private void consultarApostaTemporaria() {
        iniciarDialog();

        ConsultaApostaTemporaria consultaApostaTemporaria = new ConsultaApostaTemporaria();

        consultaApostaTemporaria.setIdLogin(credenciaisUsuario.getIdLogin());
        consultaApostaTemporaria.setHash(credenciaisUsuario.getHash());
        consultaApostaTemporaria.setContador(editTextContadorAposta.getText().toString());

        NegocioJogadaCerta.getInstancia().consultarApostaTemporaria(this, consultaApostaTemporaria);

    }

    @Override
    public void atualizar(Object objeto, int idChamada) {
        // Closes the lookup dialog on every reply, whichever branch follows; the null check covers
        // replies that arrive before iniciarDialog has run.
        finalizaDialog();
        switch (idChamada) {
            case NegocioJogadaCerta.ID_APOSTA_TEMPORARIA:
                final Aposta aposta = (Aposta) objeto;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.dialog_aposta_temporaria, null);

                // Maps each match id to its chosen bet type; matches (7, 2) and (9, 1) give {7=2,
                // 9=1}, and a repeated match id keeps the last type put.
                HashMap<Integer, Integer> hmApostaTemporariaPartidas = new HashMap<Integer, Integer>();

                for( ApostaPartida iApostaPartida: aposta.getApostaPartida() ) {
                    hmApostaTemporariaPartidas.put(iApostaPartida.getIdPartida(), iApostaPartida.getIdTipoAposta());
                }

                RecyclerRealizarAposta recyclerRealizarAposta = new RecyclerRealizarAposta();

                // Carregar copies the match choices, bettor name and amount onto the shared
                // MyApplication, where they outlive this screen, then leaves through
                // onBackPressed.
                builder.setNeutralButton("Carregar", (dialogInterface, which) -> {
                            myApplication.setHmApostaTemporariaPartidas(hmApostaTemporariaPartidas);
                            myApplication.setApostaTemporariaApostador(aposta.getApostador());
                            myApplication.setApostaTemporariaValor(aposta.getValorAposta());

                            onBackPressed();
                        }
                );

                // Efetivar sends the confirmation request, whose reply returns to atualizar under
                // ID_EFETIVAR_APOSTA.
                builder.setView(view)
                        .setPositiveButton("Efetivar", (dialogInterface, which) -> {
                            efetivarApostaRequisicao();
                        });

                // Cancelar only closes the dialog and sends nothing.
                builder.setNegativeButton("Cancelar", (dialogInterface, which) -> {

                });

                ((TextView) view.findViewById(R.id.valueNomeApostador)).setText(aposta.getApostador());
                ((TextView) view.findViewById(R.id.valueContador)).setText(String.valueOf(aposta.getIdAposta()));
                ((TextView) view.findViewById(R.id.valueDataAposta)).setText(aposta.getDataAposta());
                ((TextView) view.findViewById(R.id.valueValorAposta)).setText(aposta.getValorAposta());
                ((TextView) view.findViewById(R.id.valueRetornoPossivel)).setText(aposta.getValorEstimado());

                // Sorts the bet's own list in place after the map was built, so the rows follow
                // the natural order of ApostaPartida; Collections.sort requires that type to be
                // Comparable.
                Collections.sort(aposta.getApostaPartida());

                ApostaTemporariaAdapter apostaTemporariaAdapter = new ApostaTemporariaAdapter(
                        this,
                        R.layout.row_aposta_temporaria,
                        aposta.getApostaPartida()
                );

                ListView listviewApostaPartida = (ListView) view.findViewById(R.id.list_aposta_partida);
                listviewApostaPartida.setAdapter(apostaTemporariaAdapter);

                AlertDialog dialog = builder.create();
                dialog.show();

                break;

            case NegocioJogadaCerta.ID_EFETIVAR_APOSTA:

                // Hides the indicator that efetivarApostaRequisicao showed before sending.
                esconderProgressDialog();
                final ApostaResponse apostaSalva = (ApostaResponse) objeto;

                // With no bet data nothing is shown; otherwise transaction code 0 opens the
                // success dialog and any other code passes the server message to erro.
                if (apostaSalva.getApostaDados() != null) {
                    if (apostaSalva.getTransacao() == 0) {

                        AlertDialogApostaApuracao.exibirDialogNovo(EfetivacaoApostaActivity.this, apostaSalva, true);

                    } else {
                        erro(apostaSalva.getMensagem());
                    }
                }

                break;

            case NegocioJogadaCerta.ID_CONSULTAR_APOSTA_EFETIVACAO:

                esconderProgressDialog();
                final Aposta apostaImpressao = (Aposta) objeto;

                myApplication.toast("Aposta realizada - Contador: " + apostaImpressao.getIdAposta());

                // getDefaultAdapter returns null on a device without Bluetooth, and then only the
                // toast above is shown.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter != null) {
                    // With Bluetooth on, the bet is printed and the screen closes; with it off,
                    // the bet is shown in a dialog and the screen stays open.
                    if (mBluetoothAdapter.isEnabled()) {
                        ImpressaDatecs impressaDatecs = new ImpressaDatecs();
                        myApplication.printTextDatecs(impressaDatecs.imprimirAposta(apostaImpressao), "aposta");
                        finish();
                    } else {
                        AlertDialogApostaApuracao alertDialogApostaApuracao = new AlertDialogApostaApuracao();
                        alertDialogApostaApuracao.exibirDialogAposta(this, apostaImpressao, true);
                    }
                }

                this.dialog.cancel();

                break;

        }
    }

    @Override
    public void erro(String msg) {
        // Both indicators are closed so neither stays over the error message.
        this.dialog.cancel();
        esconderProgressDialog();

        AtributosDialog atributosDialog = new AtributosDialog();
        atributosDialog.setMensagem(msg);
        atributosDialog.setTitulo("Erro");
        atributosDialog.setIdDialog(100);
        atributosDialog.setPositiveButtonLitener(new Dialog.PositiveButtonLitener() {
            @Override
            public void clickPositive(int id) {
            }
        }, "Fechar") ;

        Dialog dialog = Dialog.newInstance(atributosDialog);
        dialog.show(getSupportFragmentManager(), "dialog");

    }

    /**
     * Does nothing when no lookup has created the dialog yet.
     */
    public void finalizaDialog(){
        if (dialog != null){
            dialog.cancel();
        }
    }

    //Alertas
    private void iniciarDialog(){

        dialog = new ProgressDialog(this);
        dialog.setMessage("Carregando, aguarde!!!");
        dialog.setTitle("Conectando ao servidor");
        dialog.show();
        dialog.setCancelable(false);

    }

}
