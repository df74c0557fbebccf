package br.org.landatix.jogadacertaonline;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import servidor.ServidorApostas;

/**
 * Test support: the replacement server, a login through the login screen, and waiting for answers.
 */
public final class Apoio {

    private Apoio() {
    }

    /** Logs in through LoginActivity and returns it, once it has finished or shows a message. */
    public static LoginActivity entrar(String usuario, String senha) {
        ServidorApostas.garantirIniciado();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etUsuario)).setText(usuario);
        ((TextView) login.findViewById(R.id.etSenha)).setText(senha);
        login.findViewById(R.id.btnEntrar).performClick();
        esperar(() -> login.isFinishing() || dialogo(login) != null);
        return login;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void esperar(BooleanSupplier condicao) {
        long limite = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < limite);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The message of the "dialog" fragment that the screens show, or null. */
    public static String dialogo(Activity activity) {
        Fragment fragment = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (!(fragment instanceof DialogFragment) || ((DialogFragment) fragment).getDialog() == null) {
            return null;
        }
        TextView mensagem = ((DialogFragment) fragment).getDialog().findViewById(android.R.id.message);
        return mensagem == null ? "" : mensagem.getText().toString();
    }
}
