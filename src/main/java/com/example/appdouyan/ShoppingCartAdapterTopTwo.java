/*
 * The inner list of one shop's goods. Every item takes a slot, but an unchecked item's row is
 * collapsed to GONE, so getItemCount includes unchecked goods. Checked rows show name, icon
 * (loaded with Glide), price, quantity and size text. setData swaps in a new list and redraws the
 * whole list.
 */
package com.example.appdouyan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.bean.RowsFatBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapterTopTwo extends RecyclerView.Adapter<ShoppingCartAdapterTopTwo.VH> {
    private List<RowsFatBean.RowsBeanX.RowsBean> list = new ArrayList<>();
    private Context context;

    public ShoppingCartAdapterTopTwo(Context context) {
        this.context =context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflated root's layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.shopping_cart2_adapter_two,null,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Both branches set visibility, so a recycled row never keeps the previous item's shown or
        // hidden state.
        if (list.get(position).isChecked()) {
            holder. linearlay.setVisibility(View.VISIBLE);

            holder.name.setText(list.get(position).getGoodsName());//商品名
            Glide.with(context).load(list.get(position).getGoodsIcon()).into(holder.image);
            holder.price.setText("￥"+list.get(position).getPromotePrice());
            holder.nub.setText("x"+list.get(position).getGoodsNumber());
            holder.chima.setText(list.get(position).getGoodsSku());

        }else {
            holder.linearlay.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;
        TextView nub;
        ImageView image;
        LinearLayout linearlay;

        private final TextView chima;

        public VH(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            nub = view.findViewById(R.id.nub);
            image = view.findViewById(R.id.image);
            chima = view.findViewById(R.id.chima);

            linearlay = view.findViewById(R.id.linearlay);
        }
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear after the next
     * notify.
     */
    public void setData(List<RowsFatBean.RowsBeanX.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
