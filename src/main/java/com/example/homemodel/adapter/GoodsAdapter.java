/*
 * Fills each goods row from a RowsBean: icon, name, texture, price with a currency prefix, and a
 * count from getGoodsSort followed by a fixed text suffix. Tapping a row opens
 * GoodsCommodityActivity and passes the row's code under the "goodscode" extra, which is the only
 * data handed to that screen.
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
import com.example.homemodel.GoodsCommodityActivity;
import com.example.homemodel.goodsbean.GoosBean;

public class GoodsAdapter extends BaseAdapter<GoosBean.DataBean.RowsBean> {
    private Context context;
    public GoodsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_adapter_layout;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, GoosBean.DataBean.RowsBean rowsBean) {
        ImageView image_view_renwu = holder.get(R.id.image_view_renwu);

        Glide.with(context).load(rowsBean.getGoodIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(1)))
                .into(image_view_renwu);

        holder.setText(R.id.text_view_shop_name, rowsBean.getName());

        holder.setText(R.id.text_view_texture, rowsBean.getTexture());

        // Concatenation turns the price into text, e.g. a price of 99 shows as ￥99.
        holder.setText(R.id.text_view_money, "￥" + rowsBean.getGoodsPrice());

        // The number comes from getGoodsSort and is followed by a fixed suffix string.
        holder.setText(R.id.text_view_fukuang, rowsBean.getGoodsSort() + "人付款");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The opened activity has to read the code under this same "goodscode" key for the
                // hand-off to work.
                Intent intent = new Intent(context, GoodsCommodityActivity.class);
                intent.putExtra("goodscode", rowsBean.getCode());
                context.startActivity(intent);
            }
        });
    }
}
