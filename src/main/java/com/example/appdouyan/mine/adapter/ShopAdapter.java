/*
 * Binds one product per row from a product query: the name, the price, the sales count, a rounded
 * picture and a row tap that opens the commodity details screen. Data flows one way from the bean
 * into the views, and nothing is written back to the bean.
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
import com.example.appdouyan.mine.bean.ProductQuery;

public class ShopAdapter extends BaseAdapter<ProductQuery.DataBean.RowListBean> {
    private Context context;

    public ShopAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, final ProductQuery.DataBean.RowListBean rowListBean) {
        holder.setText(R.id.text_view_shop_name, rowListBean.getName());
        holder.setText(R.id.text_view_money, "￥" + rowListBean.getGoodsPrice());
        // The sale count comes first, followed by a fixed text suffix, so a count of 12 shows as
        // "12人付款".
        holder.setText(R.id.text_view_fukuang, rowListBean.getGoodsSale() + "人付款");
        ImageView image_view_renwu = holder.get(R.id.image_view_renwu);
        image_view_renwu.setScaleType(ImageView.ScaleType.FIT_XY);
        // Uses a corner radius of 90 pixels instead of the 30 used by the other adapters, so the
        // picture is rounder.
        Glide.with(context).load(rowListBean.getGoodIcon()).apply(RequestOptions.bitmapTransform(new RoundedCorners(90))).into(image_view_renwu);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Looked up by class name at run time, with the goods code in "goodscode". If
                    // the class is missing, only the stack trace is printed.
                    Intent intent = new Intent(context, Class.forName("com.example.homemodel.activity.CommodityDetailsActivity"));
                    intent.putExtra("goodscode",rowListBean.getCode());
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Row layout used for each product.
        return R.layout.fragment_shop_item;
    }
}
