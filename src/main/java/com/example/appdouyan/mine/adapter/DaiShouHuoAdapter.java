/*
 * Fills one order row from an OrderListBean with its shop name, delivery fee, real price and item
 * count, plus a nested goods list built with a new DaiShouHuoAdapterTwo. Tapping a goods line
 * opens DaiShouHuoXqActivity for the order. The chakanwuliu button opens ChaKanWuLiuActivity. The
 * querenshouhuo button passes the order number to the listener set through setOnCircleListener.
 * Each click handler captures its own row's orderListBean, so every handler targets the order that
 * was bound to that row.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.activity.ChaKanWuLiuActivity;
import com.example.appdouyan.mine.activity.DaiShouHuoXqActivity;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;

public class DaiShouHuoAdapter extends BaseAdapter<DaiFuKuanBean.DataBean.OrderListBean> {
    public Context context;
    /**
     * Overwritten on every bind, so it only points at the most recently bound row's view. The
     * click handlers do not read this field.
     */
    private RelativeLayout querenshouhuo;
    /**
     * Read only when querenshouhuo is tapped, so the host must register it before any row's button
     * can be clicked.
     */
    private OnCircleListener mOnCircleListener;

    public DaiShouHuoAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, final DaiFuKuanBean.DataBean.OrderListBean orderListBean) {
        RecyclerView recyclerView = holder.get(R.id.list_recylerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.setText(R.id.text_view_daifukuang_dianpu,orderListBean.getShopName());
        holder.setText(R.id.goodsyunfei,"￥"+orderListBean.getDeliveryPrice());
        holder.setText(R.id.goodshejiprice,"￥"+orderListBean.getRealPrice());
        holder.setText(R.id.goodsnum,"共计"+orderListBean.getSumNumber()+"件商品");

        DaiShouHuoAdapterTwo daiShouHuoAdapterTwo = new DaiShouHuoAdapterTwo(context);
        recyclerView.setAdapter(daiShouHuoAdapterTwo);
        // setList runs before the child listener is set. This is harmless because the child reads
        // its listener only when a line is tapped.
        daiShouHuoAdapterTwo.setList(orderListBean.getGoodsList());
        daiShouHuoAdapterTwo.setOnCircleListener(new DaiShouHuoAdapterTwo.OnCircleListener() {
            @Override
            public void circle() {
                Intent intent = new Intent(context, DaiShouHuoXqActivity.class);
                intent.putExtra("orderno",orderListBean.getOrderNo());
                context.startActivity(intent);
            }
        });


        //查看物流

        holder.get(R.id.chakanwuliu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChaKanWuLiuActivity.class);
                // The extra key here is "ordeno", while DaiShouHuoXqActivity receives "orderno",
                // so ChaKanWuLiuActivity must read exactly this key.
                intent.putExtra("ordeno",orderListBean.getOrderNo());
                context.startActivity(intent);
            }
        });
        querenshouhuo = holder.get(R.id.querenshouhuo);
        querenshouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderNo = orderListBean.getOrderNo();
                mOnCircleListener.circle(orderNo);
            }
        });
    }
    public void setOnCircleListener(OnCircleListener onCircleListener) {
        this.mOnCircleListener = onCircleListener;
    }
    public interface OnCircleListener{
        void circle(String orderno);
    }
    @Override
    public int getLayoutId() {
        return R.layout.danshouhuo_adapter_layout;
    }
}
