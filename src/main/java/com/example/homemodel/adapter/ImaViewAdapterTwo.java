/*
 * Displays a list of image URLs, one ImageView per row, loaded by Glide with no transformation.
 * setDate replaces the list reference and redraws all rows; before it is called the list is empty
 * and no rows appear. The holder looks up its ImageView once, and binding only starts a Glide load
 * into it.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.homefragment.R;

import java.util.ArrayList;

public class ImaViewAdapterTwo extends RecyclerView.Adapter<ImaViewAdapterTwo.onViewHolder> {


    private Context context;
    private ArrayList<String> detailDesc = new ArrayList<>();
    public ImaViewAdapterTwo(Context context) {
        this.context = context;
    }

    @Override
    public onViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.image_item_comm, null);
        return new onViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImaViewAdapterTwo.onViewHolder holder, int position) {
        Glide.with(context)
                .load(detailDesc.get(position))
                .into(holder.imageView_bannd);

    }

    @Override
    public int getItemCount() {
        return detailDesc.size();
    }

    public class onViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView_bannd;
        public onViewHolder(View view) {
            super(view);
            // This id is imageView_bannds from the image_item_comm layout, not the imageView_bannd
            // id that ImageAdapter uses.
            imageView_bannd = view.findViewById(R.id.imageView_bannds);
        }
    }

    /**
     * Keeps the passed list itself, so the caller and the adapter share one list; later changes to
     * it show after the next notify.
     */
    public void setDate(ArrayList<String> detailDesc) {
        this.detailDesc = detailDesc;
        notifyDataSetChanged();
    }
}
