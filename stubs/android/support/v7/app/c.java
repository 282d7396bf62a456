// Stand-in for the support library's compat activity, under the shrunk name the app calls.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

public class c extends Activity {

    /** The fragment manager that dialog fragments are shown with. */
    public FragmentManager d() {
        return getFragmentManager();
    }

    /** Up: back to the parent activity that the manifest names, as the support library does it. */
    @Override
    public boolean onNavigateUp() {
        Intent upIntent = getParentActivityIntent();
        if (upIntent == null) {
            return false;
        }
        startActivity(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
        return true;
    }

    /** The action bar's settings: e().a().a() turns on the Up arrow. */
    public ActionBarSettings e() {
        return new ActionBarSettings();
    }

    public final class ActionBarSettings {
        public UpArrow a() {
            return new UpArrow();
        }
    }

    public final class UpArrow {
        public void a() {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
