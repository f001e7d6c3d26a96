/*
 * Lists the fabric entries of a ChaKanJiaoGaoBean response, one row per FabricListBean, showing
 * the fabric name and its ratio.
 */
package com.example.stylistmodel.adapter;

import android.content.Context;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.stylistmodel.R;
import com.example.stylistmodel.bean.ChaKanJiaoGaoBean;

public class ChaShuXingAdapter extends BaseAdapter<ChaKanJiaoGaoBean.DataBean.FabricListBean> {
    private Context context;

    public ChaShuXingAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chakanshuxin_layout;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, ChaKanJiaoGaoBean.DataBean.FabricListBean fabricListBean) {
        holder.setText(R.id.buliao,fabricListBean.getFabric());
        // The ratio follows a fixed label with no unit added, unlike MianLiaoAdapter, which
        // appends a percent sign. If the getter returns null, the row shows the text null.
        holder.setText(R.id.zhanbi,"占比"+fabricListBean.getRatio());
    }
}
