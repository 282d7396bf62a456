package pridetor.com.listsiptvm3u;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows one playlist's name, url (selectable, so it can be copied) and category, as MainActivity
 * puts them in the arguments.
 */
public class PlaylistBottomSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment attaches the returned view itself, so it must not be attached to container
        // here.
        View v = inflater.inflate(R.layout.playlist_bottom_sheet, container, false);
        // Arguments must be set before the sheet is shown: without them getArguments() is null and
        // this throws. A missing key shows as empty text.
        Bundle args = getArguments();
        ((TextView) v.findViewById(R.id.sheet_name)).setText(args.getString("name"));
        ((TextView) v.findViewById(R.id.sheet_url)).setText(args.getString("url"));
        ((TextView) v.findViewById(R.id.sheet_category)).setText(args.getString("category"));
        return v;
    }
}
