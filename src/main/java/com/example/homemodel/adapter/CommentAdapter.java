/*
 * Lists product comments in a RecyclerView: each row shows the commenter's avatar cropped to a
 * circle, the user name, the comment text and one line built from size, color and isGoods. Data
 * arrives through setDate, which swaps the whole list and redraws every row; until then the
 * adapter holds an empty list and shows nothing. onViewHolder looks up its views once, and
 * onBindViewHolder only writes values into those cached views.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.homefragment.R;
import com.example.homemodel.goodsbean.ShopXqBean;

import java.util.ArrayList;
import java.util.List;

import per.wsj.library.AndRatingBar;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.onViewHolder> {


    private Context context;
    /**
     * Starts empty rather than null, so getItemCount returns 0 before setDate is called.
     */
    private List<ShopXqBean.DataBean.CommentDOBean> dataBeans = new ArrayList<>();
    public CommentAdapter(Context context) {
        this.context = context;

    }

    @Override
    public onViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so this call does not apply the root's layout params from the
        // XML.
        View view = View.inflate(context, R.layout.comment_layout_item, null);
        return new onViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentAdapter.onViewHolder holder, int position) {
        Glide.with(context).load(dataBeans.get(position).getUserIcon())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.image_view_comment_portrait);
        holder.text_view_userName.setText(dataBeans.get(position).getUserName());

        holder.text_view_text.setText(dataBeans.get(position).getText());

        // The three values are joined with no separator, e.g. size "M", color "Red" and isGoods 1
        // show as "MRed1".
        holder.text_view_color.setText(dataBeans.get(position).getSize()+dataBeans.get(position).getColor()+dataBeans.get(position).getIsGoods());
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public class onViewHolder extends RecyclerView.ViewHolder {

        private ImageView image_view_comment_portrait;
        private TextView text_view_userName;
        private TextView text_view_text;
        private TextView text_view_color;
        public onViewHolder(View view) {
            super(view);
            image_view_comment_portrait = view.findViewById(R.id.image_view_comment_portrait);
            text_view_userName = view.findViewById(R.id.text_view_userName);
            AndRatingBar ratinbar_comment = view.findViewById(R.id.ratinbar_comment);
            text_view_text = view.findViewById(R.id.text_view_text);
            text_view_color = view.findViewById(R.id.text_view_color);
        }
    }

    /**
     * Keeps the caller's list reference instead of copying it, so the caller and the adapter share
     * one list.
     */
    public void setDate(List<ShopXqBean.DataBean.CommentDOBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }
}
