/*
 * Binds one followed user per row: the nickname text and an avatar loaded by Glide into a
 * stretched view with 90-pixel rounded corners. No taps are wired.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.UserIdBean;

public class UserIdadapter extends BaseAdapter<UserIdBean.DataBean.FollowUserListBean> {
    private Context context;
    /**
     * Overwritten on every bind, so it only holds the avatar view of the most recently bound row.
     */
    private ImageView iamge_view_userimage;

    public UserIdadapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void bindViewData(BaseViewHolder holder, UserIdBean.DataBean.FollowUserListBean followUserListBean) {
        holder.setText(R.id.text_view_username,followUserListBean.getNickName());
        iamge_view_userimage=holder.get(R.id.iamge_view_userimage);
        iamge_view_userimage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon address is loaded as given. The view's scale type is FIT_XY, so the picture is
        // stretched before its corners are rounded.
        Glide.with(context).load(followUserListBean.getIconAddress()).apply(RequestOptions.bitmapTransform(new RoundedCorners(90))).into(iamge_view_userimage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.userid_layout_item;
    }
}
