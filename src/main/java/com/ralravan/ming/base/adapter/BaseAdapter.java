/*
 * RecyclerView adapter over one List<T>. setList swaps the list and redraws every row.
 * onCreateViewHolder inflates the single layout for each new row, and onBindViewHolder hands the
 * item at that position to bindViewData. BaseViewHolder lets subclasses look up ids and set text
 * inside a row.
 */
package com.ralravan.ming.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows all use getLayoutId(); subclasses fill a row in bindViewData.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 before setList. The caller's list is kept as given, not
     * copied, so changing it outside needs another setList or notify call.
     */
    private List<T> list = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    protected abstract void bindViewData(BaseViewHolder holder, T item);

    /** Shows the given rows (none for null) and refreshes the list. */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        // Redraws every row, because no per-item change is tracked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so list.get stays in range while the list is
        // unchanged.
        bindViewData(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V get(@IdRes int id) {
            // Looks inside this row only; a missing id gives null.
            return (V) itemView.findViewById(id);
        }

        public void setText(@IdRes int id, String text) {
            // The id must name a TextView or a subclass of it, or the cast throws
            // ClassCastException.
            TextView textView = get(id);
            textView.setText(text);
        }
    }
}
