package pridetor.com.listsiptvm3u;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): launches MainActivity against the playlist host that playlists_url
 * names, waits for the load and prints what each row shows. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.awaitLoad();
        RecyclerView list = activity.findViewById(R.id.fishPriceList);
        // This test sets no property itself, so this prints null unless the run sets
        // playlists_url.
        System.out.println("Playlists from " + System.getProperty("playlists_url") + ":");
        // Only rows that are laid out are children, so rows below the screen are not printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(MainActivityTest.row(list, i));
        }
    }
}
