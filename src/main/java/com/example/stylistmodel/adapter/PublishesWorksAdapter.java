/*
 * Binds ProductionListBean works into rows showing the title, text, input time and an image.
 * Tapping a row opens WorkDetailsActivity, passing the work's code as the "pubcode" extra. The
 * image is handed to AppUtils.setGlides along with the icon address and the target view.
 */
package com.example.stylistmodel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.ralravan.ming.base.utils.AppUtils;
import com.example.stylistmodel.R;
import com.example.stylistmodel.activity.WorkDetailsActivity;
import com.example.stylistmodel.bean.ProductionListBean;

public class PublishesWorksAdapter extends BaseAdapter<ProductionListBean.DataBean.OpusListBean>{

    private Context context;

    public PublishesWorksAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.published_works_layout_item;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, ProductionListBean.DataBean.OpusListBean opusListBean) {

        // The title, text and input time are shown exactly as the bean returns them, with no
        // labels or formatting added.
        holder.setText(R.id.text_view_pub_title,opusListBean.getTitle());
        holder.setText(R.id.text_view_pub_neirong,opusListBean.getText());
        holder.setText(R.id.text_view_pul_time,opusListBean.getInputTime());
        //图片
        ImageView imageView = holder.get(R.id.pub_image_view);
        AppUtils.setGlides(context,opusListBean.getIconAddress(),imageView);

        // A new handler is attached per bind, so a recycled row opens the work it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(context, WorkDetailsActivity.class);
                // Appending an empty string makes the extra a String whatever type getCode
                // returns, so the receiver must read it as a String extra. A null code arrives as
                // the text null.
                intent.putExtra("pubcode",opusListBean.getCode()+"");
                context.startActivity(intent);
            }
        });
    }
}
