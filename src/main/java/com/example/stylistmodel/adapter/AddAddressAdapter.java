/*
 * Binds AddAddressBean items into rows that show only each item's code, and hands a tapped row's
 * code and id to one listener supplied by the owner. The base adapter takes the row layout from
 * getLayoutId and calls bindViewData once per item.
 */
package com.example.stylistmodel.adapter;

import android.content.Context;
import android.view.View;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.stylistmodel.R;
import com.example.stylistmodel.bean.AddAddressBean;

public class AddAddressAdapter extends BaseAdapter<AddAddressBean> {

    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public AddAddressAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_add_address_layout;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, AddAddressBean addAddressBean) {
        holder.setText(R.id.text_view_currencys,addAddressBean.getCode());
        // A fresh handler is attached on every bind, replacing the one left on a recycled row, so
        // a tap always reports the item currently shown. The stored listener is called without a
        // check, so setOnItemClickListener must run before the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.setData(addAddressBean.getCode(),addAddressBean.getId());
            }
        });
    }

    //接口回调
    public interface OnItemClickListener{
        void setData(String code,String id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
}
