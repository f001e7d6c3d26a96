/*
 * Drives a left-hand category list: each row shows a category name and gets the selected style
 * when its id equals selectedPosition. A row tap sends the category id to both leftClick and
 * leftitemClick of the registered listener. The first bind of the id-0 row also reports
 * leftClick(0) once, so the caller gets an initial category without a tap. The highlight changes
 * only when the caller sets selectedPosition and then rebinds the rows.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.example.homefragment.R;
import com.example.homemodel.goodsbean.ErJiFenLeiBean;

public class LeftAdapter extends BaseAdapter<ErJiFenLeiBean> {
    /**
     * Holds a category id, not a list index; bindViewData compares it with getId. The default 0
     * marks the id-0 row as selected.
     */
    private int selectedPosition = 0;
    private OnTopBarClickListener mListener;
    /**
     * Set once the id-0 row has been reported and never reset, so a later data set does not report
     * it again.
     */
    private boolean firstReported;

    private Context context;

    public LeftAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the id; since nothing is notified here, rows repaint with the new highlight
     * after the caller triggers a rebind.
     */
    public void setSelectedPosition(int id) {
        selectedPosition = id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.left_layout;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, ErJiFenLeiBean category) {
        TextView text_view_left = holder.get(R.id.text_view_left);
        holder.setText(R.id.text_view_left, category.getNamef());
        // The first bind of the row with id 0 calls leftClick(0) once a listener is set; later
        // binds (scrolling, refresh) do not call it again.
        if (category.getId() == 0 && mListener != null && !firstReported) {
            firstReported = true;
            mListener.leftClick(category.getId());
        }

        // With selectedPosition 3, only the row whose id is 3 gets the white background and orange
        // text, and every other row gets the grey style; both branches set both colors, so a
        // recycled view never keeps the style of its previous row.
        if (selectedPosition == category.getId()) {
            text_view_left.setBackgroundColor(Color.parseColor("#ffffff"));
            text_view_left.setTextColor(Color.parseColor("#FF9933"));
        } else {
            text_view_left.setBackgroundColor(Color.parseColor("#EAEAEA"));
            text_view_left.setTextColor(Color.parseColor("#333333"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // leftClick runs before leftitemClick, both with the same category id.
                mListener.leftClick(category.getId());
                mListener.leftitemClick(category.getId());
            }
        });
    }

    public void setOnTopBarClickListener(OnTopBarClickListener listener) {
        mListener = listener;
    }

    public interface OnTopBarClickListener {
        void leftClick(int id);

        void leftitemClick(int id);

    }
}
