/*
 * Starts two requests through the NegocioJogadaCerta singleton, passing itself as listener: a
 * version check from onCreate and a login on each tap of the enter button. Both answers come back
 * to atualizar as a map of strings, told apart by idNegocio, and failures reach erro, which shows
 * them in a dialog. A successful login copies the whole answer into the session before the main
 * screen opens.
 */
package br.org.landatix.jogadacertaonline;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.UsuarioLogin;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.VersaoLogin;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.Constants;
import br.org.landatix.jogadacertaonline.view.ContainerActivity;
import br.org.landatix.jogadacertaonline.view.extras.AtributosDialog;
import br.org.landatix.jogadacertaonline.view.extras.Dialog;

/**
 * Tela inicial: verifica a versao do aplicativo e faz o login do usuario. Com o login aceito, guarda
 * a sessao e abre a tela principal.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, NegocioJogadaCerta.NegocioViewListener<HashMap<String, String>> {

    private EditText editTextUsuario;
    private EditText editTextSenha;
    private Button btnEntrar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        editTextUsuario = findViewById(R.id.etUsuario);
        editTextSenha = findViewById(R.id.etSenha);
        btnEntrar = findViewById(R.id.btnEntrar);
        btnEntrar.setOnClickListener(this);

        VersaoLogin versaoLogin = new VersaoLogin();
        // If the package info can't be read, the stack trace is printed and the version request
        // still goes out with its fields unset.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versaoLogin.setVersionCodigo(Integer.toString(packageInfo.versionCode));
            versaoLogin.setVersionNome(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NegocioJogadaCerta.getInstancia().recuperarVersao(this, versaoLogin);
    }

    @Override
    public void onClick(View view) {
        if (view == btnEntrar) {
            // The texts are sent as typed, with no trimming and no empty check, so the server
            // decides what an empty user or password means.
            UsuarioLogin usuarioLogin = new UsuarioLogin();
            usuarioLogin.setUsuario(editTextUsuario.getText().toString());
            usuarioLogin.setSenha(editTextSenha.getText().toString());
            NegocioJogadaCerta.getInstancia().login(this, usuarioLogin);
        }
    }

    @Override
    public void atualizar(HashMap<String, String> resultado, int idNegocio) {
        // A missing "transacao" key makes get return null, which equals rejects, so the answer
        // counts as failed.
        boolean transacaoOk = Constants.TRANSACAO_OK.equals(resultado.get("transacao"));

        if (idNegocio == NegocioJogadaCerta.ID_VERSAO) {
            // For the version check only an OK answer does anything, showing its message and url
            // in the warning dialog; any other answer is ignored.
            if (transacaoOk) {
                erro(resultado.get("mensagem") + "\n" + resultado.get("url"));
            }
        } else if (transacaoOk) {
            SessaoControlador sessaoControlador = new SessaoControlador(getApplicationContext());
            // Every key of the answer is stored, transacao and mensagem included, so the session
            // holds whatever fields the server sent.
            for (Map.Entry<String, String> parametro : resultado.entrySet()) {
                sessaoControlador.setParametro(parametro.getKey(), parametro.getValue());
            }
            startActivity(new Intent(this, ContainerActivity.class));
            // Finishing removes the login screen from the back stack, so Back from the main screen
            // does not return here.
            finish();
        } else {
            erro(resultado.get("mensagem"));
        }
    }

    @Override
    public void erro(String msg) {
        AtributosDialog atributosDialog = new AtributosDialog();
        atributosDialog.setMensagem(msg);
        atributosDialog.setTitulo("Aviso");
        atributosDialog.setIdDialog(100);
        // The listener is empty, so the button triggers no action of its own.
        atributosDialog.setPositiveButtonLitener(new Dialog.PositiveButtonLitener() {
            @Override
            public void clickPositive(int id) {
            }
        }, "Fechar");

        Dialog dialog = Dialog.newInstance(atributosDialog);
        dialog.show(getSupportFragmentManager(), "dialog");
    }
}
