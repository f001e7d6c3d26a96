/*
 * Fills one goods line inside a DaiFuKuanAdapter row with the icon loaded by Glide, the name, the
 * price, the quantity, and the SKU color and size joined by a tilde. A tap anywhere on the line
 * calls a callback that carries no data, so the parent adapter supplies the order it belongs to.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;

public class DaiFuKuanAdaptertwo extends BaseAdapter<DaiFuKuanBean.DataBean.OrderListBean.GoodsListBean> {
  public Context context;
    /**
     * Called from every line's click. It must be set before the first tap, which DaiFuKuanAdapter
     * does right after creating this adapter.
     */
    private OnCircleListener mOnCircleListener;
    public DaiFuKuanAdaptertwo(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected void bindViewData(BaseViewHolder holder, final DaiFuKuanBean.DataBean.OrderListBean.GoodsListBean goodsListBean) {
        ImageView imageView = holder.get(R.id.image_daifukuang_image);
        // FIT_XY stretches the loaded bitmap to the view bounds. RoundedCorners(30) rounds the
        // bitmap's corners with a 30-pixel radius before it is shown.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(goodsListBean.getGoodsIcon())
               .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(imageView);
        holder.setText(R.id.goodsname,goodsListBean.getGoodsName());
        holder.setText(R.id.goodsprice,"￥"+goodsListBean.getGoodsPrice());
        holder.setText(R.id.goodsnum,"x"+goodsListBean.getGoodsNumber());
        // A color of "red" and a size of "M" display as "red~M".
        holder.setText(R.id.goodsxinghao,goodsListBean.getSkuColor()+"~"+goodsListBean.getSkuSize());
        // Setting the listener on itemView makes the whole line clickable, not only the image or
        // text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCircleListener.circle();
            }
        });
    }
    public void setOnCircleListener(OnCircleListener onCircleListener) {
        this.mOnCircleListener = onCircleListener;
    }
    public interface OnCircleListener{
        void circle();
    }
    @Override
    public int getLayoutId() {
        return R.layout.danfukuan_layout2;
    }
}
