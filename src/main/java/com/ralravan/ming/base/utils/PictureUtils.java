package com.ralravan.ming.base.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Picks or takes pictures through the picture selector, and prepares picked images for upload.
 * The pictures come back to onActivityResult under requestCode.
 */
public class PictureUtils {
    /** Longest side, in pixels, of an image decoded by getimage. */
    private static final int MAX_SIDE = 1280;

    /**
     * Opens the picture selector's gallery for images; compress asks it for compressed copies.
     * The chosen pictures come back as PictureSelector.obtainMultipleResult(data).
     */
    public static void chooseImages(Activity activity, int requestCode, boolean compress, int selectedCount) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE).isCompress(compress)
                .forResult(requestCode, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    /** Opens the picture selector's camera; the photo comes back as with chooseImages. */
    public void openCamera(Activity activity, int requestCode, boolean compress) {
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE).isCompress(compress)
                .forResult(requestCode, R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    /** File path of a MediaStore content uri; the uri's own path when no file column is found. */
    public String getRealPathFromUri(Context context, Uri uri) {
        String path = uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** Decodes the image file scaled down by a power of two so its longest side is at most MAX_SIDE. */
    public Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /** Writes the bitmap to file as a JPEG at quality 80. */
    public void qualityCompress(Bitmap bitmap, File file) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
