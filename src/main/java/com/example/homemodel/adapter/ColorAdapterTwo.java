/*
 * Shows each color value of a ColorBean as a text row and reports the tapped row's sku color
 * string to the listener registered through setOnCircleListener. The listener is read when a row
 * is clicked, not when it is bound, so it has to be registered before the first tap.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.homefragment.R;
import com.example.homemodel.goodsbean.ColorBean;

public class ColorAdapterTwo extends BaseAdapter<ColorBean.DataBean.ArrayBean.ValueBean> {
    private Context context;

    private OnCircleListener mOnCircleListener;
    private RecyclerView color_recylerview;

    public ColorAdapterTwo(Context context) {
        super(context);
        this.context=context;
    }
    @Override
    public int getLayoutId() {
        return R.layout.color_item_two;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, ColorBean.DataBean.ArrayBean.ValueBean valueBean) {
        holder.setText(R.id.text_item_two, valueBean.getSkuColor());
        // A new click listener is set on every bind and replaces the one from the view's previous
        // item, so the captured valueBean always matches the row on screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnCircleListener.circle(valueBean.getSkuColor());
            }
        });

    }
    public interface OnCircleListener {
         void circle(String sku);
    }

    public void setOnCircleListener(OnCircleListener mOnCircleListener) {
        this.mOnCircleListener = mOnCircleListener;
    }


}
