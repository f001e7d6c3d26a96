/*
 * Binds each store row: a Glide-loaded shop icon with rounded corners, the name, a rating label
 * and a 4-column grid of pictures shown by ImaViewAdapter. Tapping a row starts StorXqActivity
 * with the shop's code.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.homefragment.R;
import com.example.homemodel.activity.StorXqActivity;
import com.example.homemodel.goodsbean.StoreBean;

public class StortAdapter extends BaseAdapter<StoreBean.DataBean.RowsBean>
{
    private Context context;

    /**
     * These fields only hold the views of the most recent bind and are reassigned on each call.
     */
    private ImageView stort_iamgeview;
    private RecyclerView stort_recylerview;

    public StortAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.storet_adapter_layout;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, final StoreBean.DataBean.RowsBean rowsBean) {
        stort_iamgeview = holder.get(R.id.stort_iamgeview);
        // RoundedCorners(20) clips the loaded icon to a corner radius of 20 pixels.
        Glide.with(context)
                .load(rowsBean.getShopIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(stort_iamgeview);
        holder.setText(R.id.stort_name,rowsBean.getName());
        // The label is the prefix text, the radio value and a percent sign, so a radio of 98 shows
        // as the prefix followed by "98%".
        holder.setText(R.id.stort_haoping,"好评率"+rowsBean.getRadio()+"%");


        stort_recylerview = holder.get(R.id.recylerviews);
        // A new grid layout manager and picture adapter are made on every bind, so a recycled row
        // never shows the previous store's pictures.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        stort_recylerview.setLayoutManager(gridLayoutManager);
        ImaViewAdapter adapter = new ImaViewAdapter(context);
        stort_recylerview.setAdapter(adapter);
        adapter.setList(rowsBean.getPics());

        RatingBar ratinbar = holder.get(R.id.ratinbar);



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StorXqActivity.class);
                // The shop code is passed under the extra key "storcode".
                intent.putExtra("storcode",rowsBean.getShopCode());
                context.startActivity(intent);
            }
        });
    }
}
