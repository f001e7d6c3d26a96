/*
 * Lists the fabric entries of a XuQiuXqBean, one row per FabricListBean, showing the fabric name
 * and its share.
 */
package com.example.stylistmodel.adapter;

import android.content.Context;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.stylistmodel.R;
import com.example.stylistmodel.bean.XuQiuXqBean;

public class MianLiaoAdapter extends BaseAdapter<XuQiuXqBean.DataBean.FabricListBean> {

    private Context context;

    public MianLiaoAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mian_liao_adapter;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, XuQiuXqBean.DataBean.FabricListBean fabricListBean) {
        holder.setText(R.id.shuxing,fabricListBean.getFabric());
        // Builds label plus ratio plus a percent sign, so a ratio of 40 reads as the label
        // followed by 40%. The value is shown as given, neither checked nor scaled.
        holder.setText(R.id.bil,"占比"+fabricListBean.getRatio()+"%");
    }
}
