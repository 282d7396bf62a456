// Stand-in for the support library's alert dialog builder, under the shrunk name the app calls.
// It builds a framework AlertDialog from its methods and from the fields of its field a.
package android.support.v7.app.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class a_2 {

    /** What the dialog is built from; the app sets some of these fields directly. */
    public final Params a = new Params();
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    public static final class Params {
        CharSequence title;
        CharSequence message;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        /** List items and their listener. */
        public CharSequence[] v;
        public DialogInterface.OnClickListener x;
        /** Negative button text and its listener. */
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        /** Cancelable. */
        public boolean r = true;
    }

    public a_2 a(CharSequence title) {
        a.title = title;
        return this;
    }

    public a_2 b(CharSequence message) {
        a.message = message;
        return this;
    }

    public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
        a.positiveText = text;
        a.positiveListener = listener;
        return this;
    }

    public AlertDialog a() {
        return new AlertDialog.Builder(context)
                .setTitle(a.title)
                .setMessage(a.message)
                .setItems(a.v, a.x)
                .setPositiveButton(a.positiveText, a.positiveListener)
                .setNegativeButton(a.l, a.n)
                .setCancelable(a.r)
                .create();
    }
}
