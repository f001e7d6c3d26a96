/*
 * Binds a list of shortcut settings to tiles that show only each setting's name, and passes
 * long-presses on to the drag listener given at construction. The adapter keeps no copy of the
 * list, so reordering that same list object and notifying the moves keeps the tiles in step.
 */
package com.example.homemodel.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.homefragment.R;
import com.example.homemodel.goodsbean.CustomBean;

import java.util.List;

/**
 * Shortcut tiles of CustomActivity. A long-press asks the IDragListener to start dragging the
 * tile. The list given to setData is kept as it is, so the screen's swaps show up here.
 */
public class BookShelfAdapter extends RecyclerView.Adapter<BookShelfAdapter.ViewHolder> {
    private Context context;
    private IDragListener dragListener;
    /**
     * Null until setData runs; getItemCount counts that as zero items, so no bind ever reads it.
     */
    private List<CustomBean.DataBean.ShortcutSettingVOListBean> list;

    public BookShelfAdapter(Context context, IDragListener dragListener) {
        this.context = context;
        this.dragListener = dragListener;
    }

    public void setData(List<CustomBean.DataBean.ShortcutSettingVOListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bookshelf_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // The listener is set again on every bind, so it always hands over the holder now showing
        // this position.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragListener.startDrag(holder);
                // Returning true consumes the long-press, so no other long-click handling runs.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.bookshelf_name);
        }
    }
}
