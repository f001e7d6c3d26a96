/*
 * Fills one goods line from an OrderDetailsBean goods entry with the icon loaded by Glide, the
 * name, the price, the SKU text and the quantity. It attaches no click handling, so its lines are
 * display-only.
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

public class DaiFuKuanXqAdapter extends BaseAdapter<OrderDetailsBean.DataBean.GoodslistBean> {
private Context context;
    
    public DaiFuKuanXqAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected void bindViewData(BaseAdapter.BaseViewHolder holder, final OrderDetailsBean.DataBean.GoodslistBean goodslistBean) {
        ImageView imageView = holder.get(R.id.image_daifukuang_image);
        // The image is stretched to fill the view, and its corners are rounded with a 30-pixel
        // radius by the Glide transform.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(goodslistBean.getGoodsIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(imageView);
        holder.setText(R.id.goodsname,goodslistBean.getGoodsName());
        holder.setText(R.id.goodsprice,"￥"+goodslistBean.getGoodsPrice());
        // Color and size are joined with no separator, so "red" and "M" display as "redM".
        holder.setText(R.id.goodsxinghao,goodslistBean.getSkuColor()+goodslistBean.getSkuSize());
        holder.setText(R.id.goodsnum,"x"+goodslistBean.getGoodsNumber());

    }

    @Override
    public int getLayoutId() {
        return R.layout.daizhifuxq_layout2;
    }
}
