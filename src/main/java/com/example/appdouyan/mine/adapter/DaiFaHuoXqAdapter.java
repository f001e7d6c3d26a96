/*
 * Binds the goods lines of an order-detail response: a rounded, stretched icon, the name, the
 * price, colour and size joined by a tilde, and the quantity prefixed with x. Tapping a line opens
 * the refund screen from the home module and passes only the goods name.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.OrderDetailsBean;
import com.example.homemodel.activity.RefundActivity;

public class DaiFaHuoXqAdapter extends BaseAdapter<OrderDetailsBean.DataBean.GoodslistBean> {
    private Context context;

    public DaiFaHuoXqAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, OrderDetailsBean.DataBean.GoodslistBean goodslistBean) {
        ImageView image_daifukuang_image = holder.get(R.id.image_daifukuang_image);
        // FIT_XY stretches the picture to the view bounds, and Glide rounds the loaded bitmap's
        // corners with a 30 pixel radius.
        image_daifukuang_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(goodslistBean.getGoodsIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(image_daifukuang_image);

        holder.setText(R.id.goodsname,goodslistBean.getGoodsName());
        holder.setText(R.id.goodsprice,"￥"+goodslistBean.getGoodsPrice());
        // A colour of red with size L shows as red~L.
        holder.setText(R.id.goodsxinghao,goodslistBean.getSkuColor()+"~"+goodslistBean.getSkuSize());
        holder.setText(R.id.goodsnum,"x"+goodslistBean.getGoodsNumber());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the goods name is passed, under the key storname; no order number or goods
                // id goes with it.
                Intent intent=new Intent(context,RefundActivity.class);
                intent.putExtra("storname",goodslistBean.getGoodsName());
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.daifahuo_adapter_layoutxq;
    }
}
