/*
 * Serves force_update values through com.google.firebase.e.a_2.setServerValues before launching
 * MainActivity, then checks whether the update prompt appears. The served values outlive a test,
 * so clearServer resets them to none after each test.
 */
package pridetor.com.listsiptvm3u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The update prompt that MainActivity shows from the remote config. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    /**
     * Sets the three keys that UpdateChecker.check reads: the required flag, the version compared
     * with the installed versionName, and a fixed store url.
     */
    private static void serve(boolean required, String version) {
        Map<String, Object> values = new HashMap<>();
        values.put("force_update_required", required);
        values.put("force_update_current_version", version);
        values.put("force_update_store_url", "https://store.example/new.apk");
        com.google.firebase.e.a_2.setServerValues(values);
    }

    @After
    public void clearServer() {
        com.google.firebase.e.a_2.setServerValues(Collections.emptyMap());
    }

    @Test
    public void aRequiredNewerVersionPromptsForTheUpdate() {
        // "2.0.0" differs from "1.0.0", which the other test treats as the installed version, so
        // check reports an update.
        serve(true, "2.0.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version available", shadowOf(prompt).getTitle().toString());
        assertEquals("Please, update app to new version to continue downloading lists.",
                shadowOf(prompt).getMessage().toString());
        // The prompt must not be cancelable, so the user cannot dismiss it without updating.
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://store.example/new.apk", update.getDataString());
        // The view intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((update.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void noPromptByDefaultOrForTheInstalledVersion() {
        // The first launch has no values served, and the second serves a required update for the
        // version already installed; neither may prompt.
        Robolectric.buildActivity(MainActivity.class).setup();
        serve(true, "1.0.0");
        Robolectric.buildActivity(MainActivity.class).setup();

        // Across both launches only loading dialogs may have been shown, so any AlertDialog fails
        // the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog instanceof ProgressDialog);
        }
    }
}
