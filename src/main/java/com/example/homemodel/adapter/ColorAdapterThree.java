/*
 * Shows SKU color names as plain text rows in the color_item_two layout, with no selection state
 * and no tap handling.
 */
package com.example.homemodel.adapter;

import android.content.Context;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.homefragment.R;
import com.example.homemodel.goodsbean.ColorBean;

public class ColorAdapterThree extends BaseAdapter<ColorBean.DataBean.ArrayBean.ValueBean> {
    private Context context;

    public ColorAdapterThree(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.color_item_two;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, final ColorBean.DataBean.ArrayBean.ValueBean valueBean) {

        // Only the color text is bound; the layout supplies every other part of the look.
        holder.setText(R.id.text_item_two,valueBean.getSkuColor());

    }
}
