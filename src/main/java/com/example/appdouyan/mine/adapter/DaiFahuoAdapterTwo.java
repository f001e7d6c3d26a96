/*
 * Binds goods items inside an order row: a rounded, stretched icon, the name, the price, colour
 * and size joined by a tilde, and the quantity. Item taps are forwarded through a no-argument
 * OnCircleListener, so the parent adapter, which holds the order, decides which screen opens.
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

public class DaiFahuoAdapterTwo extends BaseAdapter<DaiFuKuanBean.DataBean.OrderListBean.GoodsListBean> {
    private Context context;
    /**
     * Both parent adapters set this right after setList; the click handler dereferences it
     * directly, so it must be set before any tap.
     */
    private OnCircleListener mOnCircleListener;

    /**
     * The callback carries no item data, so every goods row of one order triggers the same action.
     */
    public interface OnCircleListener {
        void circle();
    }

    public void setOnCircleListener(OnCircleListener onCircleListener) {
        this.mOnCircleListener = onCircleListener;
    }

    public DaiFahuoAdapterTwo(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, DaiFuKuanBean.DataBean.OrderListBean.GoodsListBean bean) {
        ImageView image_daifukuang_image = holder.get(R.id.image_daifukuang_image);
        // FIT_XY stretches the icon to fill the view whatever its aspect ratio.
        image_daifukuang_image.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(context)
                .load(bean.getGoodsIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(image_daifukuang_image);


        holder.setText(R.id.goodsname,bean.getGoodsName());
        holder.setText(R.id.goodsprice,"￥"+bean.getGoodsPrice());
        holder.setText(R.id.goodsxinghao,bean.getSkuColor()+"~"+bean.getSkuSize());
        // A quantity of 2 shows as x2.
        holder.setText(R.id.goodsnum,"x"+bean.getGoodsNumber());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCircleListener.circle();//条目点击回调
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.daifahuo_adapter_layouttwo;
    }
}
