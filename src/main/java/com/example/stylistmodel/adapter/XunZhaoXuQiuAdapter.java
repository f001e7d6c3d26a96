/*
 * Binds ChaXunXuQiuBean demand entries into the xunzhao_adapter row. Each row shows a rounded
 * demand icon, the brand name, the publisher, the quoted price, the days since posting and the
 * type. Tapping a row opens XuQiuXqActivity for that demand. The demand's code is passed under the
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
import com.example.stylistmodel.activity.XuQiuXqActivity;
import com.example.stylistmodel.bean.ChaXunXuQiuBean;

public class XunZhaoXuQiuAdapter extends BaseAdapter<ChaXunXuQiuBean.DataBean.DemandListBean> {

    private Context context;

    public XunZhaoXuQiuAdapter(Context context) {
        super(context);
        this.context=context;

    }

    @Override
    public int getLayoutId() {
        return R.layout.xunzhao_adapter;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, ChaXunXuQiuBean.DataBean.DemandListBean demandListBean) {

        ImageView imageView = holder.get(R.id.post_tutu);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(demandListBean.getDemandIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(imageView);
        // The post_fengge view gets the brand name here, where the post adapters put the title in
        // it.
        holder.setText(R.id.post_fengge,demandListBean.getBrandName());
        holder.setText(R.id.post_fabuzhe,"发布者"+demandListBean.getUserName());
        // The publisher and price each follow a fixed label with no separator, so a price of 200
        // reads as the label immediately followed by 200. Null values show as null.
        holder.setText(R.id.post_baojia,"报价"+demandListBean.getPrice());
        holder.setText(R.id.post_time,"发布于"+demandListBean.getDateNum()+"天前");
        holder.setText(R.id.typeleixing,demandListBean.getType());

        // Attached on every bind so that a recycled row opens the demand it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Started from the Context passed to the constructor with no new-task flag, so
                // that Context is expected to be an Activity. The code is passed as given, with no
                // conversion.
                Intent intent=new Intent(context, XuQiuXqActivity.class);
                intent.putExtra("code",demandListBean.getCode());
                context.startActivity(intent);
            }
        });
    }

}
