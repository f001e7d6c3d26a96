/*
 * Fills one goods line from an OrderDetailsBean goods entry with the rounded icon loaded by Glide,
 * the name, the price, the quantity and the SKU text. It attaches no click handling.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.OrderDetailsBean;

public class DaiShouHuoAdapterXq   extends BaseAdapter<OrderDetailsBean.DataBean.GoodslistBean>  {
   private Context context;

    public DaiShouHuoAdapterXq(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, OrderDetailsBean.DataBean.GoodslistBean goodslistBean) {
        ImageView imageView = holder.get(R.id.image_daifukuang_image);
        // The image is stretched to fill the view, and its corners are rounded with a 30-pixel
        // radius before display.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(goodslistBean.getGoodsIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(imageView);
        holder.setText(R.id.goodsname,goodslistBean.getGoodsName());
        holder.setText(R.id.goodsprice,"￥"+goodslistBean.getGoodsPrice());
        holder.setText(R.id.goodsnum,"x"+goodslistBean.getGoodsNumber());
        // The SKU text comes whole from getGoodsSku, whereas DaiFuKuanXqAdapter concatenates color
        // and size.
        holder.setText(R.id.goodsxinghao,goodslistBean.getGoodsSku());
    }

    @Override
    public int getLayoutId() {
        return R.layout.daifahuo_adapter_layoutxq;
    }
}
