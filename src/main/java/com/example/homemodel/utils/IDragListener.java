package com.example.homemodel.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by BookShelfAdapter when a row is long-pressed, so the screen can start dragging it.
 */
public interface IDragListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
