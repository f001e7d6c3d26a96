/*
 * Each of the four selector callbacks loads url into imageView with Glide, using the caller's
 * context. The shared INSTANCE is what PictureUtils hands to the selector, so one object serves
 * every picker screen.
 */
package com.ralravan.ming.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The image loader that the picture selector requires: every picture it shows goes through Glide.
 */
public class GlideEngine implements ImageEngine {
    public static final GlideEngine INSTANCE = new GlideEngine();

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The long-image view and the completion callback go unused here: the image goes into the
        // plain ImageView, and this method does not call callback.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
