/*
 * Binds comment beans into a row layout that shows the user's icon with rounded corners, the user
 * name and the comment text. Only the row layout and the per-item binding are defined here; list
 * handling comes from BaseAdapter.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.homefragment.R;
import com.example.homemodel.goodsbean.ShopXqBean;

public class CommodityAdapter extends BaseAdapter<ShopXqBean.DataBean.CommentDOBean> {


    private Context context;
    public CommodityAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public int getLayoutId() {
        return R.layout.commodity_layout_item;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, ShopXqBean.DataBean.CommentDOBean commentDOBean) {
        ImageView commodity = holder.get(R.id.commodity_iamgeview);
        // FIT_XY stretches the icon to fill the view; the 35-pixel corner rounding is applied by
        // Glide to the loaded bitmap.
        commodity.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(commentDOBean.getUserIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(35)))
                .into(commodity);
        holder.setText(R.id.text_view_user, commentDOBean.getUserName());

        holder.setText(R.id.text_view_count, commentDOBean.getText());
    }
}
