/*
 * Binds one collected work per row. The same icon address goes into two image views, and the
 * title, author, type and counts are filled in. Tapping the icon opens the work details screen by
 * class name, and the like icon toggles. The like state lives in the bean's whetherGreat value,
 * where 1 means liked. A tap flips it, moves praiseNumber by one, redraws the whole list and, if a
 * listener is set, reports to OnCircleListener through circle or cancle.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.CollectionProductionBean;

public class ProductionAdapter extends BaseAdapter<CollectionProductionBean.DataBean.RowsBean> {
    private Context context;
    /**
     * These view fields are overwritten on every bind, so they only point at the most recently
     * bound row's views. The click handlers work on the captured rowsBean instead.
     */
    private ImageView image_view_dianzan;

    public ProductionAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private ImageView image_view_renwu;

    private ImageView image_view_imageyou;

    @Override
    protected void bindViewData(final BaseViewHolder holder, final CollectionProductionBean.DataBean.RowsBean rowsBean) {
        image_view_renwu = holder.get(R.id.image_view_renwu);
        image_view_renwu.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(rowsBean.getIconAddress()).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(image_view_renwu);
        image_view_imageyou=holder.get(R.id.image_view_imageyou);
        image_view_imageyou.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(rowsBean.getIconAddress()).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(image_view_imageyou);
        holder.setText(R.id.text_view_chuangda, rowsBean.getTitle());
        holder.setText(R.id.text_view_nicheng, rowsBean.getUserName());
        // praiseNumber is numeric, so it is turned into text with + "". The other fields are set
        // as given.
        holder.setText(R.id.text_view_dianzani_num, rowsBean.getPraiseNumber()+"");
        holder.setText(R.id.text_view_xioaxi_num, rowsBean.getCommentNumber());
        holder.setText(R.id.text_view_leixinghh,rowsBean.getType());
        holder.get(R.id.image_view_renwu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The work's code goes as "pubcode", which the details screen reads.
                    Intent intent = new Intent(context,Class.forName("com.example.stylistmodel.activity.WorkDetailsActivity"));
                    intent.putExtra("pubcode", rowsBean.getCode());
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
         image_view_dianzan = holder.get(R.id.image_view_dianzan);
        // Only 1 shows the filled shixin drawable. A value of 2, 0 or anything else shows kongxin.
        if (rowsBean.getWhetherGreat()==1){
            image_view_dianzan.setImageResource(R.drawable.shixin);
        }else {
            image_view_dianzan.setImageResource(R.drawable.kongxin);
        }
        image_view_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with whetherGreat 2 and praiseNumber 4, a tap gives 1 and 5 and calls
                // circle. The next tap gives 2 and 4 and calls cancle.
                if (rowsBean.getWhetherGreat()!=1){
                    rowsBean.setWhetherGreat(1);
                    rowsBean.setPraiseNumber(rowsBean.getPraiseNumber()+1);
                    // notifyDataSetChanged rebinds the rows, so the icon and count are redrawn
                    // from the changed bean. The listener is told afterwards and is skipped when
                    // null.
                    notifyDataSetChanged();
                    String userId = rowsBean.getUserId();
                    String code=rowsBean.getCode();
                    if (mOnCircleListener!=null){
                        mOnCircleListener.circle(userId, code);
                    }
                } else {
                    rowsBean.setWhetherGreat(2);
                    rowsBean.setPraiseNumber(rowsBean.getPraiseNumber()-1);
                    notifyDataSetChanged();
                    String userId = rowsBean.getUserId();
                    String code=rowsBean.getCode();
                    if (mOnCircleListener!=null){
                        mOnCircleListener.cancle(userId, code);
                    }
                }
            }
        });
    }


    /**
     * circle reports a like and cancle reports an undo, each with the work's user id and code.
     */
    public interface OnCircleListener {
        void circle(String userid, String code);
        void cancle(String userid, String code);
    }
    private OnCircleListener mOnCircleListener;
    public void setOnCircleListener(OnCircleListener mOnCircleListener) {
        this.mOnCircleListener = mOnCircleListener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.production_layout_item;
    }
}
