package com.example.homemodel.utils;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * ItemTouchHelper whose built-in long-press drag and swipe can be turned off. A drag can still be
 * started from code with startDrag.
 */
public class BookShelfTouchHelper extends ItemTouchHelper {
    private TouchCallback callback;

    public BookShelfTouchHelper(TouchCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setEnableDrag(boolean enable) {
        callback.setCanDrag(enable);
    }

    public void setEnableSwipe(boolean enable) {
        callback.setCanSwipe(enable);
    }
}
