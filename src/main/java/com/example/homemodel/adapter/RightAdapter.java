/*
 * Shows the sub-category entries of a category as rows with a name from getZiname and an image
 * from getZitupian. Image loading is handed to AppUtils.setGlide with the adapter's context; list
 * handling comes from BaseAdapter.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.ralravan.ming.base.utils.AppUtils;
import com.example.homefragment.R;
import com.example.homemodel.goodsbean.ErJiFenLeiBean;

public class RightAdapter extends BaseAdapter<ErJiFenLeiBean.OutputsBean> {
    private Context context;

    public RightAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.right_layout;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder,  ErJiFenLeiBean.OutputsBean outputsBean) {
        holder.setText(R.id.text_view_right, outputsBean.getZiname());

        ImageView image_view_right = holder.get(R.id.image_view_right);

        AppUtils.setGlide(context, outputsBean.getZitupian(), image_view_right);
    }
}
