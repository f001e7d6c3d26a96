package com.example.homemodel.utils;

/**
 * Told by TouchCallback when a row is swiped away or dragged over another row.
 */
public interface OnItemTouchCallbackListener {
    void onSwiped(int adapterPosition);

    /**
     * Returns true when the two rows were swapped.
     */
    boolean onMove(int srcPosition, int targetPosition);
}
