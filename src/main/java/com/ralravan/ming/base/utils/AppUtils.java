/*
 * Two static helpers that load the image at a url into an ImageView through Glide, tied to the
 * given context; both run the same Glide chain.
 */
package com.ralravan.ming.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AppUtils {
    /** Loads the image at url into the view. */
    public static void setGlides(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void setGlide(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
