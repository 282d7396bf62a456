/*
 * Runs a settings screen whose three text entries each send an intent when tapped, all wired in
 * onCreate. One opens the developer's Google Play page, one shares a plain-text message that
 * includes the app's store link through a chooser, and one opens the app's Google Play details
 * page. The screen keeps no state beyond these three views.
 */
package pridetor.com.listsiptvm3u;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SettingsActivity extends android.support.v7.app.c {

    private TextView moreAppsText;
    private TextView shareText;
    private TextView rateText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // All three lookups must succeed before the listeners are attached below, or
        // setOnClickListener throws NullPointerException.
        moreAppsText = findViewById(R.id.more_apps);
        shareText = findViewById(R.id.share);
        rateText = findViewById(R.id.rate);

        // Layout elements.
        moreAppsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an https address lets the system pick a browser or store app to
                // show the page.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(intent);
            }
        });

        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createChooser makes the user pick a target each time instead of using a
                // remembered default.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                // The message text and the store link are joined into one string for the share.
                String sAux = "Hi, I am using the M3U IPTV Lists. Lists are great please check it out.  ";
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.example.app";
                i.putExtra(android.content.Intent.EXTRA_TEXT, "Share");
                i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "Share"));
            }
        });

        rateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
                startActivity(intent);

            }
        });


        e().a().a();
    }

}
