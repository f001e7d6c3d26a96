/*
 * Fills one goods line inside a DaiShouHuoAdapter row with the icon loaded by Glide, the name, the
 * price, the SKU color and size joined by a tilde, and the quantity. A tap anywhere on the line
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

public class DaiShouHuoAdapterTwo  extends BaseAdapter<DaiFuKuanBean.DataBean.OrderListBean.GoodsListBean>  {
    public Context context;
    /**
     * Called from every line's click. DaiShouHuoAdapter sets it right after filling the list,
     * before any tap can reach it.
     */
    private OnCircleListener mOnCircleListener;

    public DaiShouHuoAdapterTwo(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, DaiFuKuanBean.DataBean.OrderListBean.GoodsListBean goodsListBean) {
        ImageView imageView = holder.get(R.id.image_daifukuang_image);
        // The image is stretched to the view bounds, and its corners are rounded with a 30-pixel
        // radius by the Glide transform.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(goodsListBean.getGoodsIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(imageView);
        holder.setText(R.id.goodsname,goodsListBean.getGoodsName());
        holder.setText(R.id.goodsprice,"￥"+goodsListBean.getGoodsPrice());
        // Writes to goodsxinghaotwo and goodsnumtwo, which are the ids in this adapter's layout. A
        // color of "red" and a size of "M" display as "red~M".
        holder.setText(R.id.goodsxinghaotwo,goodsListBean.getSkuColor()+"~"+goodsListBean.getSkuSize());
        holder.setText(R.id.goodsnumtwo,"x"+goodsListBean.getGoodsNumber());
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
        return R.layout.danshouhuo_adapter_layouttwos;
    }
}
