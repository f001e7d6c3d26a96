/*
 * Binds one collected goods item per row: the name, the price with a "￥" prefix and the goods icon
 * with 30-pixel rounded corners. A row tap opens the goods page. No state is kept besides the
 * context, and data only flows from the bean into the views.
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
import com.example.appdouyan.mine.bean.CollectionGoodsBean;

public class ShapAdapter extends BaseAdapter<CollectionGoodsBean.DataBean.RowsBean> {
    private Context context;

    public ShapAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, final CollectionGoodsBean.DataBean.RowsBean rowsBean) {
        holder.setText(R.id.text_view_goods_name, rowsBean.getName());
        // The price is appended after the currency sign, so a price of "99" shows as "￥99".
        holder.setText(R.id.text_view_goods_price, "￥" + rowsBean.getGoodsPrice());
        ImageView image_view_goods = holder.get(R.id.image_view_goods);
        image_view_goods.setScaleType(ImageView.ScaleType.FIT_XY);
        // FIT_XY stretches the icon to fill the view, and Glide rounds the loaded bitmap's corners
        // by 30 pixels.
        Glide.with(context).load(rowsBean.getGoodIcon()).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(image_view_goods);
        // The goods page is looked up by class name at run time, with the goods code in the
        // "goodscode" extra. A missing class only prints the stack trace.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, Class.forName("com.example.homemodel.GoodsCommodityActivity"));
                    intent.putExtra("goodscode",rowsBean.getCode());
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Row layout used for each goods item.
        return R.layout.shop_adapter_item;
    }
}
