/*
 * Shows a list of image strings, each loaded by Glide into a row of the image_item layout with
 * 30-pixel rounded corners. setDate swaps in the caller's list and triggers a full redraw;
 * getItemCount follows that list's size, so an empty list gives no rows. The holder caches its
 * ImageView, so binding only starts the load.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.homefragment.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.onViewHolder> {


    private Context context;
    /**
     * Initialised empty so the adapter can be attached before any data arrives.
     */
    private List<String> dataBeans = new ArrayList<>();
    public ImageAdapter(Context context) {
        this.context = context;

    }

    @Override
    public onViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.image_item, null);
        return new onViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageAdapter.onViewHolder holder, int position) {
        Glide.with(context)
                .load(dataBeans.get(position))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(holder.imageView_bannd);
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public class onViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView_bannd;
        public onViewHolder(View view) {
            super(view);
            imageView_bannd = view.findViewById(R.id.imageView_bannd);
        }
    }
    public void setDate(List<String> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }
}
