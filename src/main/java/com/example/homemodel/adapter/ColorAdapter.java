/*
 * Shows SKU colors as selectable chips. A tap first passes the color string to OnCircleListener,
 * then the view and position to OnItemListener. The highlight moves only when setDefSelect stores
 * a new defItem and redraws; before any choice, row 0 is styled as selected.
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
import com.example.homemodel.goodsbean.ColorBean;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.onViewHolder> {

    /**
     * Empty until setDate, which keeps the caller's list and redraws.
     */
    private List<ColorBean.DataBean.ArrayBean.ValueBean> dataBeans = new ArrayList<>();
    private Context context;
    private RecyclerView color_recylerview;
    private int positions = 0;
    private int defItem = -1;
    private OnCircleListener mOnCircleListener;
    private OnItemListener onItemListener;


    public ColorAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public onViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.color_item, null);
        return new onViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull onViewHolder holder, final int position) {


        holder.textview.setText(dataBeans.get(position).getSkuColor());
        // Row 0 gets the selected look on every bind; once defItem is set, the block below
        // overrides it.
        if (position == 0) {
            holder.textview.setBackgroundResource(R.drawable.button);
            holder.textview.setTextColor(Color.parseColor("#4c4c4c"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOnCircleListener is called without a null check, so setOnCircleListener must be
                // called before rows can be tapped; OnItemListener is optional.
                mOnCircleListener.circle(dataBeans.get(position).getSkuColor());
                if (onItemListener != null) {
                    onItemListener.onClick(v, position);

                }

            }
        });


        // A chosen row gets the button background and the rest get the quanquan outline, with text
        // #4c4c4c in both. For example, defItem 1 gives row 1 the button and rows 0 and 2 the
        // outline.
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

    public class onViewHolder extends RecyclerView.ViewHolder {
        private TextView textview;

        public onViewHolder(@NonNull View itemView) {
            super(itemView);
            textview = itemView.findViewById(R.id.text_item);
        }
    }

    public void setDate(List<ColorBean.DataBean.ArrayBean.ValueBean> list) {
        dataBeans = list;
        notifyDataSetChanged();
    }


    public interface OnCircleListener {

        public void circle(String color);

    }

    public void setOnCircleListener(OnCircleListener circleListener) {
        this.mOnCircleListener = circleListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;

    }

    public interface OnItemListener {
        public void onClick(View v, int position);

    }

    /**
     * No range check: a position outside the list matches no row, leaving all rows outlined.
     */
    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }
}
