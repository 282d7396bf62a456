// Stand-in for Glide, under the shrunk names the app calls: downloads an image off the main thread,
// decodes it with BitmapFactory and sets it on the view on the main thread. On any failure the
// view keeps what it shows.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public final class c_2 {

    private String url;
    private boolean centerCrop;

    public static c_2 b(Context context) {
        return new c_2();
    }

    /** The image's address. */
    public c_2 a(String url) {
        this.url = url;
        return this;
    }

    /** Centre crop. */
    public c_2 c() {
        // Only sets the view's scale type; real Glide crops the bitmap itself before showing it.
        centerCrop = true;
        return this;
    }

    /** No animation: the image is set as soon as it is decoded. */
    public c_2 d() {
        return this;
    }

    /** Loads the image into the view. */
    public void a(final ImageView view) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String address = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(address).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (centerCrop) {
                            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }
}
