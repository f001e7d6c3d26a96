/*
 * Lists category groups: each row shows the group name and fills its own nested RecyclerView with
 * a three-column grid of ClassTopsAdapter tiles from the group's goodsTypeList.
 */
package com.example.homemodel.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.homefragment.R;
import com.example.homemodel.goodsbean.ClassBean;

public class ClassTopAdapter extends BaseAdapter<ClassBean.DataBean.RowsBean> {

    private Context context;
    private RecyclerView top_recylerview;

    public ClassTopAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.class_top_adapter;
    }


    @Override
    protected void bindViewData(BaseViewHolder holder, ClassBean.DataBean.RowsBean rowsBean) {
        holder.setText(R.id.titlename, rowsBean.getName());
        // Reassigned on every bind, so the field only ever holds the last bound row's nested list.
        top_recylerview = holder.get(R.id.top_recylerview);

        // A new grid manager and adapter are made per bind, so a recycled row's nested list is
        // fully replaced.
        final GridLayoutManager manager = new GridLayoutManager(context, 3);
        top_recylerview.setLayoutManager(manager);
        final ClassTopsAdapter typesAdapter = new ClassTopsAdapter(context);
        top_recylerview.setAdapter(typesAdapter);
        typesAdapter.setList(rowsBean.getGoodsTypeList());




    }
}
