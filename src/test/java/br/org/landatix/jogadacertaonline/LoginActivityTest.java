/*
 * These tests cover login and logout against the test server. A successful login stores the
 * session and opens the main screen. A wrong password or a failing server shows a message and
 * starts nothing. A message dialog does not survive recreation. Logout clears the session and
 * restarts login with a cleared task. Session values are read through a new SessaoControlador over
 * the application context each time.
 */
package br.org.landatix.jogadacertaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.view.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import servidor.ServidorApostas;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A new controller is made for each read, so values the app stored are seen as they are now.
     */
    private SessaoControlador sessao() {
        return new SessaoControlador(RuntimeEnvironment.getApplication());
    }

    @Test
    public void employeeLogsInAndTheMainScreenOpens() {
        // Apoio.entrar returns the login screen, whose next started activity should be the main
        // screen.
        Intent proxima = Shadows.shadowOf(Apoio.entrar("cambista", "1234")).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), proxima.getComponent().getClassName());
        // Type, employee id and minimum stake are the values the test server gives this user.
        assertEquals("4", sessao().getParametro("usuarioTipo"));
        assertEquals("1", sessao().getParametro("funcionarioId"));
        assertEquals("2.00", sessao().getParametro("limite_valor_minimo"));
        assertNotNull(sessao().getParametro("usuarioHash"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Apoio.entrar("cambista", "errada");
        assertEquals("Usuário ou senha inválidos.", Apoio.dialogo(login));
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        // A null usuarioId shows that nothing was stored for the failed login.
        assertNull(sessao().getParametro("usuarioId"));
    }

    @Test
    public void theMessageDialogClosesWhenTheScreenIsRecreated() {
        // The login screen is driven by hand here, since recreate needs the controller, so the
        // test server is started first.
        ServidorApostas.garantirIniciado();
        ActivityController<LoginActivity> controle = Robolectric.buildActivity(LoginActivity.class).setup();
        ((TextView) controle.get().findViewById(R.id.etUsuario)).setText("cambista");
        ((TextView) controle.get().findViewById(R.id.etSenha)).setText("errada");
        controle.get().findViewById(R.id.btnEntrar).performClick();
        Apoio.esperar(() -> Apoio.dialogo(controle.get()) != null);
        // recreate destroys and rebuilds the activity, and controle.get() then returns the new
        // instance.
        controle.recreate();
        Apoio.esperar(() -> true);
        assertNull(Apoio.dialogo(controle.get()));
    }

    @Test
    public void aServerErrorWithNoBodyStillShowsAMessage() {
        // The property is cleared in finally, so later tests in the same JVM log in normally even
        // if an assertion fails.
        System.setProperty("jogadacerta.servidor.falha", "acesso");
        try {
            LoginActivity login = Apoio.entrar("cambista", "1234");
            // The message is an empty string rather than null: a dialog is still shown.
            assertEquals("", Apoio.dialogo(login));
            assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        } finally {
            System.clearProperty("jogadacerta.servidor.falha");
        }
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() {
        Apoio.entrar("cambista", "1234");
        Activity principal = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        Shadows.shadowOf(principal).clickMenuItem(R.id.action_logout);

        assertNull(sessao().getParametro("usuarioId"));
        // Logout starts login through the application, so its queue is read rather than the
        // activity's.
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags are masked so that only the CLEAR_TASK bit is compared, whatever other flags
        // are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
