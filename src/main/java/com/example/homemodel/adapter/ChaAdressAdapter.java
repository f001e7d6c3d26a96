/*
 * Lists saved delivery addresses, each row showing name, phone and a one-line address. Tapping a
 * row opens XiuGaiActivity to edit that address, passing its code and fields under the extra keys
 * XiuGaiActivity.initData reads.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.homefragment.R;
import com.example.homemodel.activity.XiuGaiActivity;
import com.example.homemodel.goodsbean.ChaXunAddressBean;

public class ChaAdressAdapter extends BaseAdapter<ChaXunAddressBean.DataBean.RowListBean> {

    private Context context;

    public ChaAdressAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cha_adapter_layout;
    }


    @Override
    protected void bindViewData(BaseViewHolder holder, final ChaXunAddressBean.DataBean.RowListBean rowListBean) {

        holder.setText(R.id.dizhi_mingzi, rowListBean.getTakeOverName());
        holder.setText(R.id.dizhi_shoujihao, rowListBean.getTakeOverIphone());
        // Province, city, area and detail address are joined with no separator; a null part would
        // appear as the text null, since Java string concatenation writes nulls that way.
        holder.setText(R.id.dizhi_xiangxidizhi, rowListBean.getTakeOverProvince() + rowListBean.getTakeOverCity() + rowListBean.getTakeOverArea() + rowListBean.getHomeAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XiuGaiActivity.class);
                // The code identifies the record and is sent back unchanged in the update request.
                intent.putExtra("code", rowListBean.getCode());
                intent.putExtra("name",rowListBean.getTakeOverName());
                intent.putExtra("phone",rowListBean.getTakeOverIphone());
                // Province, city and area go as their own extras, one per field of XiuGaiActivity.
                intent.putExtra("province",rowListBean.getTakeOverProvince());
                intent.putExtra("city",rowListBean.getTakeOverCity());
                intent.putExtra("area",rowListBean.getTakeOverArea());
                intent.putExtra("dizhi",rowListBean.getHomeAddress());
                context.startActivity(intent);


            }
        });

    }
}
