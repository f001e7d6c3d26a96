/*
 * Binds one order per row of the all-orders list. It fills in the shop name, delivery fee and
 * goods total, maps the numeric status to a label, and for each status builds a nested goods list
 * and shows the action buttons for that stage. Goods taps in the nested list open an order-detail
 * screen chosen by status. Cancel, confirm receipt and delete are handed back to the host through
 * three listeners set beforehand. Every bind overwrites the view fields, so each click handler
 * relies on the order it captured rather than on those fields.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.activity.ChaKanWuLiuActivity;
import com.example.appdouyan.mine.activity.DaiShouHuoXqActivity;
import com.example.appdouyan.mine.activity.OrderDetailsActivity;
import com.example.appdouyan.mine.activity.OrderDetailsActivity_daifahuo;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;

public class AllAdapter extends BaseAdapter<DaiFuKuanBean.DataBean.OrderListBean> {

    public Context context;
    /**
     * Views of the row currently being bound; every bindViewData call overwrites them, so after
     * binding they refer only to the last row.
     */
    private TextView text_view_state;
    private RelativeLayout shanchudingdan, chakanwuliu, querenshouhuo, quxiaodingdan, qianwangfukuan,xiugaidizhi;
    /**
     * Replaced by a new nested adapter on each bind with status 10, 40 or 50.
     */
    private DaiFuKuanAdaptertwo daiFuKuanAdaptertwo;
    private OnCircleListener mOnCircleListener;
    /**
     * These use the callback interfaces of DaiFuKuanAdapter and DaiShouHuoAdapter, and each
     * receives only the order number.
     */
    private DaiFuKuanAdapter.OnCircleListener mOnCancelListener;
    private DaiShouHuoAdapter.OnCircleListener mOnConfirmListener;

    /**
     * The order number is the only argument. Delete reports through this callback; cancel and
     * confirm-receipt through the cancel and confirm listeners.
     */
    public interface OnCircleListener {
        void circle(String orderno);
    }
    public void setOnCircleListener(OnCircleListener onCircleListener) {
        this.mOnCircleListener = onCircleListener;
    }
    public void setOnCancelListener(DaiFuKuanAdapter.OnCircleListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
    }
    public void setOnConfirmListener(DaiShouHuoAdapter.OnCircleListener onConfirmListener) {
        this.mOnConfirmListener = onConfirmListener;
    }

    public AllAdapter(Context context) {
        super(context);

        this.context = context;

    }

    @Override
    protected void bindViewData(BaseViewHolder holder, DaiFuKuanBean.DataBean.OrderListBean orderListBean) {
        text_view_state = holder.get(R.id.text_view_state);
        shanchudingdan = holder.get(R.id.shanchudingdan);
        chakanwuliu = holder.get(R.id.chakanwuliu);
        querenshouhuo = holder.get(R.id.querenshouhuo);
        quxiaodingdan = holder.get(R.id.quxiaodingdan);
        qianwangfukuan = holder.get(R.id.qianwangfukuan);
        xiugaidizhi = holder.get(R.id.xiugaidizhi);

        holder.setText(R.id.text_view_daifukuang_dianpu, orderListBean.getShopName());
        // Delivery fee and goods total are shown after a yuan sign exactly as the bean returns
        // them, with no formatting.
        holder.setText(R.id.goodsyunfei, "￥" + orderListBean.getDeliveryPrice());
        holder.setText(R.id.goodshejiprice, "￥" + orderListBean.getGoodsSumPrice());



        // Statuses 10, 20, 30, 40 and 50 map to pending payment, pending shipment, pending
        // receipt, completed and cancelled; any other value leaves whatever label the view already
        // had.
        switch (orderListBean.getStatus()) {
            case 10:
                text_view_state.setText("待付款");
                break;
            case 20:
                text_view_state.setText("待发货");
                break;
            case 30:
                text_view_state.setText("待收货");
                break;
            case 40:
                text_view_state.setText("已完成");
                break;
            case 50:
                text_view_state.setText("已取消");
                break;
        }
        int status = orderListBean.getStatus();
        // These three are hidden first and only the status 10 branch turns them back on, so no
        // other status ever shows change address, pay or cancel.
        xiugaidizhi.setVisibility(View.GONE);
        qianwangfukuan.setVisibility(View.GONE);
        quxiaodingdan.setVisibility(View.GONE);
        // Each branch gives the row's goods list a layout manager and a new nested adapter, then
        // decides which of delete, confirm receipt and view logistics stay visible; any status
        // outside 10 to 50 sets none of these.
        if (status==10){
            RecyclerView list_recylerview = holder.get(R.id.list_recylerview);
            list_recylerview.setLayoutManager(new LinearLayoutManager(context));
            daiFuKuanAdaptertwo = new DaiFuKuanAdaptertwo(context);
            list_recylerview.setAdapter(daiFuKuanAdaptertwo);
            daiFuKuanAdaptertwo.setList(orderListBean.getGoodsList());
            shanchudingdan.setVisibility(View.GONE);
            querenshouhuo.setVisibility(View.GONE);
            chakanwuliu.setVisibility(View.GONE);
            xiugaidizhi.setVisibility(View.VISIBLE);
            qianwangfukuan.setVisibility(View.VISIBLE);
            quxiaodingdan.setVisibility(View.VISIBLE);
            // Change address opens the address manager, which is looked up by class name; if that
            // class is absent, the tap only prints a stack trace.
            xiugaidizhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent=new Intent(context,Class.forName("com.example.homemodel.activity.ManagementAddressActivity"));
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            quxiaodingdan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String orderno=orderListBean.getOrderNo();
                    // The cancel, confirm and delete listeners must be set before any tap,
                    // because they are used without a null check.
                    mOnCancelListener.circle(orderno);
                }
            });
            qianwangfukuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pay opens the unpaid order's details, where the order is paid.
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    intent.putExtra("orderno",orderListBean.getOrderNo());
                    context.startActivity(intent);
                }
            });
            // Tapping a goods row of an unpaid order opens the same details screen as the pay
            // button.
            daiFuKuanAdaptertwo.setOnCircleListener(new DaiFuKuanAdaptertwo.OnCircleListener() {
                @Override
                public void circle() {
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    intent.putExtra("orderno",orderListBean.getOrderNo());
                    context.startActivity(intent);
                }
            });

        }else if (status==20){
            // Pending-shipment rows end up with all six action buttons hidden, and a goods tap
            // opens the pending-shipment details screen.
            RecyclerView list_recylerview = holder.get(R.id.list_recylerview);
            list_recylerview.setLayoutManager(new LinearLayoutManager(context));
            DaiFahuoAdapterTwo daiFahuoAdapterTwo=new DaiFahuoAdapterTwo(context);
            list_recylerview.setAdapter(daiFahuoAdapterTwo);
            daiFahuoAdapterTwo.setList(orderListBean.getGoodsList());
            shanchudingdan.setVisibility(View.GONE);
            querenshouhuo.setVisibility(View.GONE);
            chakanwuliu.setVisibility(View.GONE);
            daiFahuoAdapterTwo.setOnCircleListener(new DaiFahuoAdapterTwo.OnCircleListener() {
                @Override
                public void circle() {
                    Intent intent=new Intent(context,OrderDetailsActivity_daifahuo.class);
                    intent.putExtra("orderno",orderListBean.getOrderNo());
                    context.startActivity(intent);
                }
            });

        }else if (status==30){
            // Pending-receipt rows show only confirm receipt and view logistics.
            RecyclerView list_recylerview = holder.get(R.id.list_recylerview);
            list_recylerview.setLayoutManager(new LinearLayoutManager(context));
            DaiShouHuoAdapterTwo daiShouHuoAdapterTwo=new DaiShouHuoAdapterTwo(context);
            list_recylerview.setAdapter(daiShouHuoAdapterTwo);
            daiShouHuoAdapterTwo.setList(orderListBean.getGoodsList());
            shanchudingdan.setVisibility(View.GONE);
            querenshouhuo.setVisibility(View.VISIBLE);
            chakanwuliu.setVisibility(View.VISIBLE);

            chakanwuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,ChaKanWuLiuActivity.class);
                    intent.putExtra("ordeno",orderListBean.getOrderNo());
                    context.startActivity(intent);
                }
            });

            // Confirm receipt only hands the order number to the confirm listener; the adapter
            // itself changes neither the order nor the row.
            querenshouhuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String orderno=orderListBean.getOrderNo();
                    mOnConfirmListener.circle(orderno);
                }
            });
            // Goods taps here open the pending-receipt details screen instead of the general order
            // details.
            daiShouHuoAdapterTwo.setOnCircleListener(new DaiShouHuoAdapterTwo.OnCircleListener() {
                @Override
                public void circle() {
                    Intent intent=new Intent(context,DaiShouHuoXqActivity.class);
                    intent.putExtra("orderno",orderListBean.getOrderNo());
                    context.startActivity(intent);
                }
            });


        }else if (status==40){
            // Completed orders reuse the pending-payment goods adapter and its details screen, and
            // show only the delete button.
            RecyclerView list_recylerview = holder.get(R.id.list_recylerview);
            list_recylerview.setLayoutManager(new LinearLayoutManager(context));
            daiFuKuanAdaptertwo = new DaiFuKuanAdaptertwo(context);
            list_recylerview.setAdapter(daiFuKuanAdaptertwo);
            daiFuKuanAdaptertwo.setList(orderListBean.getGoodsList());
            shanchudingdan.setVisibility(View.VISIBLE);
            querenshouhuo.setVisibility(View.GONE);
            chakanwuliu.setVisibility(View.GONE);
            daiFuKuanAdaptertwo.setOnCircleListener(new DaiFuKuanAdaptertwo.OnCircleListener() {
                @Override
                public void circle() {
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    intent.putExtra("orderno",orderListBean.getOrderNo());
                    context.startActivity(intent);
                }
            });

        }else if (status==50){
            // Cancelled orders are bound the same way as completed ones.
            RecyclerView list_recylerview = holder.get(R.id.list_recylerview);
            list_recylerview.setLayoutManager(new LinearLayoutManager(context));
            daiFuKuanAdaptertwo = new DaiFuKuanAdaptertwo(context);
            list_recylerview.setAdapter(daiFuKuanAdaptertwo);
            daiFuKuanAdaptertwo.setList(orderListBean.getGoodsList());
            shanchudingdan.setVisibility(View.VISIBLE);
            querenshouhuo.setVisibility(View.GONE);
            chakanwuliu.setVisibility(View.GONE);
            daiFuKuanAdaptertwo.setOnCircleListener(new DaiFuKuanAdaptertwo.OnCircleListener() {
                @Override
                public void circle() {
                    Intent intent=new Intent(context,OrderDetailsActivity.class);
                    intent.putExtra("orderno",orderListBean.getOrderNo());
                    context.startActivity(intent);
                }
            });

        }

        // Delete is wired on every bind whatever the status, but only the 40 and 50 branches make
        // the button visible.
        shanchudingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将点击的订单号传递
                mOnCircleListener.circle(orderListBean.getOrderNo());
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.all_adapter_layout;
    }

}
