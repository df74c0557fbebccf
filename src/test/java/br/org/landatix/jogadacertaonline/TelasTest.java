/*
 * Logs in as "cambista", reads every activity the app's manifest declares from the package
 * manager, and takes each one through Robolectric's `setup()` (create, start, resume). Each
 * activity must still be running afterwards. The check of at least 12 entries keeps an empty or
 * shortened activity list from passing unnoticed.
 */
package br.org.landatix.jogadacertaonline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelasTest {

    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        Apoio.entrar("cambista", "1234");
        ActivityInfo[] telas = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertTrue(telas.length >= 12);
        for (ActivityInfo tela : telas) {
            // `asSubclass` throws `ClassCastException` if a manifest entry does not name an
            // `Activity` class.
            Activity activity = Robolectric.buildActivity(Class.forName(tela.name).asSubclass(Activity.class)).setup().get();
            assertFalse(tela.name, activity.isFinishing());
        }
    }
}
