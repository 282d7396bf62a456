/*
 * Checks the overflow menu through Robolectric shadows, which record started intents instead of
 * launching anything, so each click is followed by getNextStartedActivity. The first test follows
 * the Settings intent into a built SettingsActivity and checks its three link buttons and Up. The
 * second opens the Legal & Privacy Policy list again for each dialog through openLegal, and checks
 * each dialog's title, text and buttons.
 */
package pridetor.com.listsiptvm3u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

/** The overflow menu: the Settings screen and the legal dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void settingsShowsThreeLinksAndUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem hands the item straight to the activity's handler, without opening the
        // menu.
        shadowOf(main).clickMenuItem(R.id.settings);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        // Building Settings from the recorded intent starts it the same way the menu would.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        ShadowActivity shadow = shadowOf(settings);
        settings.findViewById(R.id.more_apps).performClick();
        Intent moreApps = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", moreApps.getDataString());

        settings.findViewById(R.id.share).performClick();
        // The share button wraps a SEND intent in a chooser, and the inner intent sits in
        // EXTRA_INTENT.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the start and end of the share text are fixed; the text between them is not
        // checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi, I am using"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.example.app"));

        settings.findViewById(R.id.rate).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", rate.getDataString());

        // The home item is the Up arrow, which must start MainActivity as the parent and finish
        // Settings.
        shadow.clickMenuItem(android.R.id.home);
        Intent up = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /** Picks item which of the Legal & Privacy Policy list and gives the dialog it opens. */
    private static AlertDialog openLegal(MainActivity main, int which) {
        // Each call opens the list again, because picking an item closes it; getLatestAlertDialog
        // is then the list.
        shadowOf(main).clickMenuItem(R.id.privacy_policy);
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Legal & Privacy Policy", list.getTitle().toString());
        // Item 2 must be Privacy Policy, since calls with which = 2 rely on it.
        assertEquals("Privacy Policy", list.getItems()[2].toString());
        list.clickOnItem(which);
        // After the click, the newest alert dialog is the one that the picked item opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void legalDialogsShowTheirTextsAndLinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog terms = openLegal(main, 0);
        assertEquals("Terms of Service", shadowOf(terms).getTitle().toString());
        assertTrue(shadowOf(terms).getMessage().toString().startsWith("This page describes the main principles"));
        assertEquals("OK", terms.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // OK must only close the dialog; idle runs the dismissal.
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(terms.isShowing());

        AlertDialog disclaimer = openLegal(main, 1);
        assertEquals("Disclaimer", shadowOf(disclaimer).getTitle().toString());
        assertTrue(shadowOf(disclaimer).getMessage().toString().startsWith("All the information on this app"));
        assertEquals("OK", disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        AlertDialog policy = openLegal(main, 2);
        assertEquals("Privacy Policy", shadowOf(policy).getTitle().toString());
        assertEquals("SEE PRIVACY POLICY", policy.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button must open the policy page in a viewer.
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://app-host.example/privacy_policy.html", page.getDataString());

        // Opens the dialog again because the earlier click ended it; this time CANCEL must close
        // it.
        policy = openLegal(main, 2);
        assertEquals("CANCEL", policy.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        policy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(policy.isShowing());
    }
}
