/*
 * Shows category tiles with a name and a rounded icon. Tapping a tile opens SouSuoActivity with
 * the category's code under goodstypecode, the same key ClassTopsAdapter uses, so the search
 * screen gets either level's code the same way.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.homefragment.R;
import com.example.homemodel.activity.SouSuoActivity;
import com.example.homemodel.goodsbean.ClassBean;

public class ClassTopAdaptertwo extends BaseAdapter<ClassBean.DataBean.RowsBean> {

    private Context context;
    private RecyclerView top_recylerview;

    public ClassTopAdaptertwo(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public int getLayoutId() {
        return R.layout.class_top_adapter_two;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, final ClassBean.DataBean.RowsBean rowsBean) {
        holder.setText(R.id.text_view_top, rowsBean.getName());
        ImageView imageView = holder.get(R.id.imageView_top);
        // FIT_XY stretches the icon to the view bounds whatever its aspect ratio, and Glide then
        // rounds the bitmap corners with a radius of 30 pixels.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(context).load(rowsBean.getIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(imageView);

        // Each bind sets a new listener over the final rowsBean, so a recycled row opens the
        // category it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SouSuoActivity.class);
                intent.putExtra("goodstypecode", rowsBean.getCode());
                context.startActivity(intent);

            }
        });


    }


}
