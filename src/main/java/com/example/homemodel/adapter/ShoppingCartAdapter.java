/*
 * Shows one row per shop in a shopping cart, each with the shop name, a shop-level checkbox and a
 * nested item list driven by a fresh ShoppingCart2Adapter. Checked state lives on the beans, not
 * the views. Ticking the shop box copies its state to every item bean, and the nested adapter
 * reports back whether all items are checked so the shop box follows. Shop-box clicks and item
 * changes both call the listener set through setonclicklistener.
 */
package com.example.homemodel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.homefragment.R;
import com.example.homemodel.goodsbean.ShoppingCartBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.VH> {
    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private List<ShoppingCartBean.DataBean.RowsBeanX> list=new ArrayList<>();
    private setonclick setonclick;
    private setonclick1 setonclick1;
    private Context context;

    public ShoppingCartAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout params are not taken from the
        // RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.shopping_cart_adapter,null,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, @SuppressLint("RecyclerView") int position) {
        holder.name.setText(list.get(position).getShopName());
        holder.checkBox.setChecked(list.get(position).isChecked());
        // A new nested adapter is built on every bind, so the inner list always shows the rows of
        // the shop now bound to this holder.
        ShoppingCart2Adapter adapter = new ShoppingCart2Adapter(context);
        holder.recyclerView.setAdapter(adapter);
        adapter.setData(list.get(position).getRows());
        adapter.setonclicklistener(new ShoppingCart2Adapter.setonclick() {
            @Override
            public void click(boolean allChecked) {
                // Keeps both the visible shop box and the shop bean in step with the items, for
                // example unchecking one item unchecks the shop.
                holder.checkBox.setChecked(allChecked);
                list.get(position).setChecked(allChecked);
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read after the click has already toggled the box, so this is the new state.
                boolean checked = holder.checkBox.isChecked();
                list.get(position).setChecked(checked);
                List<ShoppingCartBean.DataBean.RowsBeanX.RowsBean> rows = list.get(position).getRows();
                // Cascades the shop choice to each item bean, e.g. checking a shop with 3 items
                // sets all 3 flags to true.
                for (int i=0;i<rows.size();i++){
                    rows.get(i).setChecked(checked);
                }
                // setonclicklistener must have been called before the user can click, since the
                // listener is called directly.
                setonclick.click();

            }
        });
       // Item-level changes go to the same outer listener; the list of beans passed in is not used
       // here.
       adapter.onclicklistener(new ShoppingCart2Adapter.onclick() {
            @Override
            public void click(List<ShoppingCartBean.DataBean.RowsBeanX.RowsBean> beans) {
               setonclick.click();
            }
        });

    }

    @Override
    public int getItemCount() {
        return  list.size();
    }
    public void setData(List<ShoppingCartBean.DataBean.RowsBeanX> list){
        // Keeps the caller's list itself, so later changes to that list show up after the next
        // notify.
        this.list=list;
        notifyDataSetChanged();
    }
    public class VH extends RecyclerView.ViewHolder{


        TextView name;
        RecyclerView recyclerView;
        CheckBox checkBox;
        public VH(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            recyclerView=itemView.findViewById(R.id.recyclerView);
            checkBox=itemView.findViewById(R.id.checkbox);
            // Each holder gets its vertical LinearLayoutManager once, when it is created, not on
            // every bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }
    public void setonclicklistener(setonclick setonclick){
        this.setonclick=setonclick;
    }
    public void setonclicklistener1(setonclick1 setonclick1){
        this.setonclick1=setonclick1;
    }
    public interface setonclick{
        void click();
    }
    public interface setonclick1{
        void click();
    }



}
