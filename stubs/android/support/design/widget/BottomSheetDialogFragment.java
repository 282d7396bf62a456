// Stand-in for the design library's bottom-sheet dialog fragment, under the shrunk names the app
// calls: a framework DialogFragment whose dialog spans the screen's width at its bottom.
package android.support.design.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class BottomSheetDialogFragment extends DialogFragment {

    /** Sets the arguments. */
    public void e(Bundle arguments) {
        setArguments(arguments);
    }

    /** Shows the sheet under the tag. */
    public void a(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
