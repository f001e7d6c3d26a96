/*
 * Binds ChaXunXuQiuBean demand entries into the post_layout_three row. Each row shows a rounded
 * demand icon, the title, the days since posting, the applicant count and the type. No tap
 * handling is attached here.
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

public class PostAdaPterThree extends BaseAdapter<ChaXunXuQiuBean.DataBean.DemandListBean>{

    private Context context;

    public PostAdaPterThree(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.post_layout_three;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder,  ChaXunXuQiuBean.DataBean.DemandListBean demandListBean) {

        ImageView imageView = holder.get(R.id.post_tutu);
        // FIT_XY stretches the rounded image to fill the view, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(demandListBean.getDemandIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(imageView);
        holder.setText(R.id.post_fengge,demandListBean.getTitle());
        // The day count is wrapped in a fixed prefix and suffix. A count of 2 reads prefix, 2,
        // suffix, and a null count reads as null.
        holder.setText(R.id.post_time,"发布于"+demandListBean.getDateNum()+"天前");
        holder.setText(R.id.text_yixiangrenshu,demandListBean.getApplyNum()+"人");
        holder.setText(R.id.typeleixing,demandListBean.getType());
    }
}
