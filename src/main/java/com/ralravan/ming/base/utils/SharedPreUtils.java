package com.ralravan.ming.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store of the logged-in user (token, usercode, profile fields).
 */
public class SharedPreUtils {
    private static final String FILE_NAME = "config";

    /**
     * Returns "" for a key never stored, so callers can test token.length().
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // Saved at once, so a value is kept even when the process exits right after (log out).
        editor.commit();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
