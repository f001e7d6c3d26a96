/*
 * Fills one goods line for DaiPingJiaAdapter's nested list with the rounded icon loaded by Glide,
 * the name, the price and the SKU text. It shows no quantity and sets no click listener.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;

public class DaiPingJiaAdapterTwo  extends BaseAdapter<DaiFuKuanBean.DataBean.OrderListBean.GoodsListBean> {
    public Context context;
    public DaiPingJiaAdapterTwo(Context context) {
        super(context);
      this.context = context;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, DaiFuKuanBean.DataBean.OrderListBean.GoodsListBean goodsListBean) {
        ImageView imageView = holder.get(R.id.image_daifukuang_image);
        // FIT_XY stretches the bitmap to the view, and RoundedCorners(30) rounds its corners with
        // a 30-pixel radius before display.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(goodsListBean.getGoodsIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(imageView);
        holder.setText(R.id.goodsname,goodsListBean.getGoodsName());
        holder.setText(R.id.goodsprice,"￥"+goodsListBean.getGoodsPrice());
        // The SKU text is taken whole from getGoodsSku instead of being built from color and size
        // as DaiFuKuanAdaptertwo does.
        holder.setText(R.id.goodsxinghao,goodsListBean.getGoodsSku());
    }

    @Override
    public int getLayoutId() {
        return R.layout.daipingjia_adapter_layouttwo;
    }
}
