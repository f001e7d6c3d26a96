/*
 * Binds one pending-shipment order per row: shop name, delivery fee, real price paid, item count,
 * and a nested list of its goods built with DaiFahuoAdapterTwo. Tapping any goods row opens the
 * pending-shipment details screen for this order, with the order number taken from the captured
 * bean.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.activity.OrderDetailsActivity_daifahuo;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;

public class DaiFaHuoAdapter extends BaseAdapter<DaiFuKuanBean.DataBean.OrderListBean> {
    public Context context;
    public DaiFaHuoAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, DaiFuKuanBean.DataBean.OrderListBean orderListBean) {
        RecyclerView list_recylerview = holder.get(R.id.list_recylerview);
        // Each bind creates a new layout manager and nested adapter, so a row bound to another
        // order gets a fresh goods list.
        list_recylerview.setLayoutManager(new LinearLayoutManager(context));


        holder.setText(R.id.text_view_daifukuang_dianpu,orderListBean.getShopName());
        holder.setText(R.id.goodsyunfei,"￥"+orderListBean.getDeliveryPrice());
        holder.setText(R.id.goodshejiprice,"￥"+orderListBean.getRealPrice());
        // A sum of 3 is shown as 共3件商品.
        holder.setText(R.id.goodsnum,"共"+orderListBean.getSumNumber()+"件商品");

        DaiFahuoAdapterTwo daiFahuoAdapterTwo=new DaiFahuoAdapterTwo(context);
        list_recylerview.setAdapter(daiFahuoAdapterTwo);
        daiFahuoAdapterTwo.setList(orderListBean.getGoodsList());
        // The callback has to be set here because DaiFahuoAdapterTwo calls it on every item tap
        // without a null check.
        daiFahuoAdapterTwo.setOnCircleListener(new DaiFahuoAdapterTwo.OnCircleListener() {
            @Override
            public void circle() {
                Intent intent=new Intent(context,OrderDetailsActivity_daifahuo.class);
                intent.putExtra("orderno",orderListBean.getOrderNo());
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.daifahuo_adapter_layout;
    }
}
