/*
 * Shows each picture of a store row as an image loaded from its address with 20-pixel rounded
 * corners. Row layout and list handling come from BaseAdapter; this class only names the layout
 * and loads one picture per bind.
 */
package com.example.homemodel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.homefragment.R;
import com.example.homemodel.goodsbean.StoreBean;

public class ImaViewAdapter extends BaseAdapter<StoreBean.DataBean.RowsBean.PicsBean> {
    private Context context;
    private ImageView imageView_stor;
    public ImaViewAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public int getLayoutId() {
        return R.layout.image_item_two;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, StoreBean.DataBean.RowsBean.PicsBean picsBean) {
        // The field is overwritten on each bind, so afterwards it refers only to the view of the
        // most recently bound row.
        imageView_stor = holder.get(R.id.imageView_stor);
        Glide.with(context).load(picsBean.getAddress())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(imageView_stor);

    }
}
