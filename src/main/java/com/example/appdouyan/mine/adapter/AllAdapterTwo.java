/*
 * Binds one goods item of an order: it loads the icon through AppUtils.setGlides and fills in the
 * name, number and SKU text views.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.ralravan.ming.base.utils.AppUtils;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;

public class AllAdapterTwo extends BaseAdapter<DaiFuKuanBean.DataBean.OrderListBean.GoodsListBean>  {
    public Context context;
    public AllAdapterTwo(Context context) {
        super(context);
        this.context=context;

    }

    /**
     * No click listener is set, so a tap on a row of this list does nothing.
     */
    @Override
    protected void bindViewData(BaseViewHolder holder, DaiFuKuanBean.DataBean.OrderListBean.GoodsListBean goodsListBean) {
        ImageView image_daifukuang_image = holder.get(R.id.image_daifukuang_image);
        AppUtils.setGlides(context,goodsListBean.getGoodsIcon(),image_daifukuang_image);

        holder.setText(R.id.goodsname,goodsListBean.getGoodsName());
        // The view with the price id receives the goods number from the bean.
        holder.setText(R.id.goodsprice,goodsListBean.getGoodsNumber());
        holder.setText(R.id.goodsxinghao,goodsListBean.getGoodsSku());
    }

    @Override
    public int getLayoutId() {
        return R.layout.all_adapter_layout_two;
    }
}
