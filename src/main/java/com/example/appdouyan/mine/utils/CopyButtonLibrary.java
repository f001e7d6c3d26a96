/*
 * Copies a TextView's text to the system clipboard and confirms with a toast. The constructor
 * stores both objects, and each init() call copies once.
 */
package com.example.appdouyan.mine.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Copies the text of a TextView (for example an order number) to the clipboard.
 */
public class CopyButtonLibrary {
    private Context context;
    private TextView textView;

    public CopyButtonLibrary(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public void init() {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read at call time, so any later change to the view is what gets copied.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", textView.getText().toString()));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }
}
