/*
 * Drives MainActivity under Robolectric against a local HTTP server, whose answer each test sets
 * through status and body before launching or pulling to refresh. startHost runs before each test,
 * binds a free port and publishes its URL as the playlists_url system property. awaitLoad then
 * steps the main looper until no ProgressDialog shows, so rows can be read. row formats one shown
 * row as text, and Launcher uses it too, while pull feeds a synthetic drag to the
 * SwipeRefreshLayout to start a reload.
 */
package pridetor.com.listsiptvm3u;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The playlist list: loading, bad answers, pull to refresh, row clicks and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer host;
    /**
     * Volatile because the server's handler thread reads status and body while the test thread
     * changes them between loads.
     */
    private volatile int status = 200;
    /**
     * An empty JSON array by default, so a test that sets no body sees no rows.
     */
    private volatile String body = "[]";
    private RecyclerView list;

    @Before
    public void startHost() throws IOException {
        // Port 0 lets the system pick a free port, read back through getAddress below; a backlog
        // of 0 means the system default.
        host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            // Every path gets the same answer, and the length header is the UTF-8 byte count, e.g.
            // 2 for "[]".
            byte[] bytes = body.getBytes(UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        host.start();
        // Any path on the host answers, so the /lists.json part only has to look like a file name.
        System.setProperty("playlists_url", "http://127.0.0.1:" + host.getAddress().getPort() + "/lists.json");
    }

    @After
    public void stopHost() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        host.stop(0);
    }

    /** A JSON array of n playlists, numbered from 1. */
    static String playlists(int n) {
        // For n = 2 this gives [{"playlist_id":1,...},{"playlist_id":2,...}], each item with name
        // "List i", a url ending in i.m3u, category "Cat i" and price 0, which the row assertions
        // match; n = 0 gives "[]".
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            json.append(i > 1 ? "," : "").append("{\"playlist_id\":").append(i)
                    .append(",\"playlist_name\":\"List ").append(i)
                    .append("\",\"playlist_url\":\"https://streams.example/").append(i)
                    .append(".m3u\",\"cat_name\":\"Cat ").append(i).append("\",\"price\":0}");
        }
        return json.append("]").toString();
    }

    /** Runs the main looper until no loading dialog shows, then lays the screen out. */
    static void awaitLoad() throws InterruptedException {
        // Up to 400 rounds of 20 ms looper time plus 25 ms real sleep, about 18 s of wall time,
        // before failing. idleFor only moves the looper's clock, so the real sleep gives other
        // threads, such as the server's handler, time to answer.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean loading = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only a ProgressDialog that is still showing counts as loading.
                loading |= dialog instanceof ProgressDialog && dialog.isShowing();
            }
            if (!loading) {
                // A further 100 ms of looper time runs work posted after the dialog closes, so the
                // rows are laid out before anyone counts them.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
            Thread.sleep(25);
        }
        fail("the playlists did not finish loading");
    }

    /**
     * Joins a row's three TextViews, e.g. "List 1 | Category: Cat 1 | Playlist ID: 1". index
     * counts laid-out child views, not adapter positions.
     */
    static String row(RecyclerView list, int index) {
        View row = list.getChildAt(index);
        return text(row, R.id.textFishName) + " | " + text(row, R.id.textSize) + " | " + text(row, R.id.playlistID);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Launches MainActivity and waits for its first load. */
    private MainActivity launch(ActivityController<MainActivity> controller) throws InterruptedException {
        MainActivity activity = controller.setup().get();
        awaitLoad();
        list = activity.findViewById(R.id.fishPriceList);
        return activity;
    }

    /** A finger pulls swipe down from near its top. */
    static void pull(View swipe) {
        // Down at y 10, moves to 200 and 400, up at 400. The 390 px drag passes the touch slop and
        // the layout's 64 dp trigger, so the refresh listener fires on ACTION_UP.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    @Test
    public void launchShowsTheAdAndOneRowPerPlaylist() throws Exception {
        body = playlists(2);
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));

        // The banner container's first child is the ad view, and that view's first child is the
        // TextView that loadAd adds.
        ViewGroup ad = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0);
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
        assertEquals(2, list.getChildCount());
        assertEquals("List 1 | Category: Cat 1 | Playlist ID: 1", row(list, 0));
        assertEquals("List 2 | Category: Cat 2 | Playlist ID: 2", row(list, 1));
    }

    @Test
    public void badAnswersLeaveTheListEmptyAndStopTheSpinner() throws Exception {
        // A 500 status with a valid body checks that the status alone makes the load fail.
        status = 500;
        body = playlists(2);
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        assertEquals(0, list.getChildCount());

        status = 200;
        // A JSON object where an array is expected.
        body = "{\"error\": \"not a list\"}";
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swifeRefresh);
        pull(swipe);
        // The spinner shows as soon as the finger lifts, before the reload answers.
        assertTrue(swipe.isRefreshing());
        awaitLoad();
        assertEquals(0, list.getChildCount());
        // Reads the activity's playlists field directly, so that field must stay visible to this
        // package.
        assertTrue(activity.playlists.isEmpty());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aBadRefreshAfterAGoodLoadClearsTheShownRows() throws Exception {
        body = playlists(2);
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        assertEquals(2, list.getChildCount());

        // body still holds two playlists, so the emptied list comes from the 500 status alone.
        status = 500;
        pull(activity.findViewById(R.id.swifeRefresh));
        awaitLoad();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void pullReloadsTheList() throws Exception {
        body = playlists(2);
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        assertEquals(2, list.getChildCount());

        body = playlists(3);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swifeRefresh);
        pull(swipe);
        awaitLoad();
        assertEquals(3, list.getChildCount());
        assertEquals("List 3 | Category: Cat 3 | Playlist ID: 3", row(list, 2));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void tappingARowOpensItsBottomSheet() throws Exception {
        body = playlists(2);
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        // Clicks the second row; idle then runs the fragment transaction that shows the sheet.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The sheet must sit under this tag and show the clicked row's name, url and category.
        View sheet = activity.getFragmentManager().findFragmentByTag("ExampleBottomSheet").getView();
        assertEquals("List 2", text(sheet, R.id.sheet_name));
        assertEquals("https://streams.example/2.m3u", text(sheet, R.id.sheet_url));
        assertTrue(((TextView) sheet.findViewById(R.id.sheet_url)).isTextSelectable());
        assertEquals("Cat 2", text(sheet, R.id.sheet_category));
    }

    @Test
    public void backFinishesAndDestroyingReleasesTheAd() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = launch(controller);
        ViewGroup ad = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0);

        // Sends both halves of a Back press, since a key is acted on at ACTION_UP.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // Destroying must release the ad: the ad view kept from before the press must end with no
        // children.
        controller.pause().stop().destroy();
        assertEquals(0, ad.getChildCount());
    }
}
