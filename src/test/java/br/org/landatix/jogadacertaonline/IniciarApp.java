/*
 * The app runs inside a single JUnit test, so Robolectric supplies Android. After each step it
 * pumps for a fixed three seconds rather than waiting on a condition. It then dumps the visible
 * text of the window's view tree depth-first, followed by any message dialog text.
 */
package br.org.landatix.jogadacertaonline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app with Robolectric as its host (README): launches the login screen, prints what it
 * shows and, given -Dusuario and -Dsenha, logs in and prints the next screen, or the screen that
 * -Dtela names (a class of the app's package, e.g. MainActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        // The login screen is built without a prior login, just as at app start.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        aguardar();
        imprimir(login);

        String usuario = System.getProperty("usuario");
        // Without -Dusuario, only the first screen is shown.
        if (usuario == null) {
            return;
        }
        ((TextView) login.findViewById(R.id.etUsuario)).setText(usuario);
        ((TextView) login.findViewById(R.id.etSenha)).setText(System.getProperty("senha", ""));
        login.findViewById(R.id.btnEntrar).performClick();
        aguardar();
        Intent proxima = Shadows.shadowOf(login).getNextStartedActivity();
        // No started activity means the login did not move on, so the login screen is printed
        // again with its message.
        if (proxima == null) {
            imprimir(login);
            return;
        }
        if (System.getProperty("tela") != null) {
            // The replacement intent names the class in the app package and carries none of the
            // original intent's extras.
            proxima = new Intent(login, Class.forName(login.getPackageName() + "." + System.getProperty("tela")));
        }
        // The class is loaded by the intent's component name, and asSubclass throws if it is not
        // an Activity.
        Activity tela = Robolectric.buildActivity(Class.forName(proxima.getComponent().getClassName())
                .asSubclass(Activity.class), proxima).setup().get();
        aguardar();
        imprimir(tela);
    }

    private static void aguardar() throws InterruptedException {
        // For three seconds, Apoio.esperar is called every 50 ms with an already-true condition,
        // which gives replies from the background time to arrive.
        long fim = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < fim) {
            Apoio.esperar(() -> true);
            Thread.sleep(50);
        }
    }

    private static void imprimir(Activity tela) {
        System.out.println("=== " + tela.getClass().getSimpleName());
        imprimir(tela.getWindow().getDecorView());
        String dialogo = Apoio.dialogo(tela);
        if (dialogo != null) {
            System.out.println("[aviso] " + dialogo);
        }
    }

    private static void imprimir(View view) {
        // Views that are not VISIBLE are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView texto = (TextView) view;
            // Empty text prints the hint in parentheses. With a null hint this yields "(null)",
            // which is left out.
            String conteudo = texto.getText().length() > 0 ? texto.getText().toString() : "(" + texto.getHint() + ")";
            if (!"(null)".equals(conteudo)) {
                // Newlines are flattened so each view prints as one line.
                System.out.println(conteudo.replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            // Children are visited in order, so the output follows the layout's tree order. Views
            // that are neither TextView nor ViewGroup print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
