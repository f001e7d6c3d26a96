/*
 * Binds one reply row per item, showing a circular avatar, the replier's name, the reply text and
 * its time. Its reply button hands the replier's user code to the listener set with
 * setOnCircleListener. CommentAdapter creates one of these per comment and sets that listener to
 * forward its own comment code instead.
 */
package com.example.findfragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.findfragment.R;
import com.example.findfragment.bean.CommentBean;

public class CommentAdapterTwo extends BaseAdapter<CommentBean.DataBean.RowsBeanX.RowsBean> {
    private Context context;
    private CommentAdapterTwo.OnCircleListener mOnCircleListener;

    public CommentAdapterTwo(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_layout_two;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, CommentBean.DataBean.RowsBeanX.RowsBean reply) {
        ImageView avatar = holder.get(R.id.image_view_touxiang_huifu);
        // The avatar is loaded asynchronously by Glide and cropped to a circle.
        Glide.with(context).load(reply.getUserIcon()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
        holder.setText(R.id.text_view_yonghu_huifu, reply.getReplyUserName() );
        holder.setText(R.id.text_view_neirong_huifu, reply.getReplyText() );
        holder.setText(R.id.text_view_time_huifu, reply.getCreateDate() );

        holder.get(R.id.text_view_huifu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends getReplyUserCode, the replier's code, not a code for the reply itself.
                mOnCircleListener.circle(reply.getReplyUserCode());
            }
        });
    }

    /**
     * Single callback for the reply button, carrying one code string.
     */
    public interface OnCircleListener {
        void circle(String code);
    }

    public void setOnCircleListener(CommentAdapterTwo.OnCircleListener onCircleListener) {
        mOnCircleListener = onCircleListener;
    }
}
