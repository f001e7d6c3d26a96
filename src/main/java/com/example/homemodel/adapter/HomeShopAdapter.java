/*
 * Binds home-shop rows: name, texture, price with a currency prefix, a count from getGoodsSale
 * with a fixed suffix, the city, and the goods icon loaded by Glide. Each row's click opens
 * GoodsCommodityActivity with the row's code in the "goodscode" extra. It shares the
 * fragment_shop_item layout and its view ids with ShopAdapter, so changing that layout affects
 * both adapters.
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
import com.example.homemodel.goodsbean.HomeShopBean;

public class HomeShopAdapter extends BaseAdapter<HomeShopBean.DataBean.RowListBean> {
    private Context context;
    public HomeShopAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_item;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, HomeShopBean.DataBean.RowListBean rowListBean) {
        holder.setText(R.id.text_view_shop_name, rowListBean.getName());

        holder.setText(R.id.text_view_texture, rowListBean.getTexture());

        holder.setText(R.id.text_view_money, "￥" + rowListBean.getGoodsPrice());


        holder.setText(R.id.text_view_fukuang, rowListBean.getGoodsSale()+"人付款");

        holder.setText(R.id.text_view_dizhi, rowListBean.getCity());

        ImageView image_view_renwu = holder.get(R.id.image_view_renwu);

        // RoundedCorners(1) rounds by a single pixel, so the icon looks almost square.
        Glide.with(context).load(rowListBean.getGoodIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(1)))
                .into(image_view_renwu);

        // The listener is set again on every bind, so a recycled row always opens the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsCommodityActivity.class);
                intent.putExtra("goodscode", rowListBean.getCode());
                context.startActivity(intent);
            }
        });
    }
}
