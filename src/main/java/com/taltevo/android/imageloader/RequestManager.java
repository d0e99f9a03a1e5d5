/*
 * Loads an image URL into an ImageView through the app's Volley queue, showing a placeholder
 * first.
 */
package com.taltevo.android.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.Utils;

public class RequestManager {
    public static void applyPortrait(final ImageView imageView, int placeholder, String url) {
        // The placeholder is set before the empty-url check, so a reused view with no url does not
        // keep an old picture.
        imageView.setImageResource(placeholder);
        if (Utils.isNullString(url)) {
            return;
        }
        TaltevoApp.getRequestQueue().add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, null));
    }
}
