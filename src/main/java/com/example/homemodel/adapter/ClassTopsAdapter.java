/*
 * Shows the subcategory tiles of one group, each with a rounded icon and a name, as the nested
 * grid ClassTopAdapter builds per row. Tapping a tile opens SouSuoActivity with that subcategory's
 * code as goodstypecode.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.homefragment.R;
import com.example.homemodel.activity.SouSuoActivity;
import com.example.homemodel.goodsbean.ClassBean;

public class ClassTopsAdapter extends BaseAdapter<ClassBean.DataBean.RowsBean.GoodsTypeListBean> {

    private Context context;

    public ClassTopsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.class_tops_adapter;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, final ClassBean.DataBean.RowsBean.GoodsTypeListBean goodsTypeListBean) {

        ImageView imageView = holder.get(R.id.image_view_hhh);
        // The icon is stretched to the view with FIT_XY and its corners are rounded with a
        // 30-pixel radius.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.setText(R.id.pinpai, goodsTypeListBean.getName());
        // When the context is an Activity, Glide.with ties the load to that Activity's lifecycle.
        Glide.with(context).load(goodsTypeListBean.getIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(imageView);


        // Each bind replaces the listener, so a recycled tile opens the subcategory it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SouSuoActivity.class);
                intent.putExtra("goodstypecode", goodsTypeListBean.getCode());
                context.startActivity(intent);

            }
        });


    }
}
