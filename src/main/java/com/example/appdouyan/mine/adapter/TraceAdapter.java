/*
 * Binds logistics trace rows. Each row's type picks a text color and a dot image, and then the
 * station text and time are set. The two constants are the only types that get styled.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.LogisticsBean;

public class TraceAdapter extends BaseAdapter<LogisticsBean.DataBean.RowsBean> {
    private Context context;

    public TraceAdapter(Context context) {
        super(context);
        this.context = context;
    }

    //当前位置
    private static final int TYPE_CURR = 0;
    //普通位置
    private static final int TYPE_NORMAL = 1;

    @Override
    protected void bindViewData(BaseViewHolder holder, LogisticsBean.DataBean.RowsBean rowsBean) {
        int type = rowsBean.getType();
        // Type 0 gets color_c03 and dot_red, and type 1 gets color_6 and dot_black. Any other type
        // leaves whatever color and dot the row view already had.
        if (type == TYPE_CURR) {
            ((TextView) holder.get(R.id.accept_station_tv)).setTextColor(context.getResources().getColor(R.color.color_c03));
            ((ImageView) holder.get(R.id.dot_iv)).setImageResource(R.drawable.dot_red);
        } else if (type == TYPE_NORMAL) {
            ((TextView) holder.get(R.id.accept_station_tv)).setTextColor(context.getResources().getColor(R.color.color_6));
            ((ImageView) holder.get(R.id.dot_iv)).setImageResource(R.drawable.dot_black);
        }
        // The text and time are set for every row, whatever its type.
        holder.setText(R.id.accept_station_tv, rowsBean.getText());
        holder.setText(R.id.accept_time_tv, rowsBean.getTime());
    }


    @Override
    public int getLayoutId() {
        return R.layout.wuliu_adapter;
    }
}
