/*
 * Inner grid adapter for one day's goods. Each cell shows the picture with rounded corners, the
 * subtitle, the texture and the price, and it reports its goods code through OnCircleListener when
 * its checkbox becomes checked.
 */
package com.example.appdouyan.mine.zuji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.zuji.bean.FootBean;

public class ZuJiAdapterTwo extends BaseAdapter<FootBean.DataBean.FootPrintDayListBean.FootPrintVOListBean> {
    private Context context;

    public ZuJiAdapterTwo(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zuji_adapter_layout_two;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, FootBean.DataBean.FootPrintDayListBean.FootPrintVOListBean goodsBean) {

        ImageView image_view_foot = holder.get(R.id.image_view_foot);
        CheckBox checkbox_foot = holder.get(R.id.checkbox_foot);
        // RoundedCorners(35) gives the image corners a 35-pixel radius as Glide loads firstPicture
        // into the cell.
        Glide.with(context).load(goodsBean.getFirstPicture()).apply(RequestOptions.bitmapTransform(new RoundedCorners(35))).into(image_view_foot);
        holder.setText(R.id.text_view_name_foot, goodsBean.getSubTitle());
        holder.setText(R.id.text_view_shuxing_foot, goodsBean.getTexture());
        // The price string is shown as received after the ￥ sign, so "12.50" is shown as "￥12.50".
        holder.setText(R.id.text_view_moneys_foot, "￥" + goodsBean.getGoodsPrice());

        checkbox_foot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked reports the goods code; unchecking sends nothing.
                if (isChecked) {
                    mOnCircleListener.circle(goodsBean.getGoodsCode());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private OnCircleListener mOnCircleListener;

    /**
     * Callback that ZuJiAdapter hands down; FootprintActivity implements it to post the goods code
     * to the collection endpoint.
     */
    public interface OnCircleListener {
        void circle(String goodsCode);
    }

    /**
     * ZuJiAdapter calls this on every bind, before it attaches this adapter to the row's grid.
     */
    public void setOnCircleListener(OnCircleListener mOnCircleListener) {
        this.mOnCircleListener = mOnCircleListener;
    }
}
