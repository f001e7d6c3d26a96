/*
 * Outer adapter for the footprint list: each row is one day, showing its date above a nested
 * two-column grid of that day's goods, which ZuJiAdapterTwo drives. The tick callback stored here
 * is passed to every grid as it binds.
 */
package com.example.appdouyan.mine.zuji.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.zuji.bean.FootBean;

import java.util.List;

public class ZuJiAdapter extends BaseAdapter<FootBean.DataBean.FootPrintDayListBean> {

    private Context context;
    private RecyclerView recylerview_zuji;
    private ZuJiAdapterTwo.OnCircleListener mOnCircleListener;

    public ZuJiAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zuji_adapter_layout;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, FootBean.DataBean.FootPrintDayListBean footPrintDayListBean) {

        // Each bind creates a new grid manager and inner adapter, so a recycled row never keeps
        // the previous day's goods; the field only holds the most recently bound grid.
        recylerview_zuji = holder.get(R.id.foot_recylerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recylerview_zuji.setLayoutManager(gridLayoutManager);
        ZuJiAdapterTwo zuJiAdapterTwo = new ZuJiAdapterTwo(context);
        // The listener is copied at bind time, so it must be set before the rows bind;
        // FootprintActivity sets it in initView, before any data arrives.
        zuJiAdapterTwo.setOnCircleListener(mOnCircleListener);
        recylerview_zuji.setAdapter(zuJiAdapterTwo);
        holder.setText(R.id.text_view_time_foot, footPrintDayListBean.getDate());
        List<FootBean.DataBean.FootPrintDayListBean.FootPrintVOListBean> goodsFoot = footPrintDayListBean.getFootPrintVOList();

        zuJiAdapterTwo.setList(goodsFoot);
    }

    /** Handed to each day's grid; FootprintActivity posts the ticked goods' code to Api.collection. */
    public void setOnCircleListener(ZuJiAdapterTwo.OnCircleListener mOnCircleListener) {
        this.mOnCircleListener = mOnCircleListener;
    }
}
