/*
 * Binds AddAddressBean items into the same row layout as AddAddressAdapter, showing each code and
 * forwarding a tapped row's code and id to a single stored listener.
 */
package com.example.stylistmodel.adapter;

import android.content.Context;
import android.view.View;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.stylistmodel.R;
import com.example.stylistmodel.bean.AddAddressBean;

public class AddAddressAdapters extends BaseAdapter<AddAddressBean> {

    private Context context;
    /**
     * Typed as AddAddressAdapter.OnItemClickListener, so one listener object can be registered on
     * both address adapters.
     */
    private AddAddressAdapter.OnItemClickListener mOnItemClickListener;

    public AddAddressAdapters(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_add_address_layout;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder,  AddAddressBean addAddressBean) {
        holder.setText(R.id.text_view_currencys,addAddressBean.getCode());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Invoked without a null check, so setOnItemClickListener has to be called before
                // any row is tapped; otherwise the tap ends in a NullPointerException.
                mOnItemClickListener.setData(addAddressBean.getCode(),addAddressBean.getId());
            }
        });
    }

    //接口回调
    public interface OnItemClickListener{
        void setData(String code,String id);
    }

    public void setOnItemClickListener(AddAddressAdapter.OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
}
