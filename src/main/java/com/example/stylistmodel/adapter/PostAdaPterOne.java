/*
 * Binds ChaXunXuQiuBean demand entries into the post_layout row. Each row shows a rounded demand
 * icon, the title, the days since posting, the applicant count and the type. The rows react to no
 * taps.
 */
package com.example.stylistmodel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.stylistmodel.R;
import com.example.stylistmodel.bean.ChaXunXuQiuBean;

public class PostAdaPterOne extends BaseAdapter<ChaXunXuQiuBean.DataBean.DemandListBean> {

    private Context context;

    public PostAdaPterOne(Context context) {
        super(context);
        this.context=context;

    }

    @Override
    public int getLayoutId() {
        return R.layout.post_layout;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, ChaXunXuQiuBean.DataBean.DemandListBean bean) {

        ImageView imageView = holder.get(R.id.post_tutu);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loaded asynchronously by Glide with a 30-pixel corner radius applied to the bitmap
        // before display.
        Glide.with(context).load(bean.getDemandIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(imageView);
        holder.setText(R.id.post_fengge,bean.getTitle());
        holder.setText(R.id.post_time,"发布于"+bean.getDateNum()+"天前");
        // Concatenation turns the applicant count into text with a fixed unit character after it,
        // so 7 applicants shows as 7 followed by that character.
        holder.setText(R.id.text_yixiangrenshu,bean.getApplyNum()+"人");
        holder.setText(R.id.typeleixing,bean.getType());
    }
}
