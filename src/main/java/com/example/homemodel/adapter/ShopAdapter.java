/*
 * Binds product-query rows into the fragment_shop_item layout: name, texture, price with a
 * currency prefix, a sales count with a fixed suffix, the city and a stretched goods icon. Tapping
 * a row opens CommodityDetailsActivity with the row's code in the "goodscode" extra. It differs
 * from HomeShopAdapter in its bean type, its target activity and in loading the icon with no
 * corner rounding.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.example.homefragment.R;
import com.example.homemodel.activity.CommodityDetailsActivity;
import com.example.homemodel.goodsbean.ProductQuery;

public class ShopAdapter extends BaseAdapter<ProductQuery.DataBean.RowListBean> {
    private Context context;

    public ShopAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_item;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, ProductQuery.DataBean.RowListBean rowListBean)  {
        holder.setText(R.id.text_view_shop_name, rowListBean.getName());

        holder.setText(R.id.text_view_texture, rowListBean.getTexture());

        holder.setText(R.id.text_view_money, "￥" + rowListBean.getGoodsPrice());

        holder.setText(R.id.text_view_fukuang, rowListBean.getGoodsSale()+"人付款");

        holder.setText(R.id.text_view_dizhi, rowListBean.getCity());

        ImageView image_view_renwu = holder.get(R.id.image_view_renwu);
        // FIT_XY stretches the icon to the view bounds; the corners stay square.
        image_view_renwu.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(rowListBean.getGoodIcon())
                .into(image_view_renwu);

        // A fresh listener on every bind captures the current rowListBean, so recycled rows open
        // the product they now display.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommodityDetailsActivity.class);
                intent.putExtra("goodscode", rowListBean.getCode());
                context.startActivity(intent);
            }
        });
    }
}
