/*
 * Lists brand names in a RecyclerView with one highlighted row. setDate swaps in the list and
 * redraws all rows. A tap only reports the view and position to the OnItemListener; the highlight
 * moves only when setDefSelect stores a new defItem and redraws. onBindViewHolder sets each row's
 * text and look from its position and defItem.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.homefragment.R;
import com.example.homemodel.goodsbean.BrandBean;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.onViewHolder> {

    /**
     * Empty until setDate, so getItemCount is 0 before then. setDate keeps the caller's list
     * itself, so later changes to it show on the next redraw.
     */
    private List<BrandBean.DataBean.RowsBean> dataBeans = new ArrayList<>();
    private Context context;
    private RecyclerView color_recylerview;
    private int positions = 0;
    /**
     * -1 means nothing is chosen yet; any other value is the row to highlight.
     */
    private int defItem = -1;
    private OnItemListener onItemListener;

    public BrandAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public onViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.brand_adapter_layout, null);
        return new onViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull onViewHolder holder, int position) {
        holder.text_view_brand.setText(dataBeans.get(position).getBrandName());
        // Row 0 gets the selected look on every bind and the other rows the layout's plain look,
        // which a holder reused from row 0 would otherwise keep. Before any choice the first brand
        // therefore looks selected, and once defItem is set the block below overrides it.
        if (position == 0) {
            holder.text_view_brand.setBackgroundResource(R.drawable.button);
            holder.text_view_brand.setTextColor(Color.parseColor("#4c4c4c"));
        } else {
            holder.text_view_brand.setBackground(null);
            holder.text_view_brand.setTextColor(Color.parseColor("#333333"));
        }

        // The click listener captures the position at bind time. Every data change here goes
        // through notifyDataSetChanged, which rebinds all rows, so the captured position matches
        // the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onClick(v,position);

                }

            }
        });

        // Once a row is chosen, it gets the button background and every other row gets the
        // quanquan outline, all with text #4c4c4c. For example, defItem 2 gives row 2 the button
        // look and rows 0, 1 and 3 the outline.
        if (defItem != -1) {
            if (defItem == position) {
                holder.text_view_brand.setBackgroundResource(R.drawable.button);
                holder.text_view_brand.setTextColor(Color.parseColor("#4c4c4c"));

            } else {
                holder.text_view_brand.setTextColor(Color.parseColor("#4c4c4c"));
                holder.text_view_brand.setBackgroundResource(R.drawable.quanquan);

            }


        }




    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public class onViewHolder extends RecyclerView.ViewHolder {
        private final TextView text_view_brand;

        public onViewHolder(@NonNull View itemView) {
            super(itemView);
            text_view_brand = itemView.findViewById(R.id.text_view_brand);
        }
    }

    public void setDate(List<BrandBean.DataBean.RowsBean> list) {
        dataBeans = list;
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener=onItemListener;

    }
    public interface OnItemListener {
        public void onClick(View v, int position);

    }

    /**
     * No range check: a position outside the list matches no row, so all rows show the outline.
     */
    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }
}
