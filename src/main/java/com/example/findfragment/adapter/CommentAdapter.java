/*
 * Binds top-level comments, each with its replies in a nested vertical list drawn by
 * CommentAdapterTwo. The comment's own reply button and every nested reply's button end in the
 * same single listener call carrying the comment's code. That means the host always answers within
 * the thread of the top-level comment. The listener is set through setOnCircleListener and is only
 * read when a button is tapped.
 */
package com.example.findfragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.findfragment.R;
import com.example.findfragment.bean.CommentBean;

public class CommentAdapter extends BaseAdapter<CommentBean.DataBean.RowsBeanX> {

    private CommentAdapter.OnCircleListener mOnCircleListener;
    private Context context;

    public CommentAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_layout;
    }


    @Override
    protected void bindViewData(BaseViewHolder holder, CommentBean.DataBean.RowsBeanX dataBean) {
        RecyclerView huifu_recylerview = holder.get(R.id.huifu_recylerview);
        // A new layout manager and reply adapter are created on every bind, so recycled rows never
        // reuse another comment's replies.
        LinearLayoutManager replyLayoutManager = new LinearLayoutManager(context);
        replyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        huifu_recylerview.setLayoutManager(replyLayoutManager);
        CommentAdapterTwo replyAdapter = new CommentAdapterTwo(context);
        huifu_recylerview.setAdapter(replyAdapter);
        // The reply button of a reply answers in this comment's thread.
        replyAdapter.setOnCircleListener(new CommentAdapterTwo.OnCircleListener() {
            @Override
            public void circle(String code) {
                // The reply's user code arrives as code but is dropped; for example, tapping reply
                // under any reply of comment C sends C's code.
                mOnCircleListener.circle(dataBean.getCode());
            }
        });

        holder.setText(R.id.text_view_yonghu_pl, dataBean.getNickName());
        ImageView avatar = holder.get(R.id.image_view_touxiang_pl);
        // CircleCrop crops the avatar to a circle before it is shown.
        Glide.with(context).load(dataBean.getUserIcon()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
        avatar.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.setText(R.id.text_view_neirong_pl, dataBean.getText());
        holder.setText(R.id.text_view_time_pl, dataBean.getCreateDate());

        // The nested list is filled from this comment's own getRows.
        replyAdapter.setList(dataBean.getRows());

        holder.get(R.id.text_view_huifu_pl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCircleListener.circle(dataBean.getCode());
            }
        });
    }

    public interface OnCircleListener {
        void circle(String code);
    }

    public void setOnCircleListener(OnCircleListener onCircleListener) {
        mOnCircleListener = onCircleListener;
    }


}
