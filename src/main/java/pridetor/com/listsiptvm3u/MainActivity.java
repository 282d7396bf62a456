/*
 * Runs the main screen. On create it stores defaults for three force_update keys, starts an update
 * check (repeated on every resume), adds a banner ad, and starts a background download of the
 * playlist list; pull-to-refresh repeats that download. The loader fetches text off the UI thread,
 * then on the UI thread parses it into Playlist objects in playlists and binds a new
 * PlaylistAdapter that shares that same list and reports row taps back here. A tap opens a bottom
 * sheet with the chosen playlist's name, url and category. The options menu opens the settings
 * screen or one of three legal-text dialogs, and onUpdateNeeded prompts the user to open the
 * update address it is given.
 */
package pridetor.com.listsiptvm3u;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.d.d.be;
import com.google.android.gms.f.g;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity
        extends android.support.v7.app.c
        implements View.OnClickListener, PlaylistAdapter.OnItemClickListener, UpdateChecker.OnUpdateNeededListener {

    /**
     * Filled by the loader's onPostExecute and passed by reference to each new adapter, so
     * clearing or refilling it changes what the adapter reads; onItemClick also indexes it
     * directly.
     */
    List<Playlist> playlists = new ArrayList<>();
    private RecyclerView recyclerView;
    private PlaylistAdapter adapter;
    private AdView adView;
    private List<Playlist> playlistBuffer = new ArrayList<>();

    // Swipe refresh element.
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Notifica Update to new version.
        com.google.firebase.e.a_2 firebaseRemoteConfig = com.google.firebase.e.a_2.a();
        // Defaults for the three force_update keys: not required, current version "1.0.0", and a
        // fallback address for the update download.
        Map<String, Object> defaultValues = new HashMap<>();
        defaultValues.put("force_update_required", false);
        defaultValues.put("force_update_current_version","1.0.0");
        defaultValues.put("force_update_store_url", "https://app-host.example/app-release.apk");
        firebaseRemoteConfig.a(defaultValues,"configns:firebase");

        firebaseRemoteConfig.a(new be(firebaseRemoteConfig.d))
                .a(new com.google.android.gms.f.c<Void>() {
                    @Override
                    public final void a(g<Void> task) {
                        if (task.b()) {
                            Log.d("FBAudienceNetwork", "remote config is fetched.");
                            firebaseRemoteConfig.b();
                        }
                    }
                });
        // This activity is the listener, so onUpdateNeeded receives the address to open; the same
        // check runs again in onResume, so a first launch starts two checks.
        UpdateChecker.Builder updateCheckerBuilder = UpdateChecker.builder(this);
        updateCheckerBuilder.listener = this;
        updateCheckerBuilder.check();

        // Facebook Ad
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        RelativeLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Pull to refresh
        swipeRefreshLayout = findViewById(R.id.swifeRefresh);

        // A task instance can execute only once, so each pull creates a fresh PlaylistLoader; its
        // onPostExecute turns the refresh spinner off on both the success and the parse-failure
        // path.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.b() {
            @Override
            public void a() {
                new PlaylistLoader().execute(new String[0]);
            }
        });

        // Initial load on create, before any refresh gesture; the empty String array is ignored by
        // doInBackground.
        new PlaylistLoader().execute(new String[0]);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * position indexes playlists. It stays valid only while the adapter shows this same list.
     */
    @Override
    public void onItemClick(int position) {
        Playlist playlist = playlists.get(position);
        // Pass the playlist details to the bottom sheet.
        Bundle bundle = new Bundle();
        // Only these three fields go to the sheet; playlistId and price stay behind.
        bundle.putSerializable("name", playlist.name);
        bundle.putSerializable("url", playlist.url);
        bundle.putSerializable("category", playlist.category);

        PlaylistBottomSheet bottomSheetDialog = new PlaylistBottomSheet();
        bottomSheetDialog.e(bundle);
        bottomSheetDialog.a(d(), "ExampleBottomSheet");
    }


    // Loads the playlists in the background.
    private final class PlaylistLoader
            extends AsyncTask {
        /**
         * Kept as a field so the finally block in fetchPlaylists can disconnect whichever
         * connection was opened.
         */
        HttpURLConnection connection;
        URL url = null;
        /**
         * Created with the task, which happens on the UI thread in onCreate or the refresh
         * callback.
         */
        ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the download; because the dialog is not cancelable, it
            // stays up until onPostExecute dismisses it.
            progressDialog.setMessage("\tLoading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        @Override
        protected Object doInBackground(Object[] objects) {

            return fetchPlaylists();
        }

        @Override
        protected void onPostExecute(Object result) {

            // The cast always holds because fetchPlaylists returns only non-null strings. Error
            // paths return texts such as "unsuccessful" or an exception's toString, which are not
            // JSON arrays and fail in the parse below.
            String jsonStr = (String) result;
            progressDialog.dismiss();

            // Emptied before parsing so a reload replaces the old entries instead of appending to
            // them.
            playlists.clear();
            progressDialog.dismiss();
            try {


                // Throws JSONException for any text that is not a JSON array, for example
                // "unsuccessful" from a non-200 response, which sends control to the catch and its
                // toast.
                JSONArray jsonarray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonarray.length(); i++) {


                    // Each element needs all five keys; a missing key or wrong type throws, ending
                    // the loop with the earlier entries already added to playlists.
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    Playlist playlist = new Playlist();
                    playlist.playlistId = jsonobject.getInt("playlist_id");
                    playlist.name = jsonobject.getString("playlist_name");
                    playlist.url = jsonobject.getString("playlist_url");
                    playlist.category = jsonobject.getString("cat_name");
                    playlist.price = jsonobject.getInt("price");
                    playlists.add(playlist);
                }


                // Every successful load builds a new adapter over the same list and binds it to
                // the same RecyclerView.
                recyclerView = findViewById(R.id.fishPriceList);
                adapter = new PlaylistAdapter(MainActivity.this,playlists);
                recyclerView.setAdapter(adapter);
                // Set before any tap can reach the adapter, since all of this runs on the UI
                // thread; without it the holder's click handler sees null and ignores taps.
                adapter.itemClickListener = MainActivity.this;
                recyclerView.setLayoutManager(new LinearLayoutManager());


            } catch (JSONException e) {
                // The rows shown so far no longer match the emptied list.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(MainActivity.this, "Could not load the playlists", Toast.LENGTH_LONG).show();
            }


            // Reached after both the success path and the JSONException path, so the refresh
            // spinner stops either way; the progress dialog has already been dismissed above.
            swipeRefreshLayout.setRefreshing(false);
        }

        private String fetchPlaylists() {


            try {
                // Uses the playlists_url system property when set, otherwise the built-in address;
                // a malformed value ends the fetch with the exception text as the result.
                url = new URL(System.getProperty("playlists_url", "https://app-host.example/example.json"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return e.toString();
            }

            try {
                // Connect waits at most 10 s and each read at most 15 s, which bounds how long the
                // progress dialog can stay up in each phase; the request is a plain GET with no
                // body.
                connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();

            }

            try {

                // The request is actually sent here; a connection failure or timeout surfaces as
                // IOException and is returned as text.
                int response_code = connection.getResponseCode();


                // Only status 200 is read. Any other status, including other 2xx codes, yields
                // "unsuccessful".
                if (response_code == HttpURLConnection.HTTP_OK) {


                    InputStream input = connection.getInputStream();

                    BufferedReader reader = null;
                    StringBuilder stringBuilder = new StringBuilder();


                    reader = new BufferedReader(new InputStreamReader(input));


                    String line = "";

                    // readLine strips line endings and none are added back, so the lines are
                    // joined with nothing between them; JSON whitespace between tokens does not
                    // depend on them.
                    while ((line = reader.readLine()) != null) {

                        stringBuilder.append(line);
                    }


                    return stringBuilder.toString();


                } else {

                    return "unsuccessful";

                }


            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();

            } finally {

                // Runs on every exit from this try. connection is non-null here because the
                // previous block returns early when openConnection fails.
                connection.disconnect();

            }

        }
    }

    // Создание всех возможнных кнопок меню.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    // Click listeners for the three dots menu buttons.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Settings starts SettingsActivity and privacy_policy opens a three-item chooser; every
        // case then falls through to super.onOptionsItemSelected, whose result is returned.
        switch (item.getItemId()) {
            case R.id.settings:
                startActivity(new Intent(MainActivity.this,SettingsActivity.class));
                break;
            case R.id.privacy_policy:
                android.support.v7.app.b.a_2 privacy = new android.support.v7.app.b.a_2(MainActivity.this);
                privacy.a("Legal & Privacy Policy");
                //  Create options dialog window.
                final CharSequence[] documents = {"Terms of Service","Disclaimer","Privacy Policy"};


                // The order of documents fixes the which index below: 0 terms, 1 disclaimer, 2
                // privacy policy. Reorder both together.
                privacy.a.v = documents;
                privacy.a.x = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        switch(which){
                            case 0:
                                // Dialog with TOS.
                                android.support.v7.app.b.a_2 tos = new android.support.v7.app.b.a_2(MainActivity.this);
                                // The title is built from HTML so that it renders in bold; the
                                // body text below is plain.
                                tos.a(Html.fromHtml("<b>Terms of Service</b>"));
                                tos.b("This page describes the main principles you must follow when using this Web site. In the circumstances where this document uses the terms \u201cwe\u201d, \u201c M3U IPTV Lists\u201d, describes the owners, moderators and administrators who created, developed, and moderated this app (M3U IPTV Lists). In events, the terms \u201cYou\u201d or \u201cUsers\u201d appear in this document, then you should clearly understand that this means that users are browsing the app. The term \u201c M3U IPTV Lists \u201d clearly defines, We do not host videos or live broadcast or broadcast channels on this site. All the videos and channels found on our app are available free on the web on websites such as Ilive.to, Hqcast.info, Justin.tv, Ustream.tv, Selfcast, etc. We make no warranty or promise in our service and take no responsibility for the actions of our users. We are not affiliated with or claim to be affiliated with any of the video / stream owners on our site. All content is copyright of their respective owners. We urge all copyright owners to acknowledge that the links contained in this site are located elsewhere on the Web. The built-in link shows the location of the video on the web. Please address any copyright infringement issues to the companies that host these files (Justin.tv, Ustream.tv, Freedocast, etc.). If you still want to contact us, send us an email at admin@mail-host.example. This document contains the Terms of Use for this site.\n\nLiabilities\n\n1.1 Although all care is taken in the preparation of the app, you acknowledge that it is not technically possible to run the app free of all defects and we give no guarantee as to the continuous operation of the website Web and accept no responsibility at any time The app is not operational due to defects or maintenance. 1.2 You understand that the information provided to us is provided by a third party and, as such, we can not assume responsibility for this information. We fully appreciate the work of our third parties and do not take credit for their efforts. 1.3 The material on the app is designed to comply with US law and we can not be held responsible for any non-compliance with local laws applicable in any other territory.\n\nLinks to and from this app\n\n2.1 The App may contain hyperlinks to websites operated by third parties. We do not control these sites and you acknowledge that we have no responsibility for their content.\n\nUse of Information\n\n3.1 The information provided on this app is not the property of us. In this case we can\u2019t take responsibility for what you do with this information and can be redistributed with the consent of its original authors.\n\nAll IPTV links shared on the site are not created or hosted by us, but rather from external servers on the Internet, that we have no authority over. We do not take responsibility for files and servers created by others. It is your responsibility as the owners of copyrights. We don\u2019t host videos or live broadcast or broadcast channels on this site. All content is copyright of their respective owners. We urge all copyright owners to acknowledge that the links contained in this site are located elsewhere on the Web. Please address any copyright infringement issues to the companies that host these files. If you notice something irregular or some copyright abuse please contact us.");
                                tos.a("OK", new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dInterface,int i) {
                                        dInterface.dismiss();
                                    }
                                });
                                tos.a().show();
                                break;

                            case 1:
                                // Dialog with DISCLAIMER.
                                android.support.v7.app.b.a_2 disclaimer = new android.support.v7.app.b.a_2(MainActivity.this);
                                disclaimer.a(Html.fromHtml("<b>Disclaimer</b>"));
                                disclaimer.b("All the information on this app is published in good faith and for general information purpose only. site-one.example does not make any warranties about the completeness, reliability and accuracy of this information. Any action you take upon the information you find on this app (site-two.example), is strictly at your own risk. site-one.example will not be liable for any losses and/or damages in connection with the use of our app.\n\nFrom our app, you can visit other websites by following hyperlinks to such external sites. While we strive to provide only quality links to useful and ethical websites, we have no control over the content and nature of these sites. These links to other websites do not imply a\nrecommendation for all the content found on these sites. Site owners and content may change without notice and may occur before we have the opportunity to remove a link which may have gone \u2018bad\u2019.\n\nPlease be also aware that when you leave our app, other sites may have different privacy policies and terms which are beyond our control.\nPlease be sure to check the Privacy Policies of these sites as well as their \u201cTerms of Service\u201d before engaging in any business or uploading any information, source.\n\nConsent\nBy using our app, you hereby consent to our disclaimer and agree to its terms.\n\nUpdate\n\nShould we update, amend or make any changes to this document, those changes will be prominently posted here.");
                                disclaimer.a("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dInterface, int i) {
                                        dInterface.dismiss();
                                    }
                                });
                                disclaimer.a().show();
                                break;

                            case 2:
                                // Unlike cases 0 and 1, no body text is set; the SEE PRIVACY
                                // POLICY action opens the hosted policy page with ACTION_VIEW.
                                android.support.v7.app.b.a_2 privacy_policy = new android.support.v7.app.b.a_2(MainActivity.this);
                                privacy_policy.a(Html.fromHtml("<b>Privacy Policy</b>"));
                                privacy_policy.a("SEE PRIVACY POLICY", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse("https://app-host.example/privacy_policy.html"));
                                        startActivity(i);
                                    }
                                });
                                privacy_policy.a.l = "CANCEL";
                                privacy_policy.a.n = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dInterface, int i) {
                                        dInterface.dismiss();
                                    }
                                };
                                privacy_policy.a().show();
                    }
                    }
                };

                //  Show created dialog window on screen.
                privacy.a().show();

                break;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeats the onCreate check, so returning to the screen re-evaluates whether an update is
        // needed.
        UpdateChecker.Builder updateCheckerBuilder = UpdateChecker.builder(this);
        updateCheckerBuilder.listener = this;
        updateCheckerBuilder.check();
    }

    @Override
    public void onDestroy() {
        // The ad view is released before super.onDestroy; it is null only if onCreate stopped
        // before creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With exactly one fragment back-stack entry the back key returns false without calling
        // super; any other count, and any other key, gets the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            int count =getFragmentManager().getBackStackEntryCount();
            if (count == 1) {


                return false;
            } else {

                return super.onKeyDown(keyCode, event);
            }

        }else{

            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onBackPressed() {
        // Pops one fragment transaction while the framework fragment back stack is non-empty; only
        // when it is empty does back go to super and leave the activity.
        int count = getFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            getFragmentManager().popBackStack();

        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onUpdateNeeded(final String url) {
        // url comes from the update check, and the dialog points the user to it.
        android.support.v7.app.b.a_2 update_dialog = new android.support.v7.app.b.a_2(MainActivity.this).a("New version available").b("Please, update app to new version to continue downloading lists.");
        update_dialog.a.r = false;

        update_dialog.a("Update", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int id)
            {
                // NEW_TASK starts the viewer for the update address in its own task instead of on
                // top of this activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        update_dialog.a().show();
    }
}
