/*
 * Lists the sizes of a product's SKUs as clickable labels, greying the text of any size whose
 * stock is zero or less. Clicking an in-stock size passes its size, promotion price, colour, code
 * and stock to the OnCircleListener, then gives the view and position to the OnItemListener if one
 * is set. setDefSelect records one highlighted position and redraws every row. From then on the
 * selected row gets the button background and the others get the quanquan background.
 */
package com.example.homemodel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.homefragment.R;
import com.example.homemodel.goodsbean.SkuBean;

import java.util.ArrayList;
import java.util.List;

public class SizeAdapter extends RecyclerView.Adapter <SizeAdapter.onViewHolder>{
    private int positions = 0;
    /**
     * -1 means no selection; while it holds, rows keep only the stock-based text colour and no
     * background is set here.
     */
    private int defItem = -1;
    private OnItemListener onItemListener;
    private OnCircleListener mOnCircleListener;
    private List<SkuBean.DataBean.SkuListBean> dataBeans = new ArrayList<>();
    private Context context;
    public SizeAdapter(Context context){
        this.context = context;

    }
    @NonNull
    @Override
    public onViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent view, so the row root's layout params are not taken from the
        // RecyclerView.
        View  view = View.inflate(context,R.layout.size_item,null);
        return new onViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull onViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.textview.setText(dataBeans.get(position).getSkuSize());
        String skuStock = dataBeans.get(position).getSkuStock();
        // The stock string must be an integer, since Integer.parseInt throws NumberFormatException
        // otherwise.
        int stock = Integer.parseInt(skuStock);
        // For example stock "0" or "-1" gives grey text and "3" gives black.
        if (stock <= 0) {
            holder.textview.setTextColor(context.getResources().getColor(R.color.colorCCCCCC));
        } else {
            holder.textview.setTextColor(context.getResources().getColor(R.color.holo_black));
        }
        holder.textview.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view) {
                Log.e("aaaaaaaa",dataBeans.get(position).toString());
                String skuStock = dataBeans.get(position).getSkuStock();
                // Stock is parsed again at click time from the bean at this position.
                int stock = Integer.parseInt(skuStock);
               // Clicks on out-of-stock sizes do nothing; for in-stock ones setOnCircleListener
               // must already have been called, while onItemListener is optional.
               if (stock>0){
                   mOnCircleListener.circle(dataBeans.get(position).getSkuSize(),dataBeans.get(position).getPromotionPrice(),dataBeans.get(position).getSkuColor(),dataBeans.get(position).getSkuCode(),dataBeans.get(position).getSkuStock());
                   if (onItemListener!=null){
                       onItemListener.onClick(view, position);
                   }
               }

            }
        });
        // Runs after the stock colouring, so once a selection exists this text colour replaces the
        // grey or black one on every row.
        if (defItem != -1) {
            if (defItem == position) {
                holder.textview.setBackgroundResource(R.drawable.button);
                holder.textview.setTextColor(Color.parseColor("#4c4c4c"));
            } else {
                holder.textview.setTextColor(Color.parseColor("#4c4c4c"));
                holder.textview.setBackgroundResource(R.drawable.quanquan);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }
    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setDate(List<SkuBean.DataBean.SkuListBean> dataBeans){
        this.dataBeans = dataBeans;
        notifyDataSetChanged();

    }
    public class onViewHolder extends RecyclerView.ViewHolder{
        private TextView textview;
        public onViewHolder(@NonNull View itemView) {
            super(itemView);
            textview  = itemView.findViewById(R.id.size_item);

        }
    }
    public interface OnCircleListener{
        void circle(String size,String price,String color,String skuCode,String skuStock);
    }
    public void setOnCircleListener(OnCircleListener mOnCircleListener) {
        this.mOnCircleListener = mOnCircleListener;
    }
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }
    public interface OnItemListener {
        void onClick(View view, int pos);
    }
    /**
     * For example setDefSelect(2) gives row 2 the button background and every other row quanquan,
     * redrawing all of them.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }
}
