/*
 * Shows picked images followed by one trailing add cell. getItemCount is the image count plus one,
 * and getItemViewType marks the last position as the add type. onCreateViewHolder inflates the
 * matching layout for each type, and onBindViewHolder dispatches by holder class. Tapping the add
 * cell calls the listener set with setOnAddClickListener; once six or more images are held, the
 * add button is hidden. addMoreItem replaces the whole list.
 */
package com.example.findfragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.findfragment.R;

import java.util.ArrayList;

public class ReleaseMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> imageUrls;
    private final LayoutInflater inflater;
    private Activity context;

    /**
     * View type ids; getItemViewType returns one of these two, and onCreateViewHolder switches on
     * them.
     */
    private static final int ITEM_TYPE_IMAGE = 1;
    private static final int ITEM_TYPE_ADD = 2;

    public ReleaseMsgAdapter(Activity context, ArrayList<String> dataList) {
        this.imageUrls = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Sets 20-pixel left and right padding on the parent each time a holder is created.
        parent.setPadding(20, 0, 20, 0);
        switch (viewType) {

            case ITEM_TYPE_IMAGE:
                viewHolder = new MyHolder(inflater.inflate(R.layout.release_message_item, parent, false));
                break;
            case ITEM_TYPE_ADD:
                viewHolder = new MyTWOHolder(inflater.inflate(R.layout.release_message_two_item, parent, false));
                break;

            default:
                // Not reached through getItemViewType, which returns only ITEM_TYPE_IMAGE or
                // ITEM_TYPE_ADD.
                viewHolder = null;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolder) {
            bindItemMyHolder((MyHolder) holder, position);
        } else if (holder instanceof MyTWOHolder) {
            bindItemTWOMyHolder((MyTWOHolder) holder, position);
        }
    }

    private void bindItemTWOMyHolder(MyTWOHolder holder, int position) {
        // Tests the image count, not the position: with 6 images there are 7 positions, and the
        // add cell at position 6 hides its button.
        if (listSize() >= 6) {
            holder.imageview2.setVisibility(View.GONE);
        }
        holder.imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap to the host's listener; the adapter itself adds nothing to the
                // list.
                mListener.addClick();
            }
        });
    }

    private void bindItemMyHolder(MyHolder holder, int position) {
        // Image holders only occupy positions 0 to size-1, so get(position) stays in range.
        Glide.with(context).load(imageUrls.get(position)).into(holder.imageview);

    }

    @Override
    public int getItemViewType(int position) {
        int ret_type;
        // The last position is always the add cell: 3 images give a count of 4 with position 3 as
        // add, and an empty list gives a count of 1 with position 0 as add.
        if (position + 1 == getItemCount()) {
            ret_type = ITEM_TYPE_ADD;
        } else {
            ret_type = ITEM_TYPE_IMAGE;
        }
        return ret_type;
    }

    @Override
    public int getItemCount() {
        return imageUrls.size() + 1;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView imageview;

        public MyHolder(View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.imageview);
        }
    }

    class MyTWOHolder extends RecyclerView.ViewHolder {
        private final ImageView imageview2;

        public MyTWOHolder(View itemView) {
            super(itemView);
            imageview2 = itemView.findViewById(R.id.imageview2);
        }
    }

    public void addMoreItem(ArrayList<String> newDatas) {
        // Takes the new list by reference in place of the old one, then redraws every cell,
        // including the add cell.
        imageUrls = newDatas;
        notifyDataSetChanged();
    }

    /**
     * Counts images only; the trailing add cell is not included.
     */
    public int listSize() {
        return imageUrls.size();
    }

    //自定義一個回調接口來實現Click事件
    public interface OnAddClickListener {
        void addClick();
    }

    private ReleaseMsgAdapter.OnAddClickListener mListener;

    //供activity調用的接口
    public void setOnAddClickListener(ReleaseMsgAdapter.OnAddClickListener listener) {
        this.mListener = listener;
    }
}
