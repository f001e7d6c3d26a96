/*
 * Runs the rows of a shopping-cart list: each row shows a goods name, icon, promote price,
 * quantity, sku text and a check box, plus buttons to raise and lower the quantity. Check-box and
 * quantity taps change the row bean in place, then report through two callbacks: setonclick gets
 * whether every row is checked, and onclick gets the whole list. Both callbacks are invoked
 * directly from the click handlers, so both have to be registered before rows can be tapped. Data
 * arrives through setData, which swaps the list and redraws every row.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.homefragment.R;
import com.example.homemodel.goodsbean.ShoppingCartBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCart2Adapter extends RecyclerView.Adapter<ShoppingCart2Adapter.VH> {
    private Context context;
    /**
     * Starts empty so getItemCount is 0 until setData runs; setData keeps the caller's list, so
     * the in-place edits below also change the caller's beans.
     */
    private List<ShoppingCartBean.DataBean.RowsBeanX.RowsBean> list = new ArrayList<>();
    private setonclick setonclick;
    private onclick onclick;

    public void setData(List<ShoppingCartBean.DataBean.RowsBeanX.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ShoppingCart2Adapter(Context context) {
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent and attachToRoot false, so this call applies no root layout
        // params; RecyclerView attaches the view itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.shopping_cart2_adapter, null, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        holder.name.setText(list.get(position).getGoodsName());
        Glide.with(context).load(list.get(position).getGoodsIcon()).into(holder.image);

        holder.price.setText("￥" + list.get(position).getPromotePrice());
        // getGoodsNumber returns a String, so the quantity is shown as text; an int passed to
        // setText would be read as a resource id instead.
        holder.nub.setText(list.get(position).getGoodsNumber());
        // The check state is read from the bean on each bind, so a recycled check box shows its
        // new row's state and not the old one.
        holder.checkBox.setChecked(list.get(position).isChecked());
        holder.chima.setText(list.get(position).getGoodsSku());

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs the CheckBox has already toggled, so isChecked gives
                // the new state.
                boolean checkStatus = holder.checkBox.isChecked();

                list.get(position).setChecked(checkStatus);

                // Counts checked rows across the whole list, e.g. 3 checked of 3 rows reports
                // true, while 2 of 3 reports false.
                int checkedCount = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        checkedCount++;
                    }
                }
                if (checkedCount == list.size()) {
                    setonclick.click(true);

                } else {
                    setonclick.click(false);


                }
                // onclick receives the same list object the adapter holds, with this change
                // already applied.
                onclick.click(list);


            }
        });


        holder.jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = list.get(position).getGoodsNumber();
                // parseInt throws NumberFormatException if the stored quantity is not a whole
                // number; otherwise "2" becomes 3 and is stored back as "3".
                int count = Integer.parseInt(number);
                count++;
                // Only the bean is updated; the quantity text on screen changes when the caller
                // rebinds, since nothing is notified here.
                list.get(position).setGoodsNumber(count + "");
                onclick.click(list);
            }
        });

        holder.jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = list.get(position).getGoodsNumber();
                int count = Integer.parseInt(number);
                // A quantity of 1 is the floor: the tap returns without touching the bean or
                // calling onclick, so "3" becomes "2" but "1" stays "1".
                if (count == 1) {
                    return;
                } else {
                    count--;
                    list.get(position).setGoodsNumber(count + "");
                    onclick.click(list);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView name, price, nub;
        ImageView image, jia, jian;

        CheckBox checkBox;
        private final TextView chima;

        public VH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            nub = itemView.findViewById(R.id.nub);
            checkBox = itemView.findViewById(R.id.checkbox1);
            jian = itemView.findViewById(R.id.jian);
            jia = itemView.findViewById(R.id.add);
            image = itemView.findViewById(R.id.image);
            chima =itemView.findViewById(R.id.chima);
        }
    }

    public void setonclicklistener(setonclick setonclick) {
        this.setonclick = setonclick;
    }

    public void onclicklistener(onclick onclick) {
        this.onclick = onclick;
    }


    /**
     * Receives true when every row is checked after a check-box tap, false otherwise.
     */
    public interface setonclick {
        void click(boolean allChecked);
    }

    /**
     * Receives the adapter's full list after any check or quantity change.
     */
    public interface onclick {
        void click(List<ShoppingCartBean.DataBean.RowsBeanX.RowsBean> list);
    }
}
