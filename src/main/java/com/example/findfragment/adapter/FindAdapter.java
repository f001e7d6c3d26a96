/*
 * Shows a list of image URLs, one Glide-loaded, rounded-corner image per cell. setDate replaces
 * the whole list and redraws every cell; AttentionAdapter uses this for the picture grid inside
 * each post. The item count follows the list size, so an empty list shows no cells.
 */
package com.example.findfragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.findfragment.R;

import java.util.ArrayList;

public class FindAdapter extends RecyclerView.Adapter<FindAdapter.onViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setDate is called.
     */
    private ArrayList<String> pics = new ArrayList<>();
    private Context context;

    public FindAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public onViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's own root layout params are not resolved
        // against the parent.
        View inflate = View.inflate(context, R.layout.find_layout_item, null);
        return new onViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull onViewHolder holder, int position) {
        // RoundedCorners(30) gives each picture a 30-pixel corner radius.
        Glide.with(context).load(pics.get(position)).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    public class onViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public onViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.find_imageview);
        }
    }

    public void setDate(ArrayList<String> pics) {
        // Keeps the caller's list itself, not a copy; later edits to that list show only after
        // another notify.
        this.pics = pics;
        notifyDataSetChanged();
    }
}
