/*
 * Shows each banner entry of a XuQiuXqBean as one image, loaded by Glide from the entry's banner
 * address with rounded corners.
 */
package com.example.stylistmodel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.stylistmodel.R;
import com.example.stylistmodel.bean.XuQiuXqBean;

public class ImageAdapter extends BaseAdapter<XuQiuXqBean.DataBean.BannerListBean> {
    private Context context;

    public ImageAdapter(Context context) {
        super(context);
        this.context=context;

    }

    @Override
    public int getLayoutId() {
        return R.layout.image_view_adapter;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, XuQiuXqBean.DataBean.BannerListBean bannerListBean) {
        ImageView imageview_cankaotu= holder.get(R.id.imageview_cankaotu);
        // Glide loads asynchronously, tied to the Context given to the constructor.
        // RoundedCorners(30) rounds the decoded bitmap with a 30-pixel radius. Because an explicit
        // transform is set, Glide adds no crop based on the view's scale type.
        Glide.with(context).load(bannerListBean.getBannerAddress())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(imageview_cankaotu);

    }
}
