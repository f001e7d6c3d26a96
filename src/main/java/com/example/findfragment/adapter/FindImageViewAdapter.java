/*
 * Holds a list of image URLs and loads each into one cell with Glide, with no corner rounding,
 * using findimageview_adapter_layout. setDate swaps in a whole new list and calls
 * notifyDataSetChanged, and the item count always equals the list size.
 */
package com.example.findfragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.findfragment.R;

import java.util.ArrayList;

public class FindImageViewAdapter extends RecyclerView.Adapter<FindImageViewAdapter.onViewHolder> {
    private Context context;
    private ArrayList<String> pics = new ArrayList<String>();
    public FindImageViewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public onViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.findimageview_adapter_layout, null);
        return new onViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull onViewHolder holder, int position) {
        // Loaded with Glide's defaults, with no transformation applied.
        Glide.with(context).load(pics.get(position)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    public class onViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        public onViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.find_imageview_dy);
        }
    }

    public void setDate(ArrayList<String> pics) {
        // Stores the caller's list by reference and redraws all cells.
        this.pics = pics;
        notifyDataSetChanged();
    }
}
