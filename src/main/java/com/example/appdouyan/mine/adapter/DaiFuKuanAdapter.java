/*
 * Fills one order row from an OrderListBean with its shop name, delivery fee, real price and item
 * count, and builds a nested RecyclerView of the order's goods using a new DaiFuKuanAdaptertwo.
 * Tapping a goods line opens OrderDetailsActivity for the order. The quxiaodingdan button passes
 * the order number to the listener set through setOnCircleListener. The qianwangfukuan button
 * passes the order number and real price to the listener set through setPayOnCircleListener. The
 * xiugaidizhi button opens an activity that is looked up by class name at run time.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.activity.OrderDetailsActivity;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;

public class DaiFuKuanAdapter extends BaseAdapter<DaiFuKuanBean.DataBean.OrderListBean> {

      /**
       * Kept so bindViewData can build layout managers, child adapters and intents.
       */
      private Context context;
    /**
     * Read only when quxiaodingdan is tapped, so the host must register it before any row's button
     * can be clicked.
     */
    private OnCircleListener mOnCircleListener;
    /**
     * Read only when qianwangfukuan is tapped, so the host must register it before the first tap.
     */
    private PayOnCircleListener mPayOnCircleListener;

    public DaiFuKuanAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected void bindViewData(BaseViewHolder holder, final DaiFuKuanBean.DataBean.OrderListBean orderListBean) {
        RecyclerView recyclerView = holder.get(R.id.list_recylerview);
        // A new layout manager and child adapter are created on every bind, so a recycled row
        // rebuilds its nested list from the current order's goods.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.setText(R.id.text_view_daifukuang_dianpu, orderListBean.getShopName());
        // Prices are shown exactly as the bean returns them, prefixed with the yuan sign; no
        // number formatting happens here.
        holder.setText(R.id.goodsyunfei, "￥"+orderListBean.getDeliveryPrice());
        holder.setText(R.id.goodshejiprice, "￥"+orderListBean.getRealPrice());
        // The goods count is wrapped in a fixed Chinese label, for example 3 becomes 共3件商品.
        holder.setText(R.id.gongji, "共"+orderListBean.getSumNumber()+"件商品");

        DaiFuKuanAdaptertwo daiFuKuanAdaptertwo = new DaiFuKuanAdaptertwo(context);
        recyclerView.setAdapter(daiFuKuanAdaptertwo);
        // The child callback carries no data, so the order number comes from the orderListBean
        // this closure captures, which is why the parameter is final.
        daiFuKuanAdaptertwo.setOnCircleListener(new DaiFuKuanAdaptertwo.OnCircleListener() {
            @Override
            public void circle() {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("orderno",orderListBean.getOrderNo());
                context.startActivity(intent);
            }
        });

        daiFuKuanAdaptertwo.setList(orderListBean.getGoodsList());
        TextView quxiaodingdan = holder.get(R.id.quxiaodingdan);
        quxiaodingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderNo = orderListBean.getOrderNo();
                mOnCircleListener.circle(orderNo);
            }
        });
        holder.get(R.id.qianwangfukuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay receives the same real-price value that goodshejiprice displays.
                mPayOnCircleListener.paycircle(orderListBean.getOrderNo(),orderListBean.getRealPrice());
            }
        });
        holder.get(R.id.xiugaidizhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The activity is resolved by name at run time, so this module needs no
                    // compile-time reference to it. If the class is not present, the stack trace
                    // is printed and no screen opens.
                    Intent intent = new Intent(context, Class.forName("com.example.homemodel.activity.ManagementAddressActivity"));
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    public void setOnCircleListener(OnCircleListener onCircleListener) {
        this.mOnCircleListener = onCircleListener;
    }
    public interface OnCircleListener{
        void circle(String orderno);
    }
    public void setPayOnCircleListener(PayOnCircleListener payOnCircleListener) {
        this.mPayOnCircleListener = payOnCircleListener;
    }
    public interface  PayOnCircleListener{
        void paycircle(String orderno,String price);
    }
    @Override
    public int getLayoutId() {
        return R.layout.danfukuan_layout;
    }
}
