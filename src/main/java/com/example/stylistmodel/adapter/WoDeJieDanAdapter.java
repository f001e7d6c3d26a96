/*
 * Binds ChaXunXuQiuBean entries into the wo_jie_dan_adapter row. Each row shows a rounded logo,
 * the title, the days since the order was accepted, the price, the user name and the type. Tapping
 * a row opens OrderScheduleActivityTwo for that demand. The demand's code is passed under the
 * "code" extra.
 */
package com.example.stylistmodel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.stylistmodel.R;
import com.example.stylistmodel.activity.OrderScheduleActivityTwo;
import com.example.stylistmodel.bean.ChaXunXuQiuBean;

public class WoDeJieDanAdapter extends BaseAdapter<ChaXunXuQiuBean.DataBean.DemandListBean> {

    private Context context;

    public WoDeJieDanAdapter(Context context) {
        super(context);
        this.context=context;

    }

    @Override
    public int getLayoutId() {
        return R.layout.wo_jie_dan_adapter;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, ChaXunXuQiuBean.DataBean.DemandListBean demandListBean) {
        ImageView imageView = holder.get(R.id.logoAddress);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loads the logo address, not the demand icon the post adapters use, with a 30-pixel
        // corner radius. FIT_XY, set just before, stretches the result to the view's bounds.
        Glide.with(context).load(demandListBean.getLogoAddress())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(imageView);

        holder.setText(R.id.title,demandListBean.getTitle());
        // The day count sits between a fixed prefix and suffix. A count of 4 shows prefix, 4,
        // suffix, and a null count shows as null.
        holder.setText(R.id.dateNum,"已接单"+demandListBean.getDateNum()+"天前");
        holder.setText(R.id.price,demandListBean.getPrice());
        // The view whose id is userCode receives the user name.
        holder.setText(R.id.userCode,demandListBean.getUserName());
        holder.setText(R.id.type,demandListBean.getType());


        //点击跳转进度表界面
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, OrderScheduleActivityTwo.class);
                intent.putExtra("code",demandListBean.getCode());
                context.startActivity(intent);
            }
        });
    }
}
