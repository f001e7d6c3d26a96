/*
 * Binds the RowsBean entries of a JieDanWangBean into rows holding three things: a rounded avatar
 * loaded by Glide from the user icon, the grade, and one line combining the published-works count
 * with the collected count.
 */
package com.example.stylistmodel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.stylistmodel.R;
import com.example.stylistmodel.bean.JieDanWangBean;

public class JieDanWangAdapter extends BaseAdapter<JieDanWangBean.DataBean.RowsBean> {
    /**
     * Overwritten on every bind with the current row's image view, so it only ever points at the
     * most recently bound row.
     */
    private ImageView image_view_touxiang;
    private Context context;

    public JieDanWangAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jiedan_layout;
    }


    @Override
    protected void bindViewData(BaseViewHolder holder, JieDanWangBean.DataBean.RowsBean rowsBean) {
        image_view_touxiang= holder.get(R.id.image_view_touxiang);
        image_view_touxiang.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(rowsBean.getUserIcon())
                .apply( RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(image_view_touxiang);
        holder.setText(R.id.idlevel,rowsBean.getGrade());
        // Both counts share one text view, each after its own fixed label and separated by three
        // spaces. For counts 5 and 12 the view reads: label, 5, three spaces, label, 12.
        holder.setText(R.id.nums,"发布作品："+rowsBean.getIssusOpusNum()+"   "+ "被收藏数："+rowsBean.getCoverCollectedNum());
    }
}
