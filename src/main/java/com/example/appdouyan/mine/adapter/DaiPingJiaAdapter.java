/*
 * Fills one order row from an OrderListBean with its shop name, delivery fee and goods total
 * price. It also builds a nested list of the order's goods using a new DaiPingJiaAdapterTwo. No
 * click handlers are attached anywhere in the row.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;

public class DaiPingJiaAdapter extends BaseAdapter<DaiFuKuanBean.DataBean.OrderListBean> {
     public Context context;
     public DaiPingJiaAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, DaiFuKuanBean.DataBean.OrderListBean orderListBean) {
       RecyclerView recyclerView = holder.get(R.id.list_recylerview);
        // A new layout manager and child adapter are created on every bind, so a recycled row
        // rebuilds its nested list from the current order's goods.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.setText(R.id.text_view_daifukuang_dianpu, orderListBean.getShopName());
        holder.setText(R.id.goodsyunfei, "￥"+orderListBean.getDeliveryPrice());
        // Shows getGoodsSumPrice, where the DaiFuKuanAdapter and DaiShouHuoAdapter rows show
        // getRealPrice.
        holder.setText(R.id.goodshejiprice, "￥"+orderListBean.getGoodsSumPrice());


        DaiPingJiaAdapterTwo daiPingJiaAdapterTwo = new DaiPingJiaAdapterTwo(context);

       recyclerView.setAdapter(daiPingJiaAdapterTwo);
       daiPingJiaAdapterTwo.setList(orderListBean.getGoodsList());

    }

    @Override
    public int getLayoutId() {
        return R.layout.daipingjia_adapter_layout;
    }
}
