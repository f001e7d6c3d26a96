/*
 * Binds each design work from a ProductionListBean reply into a row showing avatar, title, author
 * name, like and comment counts and type. Tapping the like icon flips the work's whetherGreat flag
 * and praise count locally, redraws the list, then reports the change through OnCircleListener so
 * the owner can post it to the server. Tapping the avatar opens WorkDetailsActivity for that
 * work's code.
 */
package com.example.stylistmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.ralravan.ming.base.utils.AppUtils;
import com.example.stylistmodel.activity.WorkDetailsActivity;
import com.example.stylistmodel.bean.ProductionListBean;

public class ShejiAdapter extends BaseAdapter<ProductionListBean.DataBean.OpusListBean> {

    /**
     * These hold the views of the row bound most recently, because bindViewData reassigns them for
     * every row; the click handlers therefore read the captured bean, not these fields.
     */
    private ImageView image_view_renwu;
    private ImageView image_view_imageyou;

    /**
     * Keeps a reference to the context for Glide loads and for starting WorkDetailsActivity from
     * row clicks.
     */
    public ShejiAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private ImageView image_view_dianzan;
    private Context context;
    @Override
    public int getLayoutId() {
        return R.layout.sheji_fragment_layout_item;
    }

    @Override
    protected void bindViewData(BaseViewHolder holder, final ProductionListBean.DataBean.OpusListBean opusListBean) {
        image_view_renwu = holder.get(R.id.image_view_renwu);
        AppUtils.setGlides(context,opusListBean.getIconAddress(),image_view_renwu);

        holder.setText(R.id.text_view_chuangda,opusListBean.getTitle());

        image_view_imageyou = holder.get(R.id.image_view_imageyou);
        // The right-hand image loads a fixed address rather than a per-work field, so it is the
        // same in every row.
        AppUtils.setGlides(context,"http://photos.example/album/a.jpg",image_view_imageyou);


        holder.setText(R.id.text_view_nicheng,opusListBean.getUserName());
        // String concatenation turns the numeric praise count into text for setText.
        holder.setText(R.id.text_view_dianzani_num,""+opusListBean.getPraiseNumber());

        holder.setText(R.id.text_view_xioaxi_num,opusListBean.getCommentNumber());
        holder.setText(R.id.text_view_leixinghh,opusListBean.getType());



        holder.get(R.id.image_view_renwu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkDetailsActivity.class);
                context.startActivity(intent);
            }
        });

        image_view_dianzan = holder.get(R.id.image_view_dianzan);

        // whetherGreat 1 means liked and shows shixin; any other value, including the 2 set on
        // unlike, shows kongxin.
        if (opusListBean.getWhetherGreat() == 1) {
            image_view_dianzan.setImageResource(R.drawable.shixin);
        }else {
            image_view_dianzan.setImageResource(R.drawable.kongxin);
        }

        image_view_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle example: a liked work with praiseNumber 5 becomes whetherGreat 2 with 4
                // and calls cancle, while an unliked work with 5 becomes 1 with 6 and calls
                // circle; both pass the work's user id and code.
                if (opusListBean.getWhetherGreat() == 1) {
                    opusListBean.setWhetherGreat(2);
                    opusListBean.setPraiseNumber(opusListBean.getPraiseNumber() -1 );
                    // All rows are redrawn so the icon and count show the new state before the
                    // listener is told.
                    ShejiAdapter.this.notifyDataSetChanged();

                    String userId = opusListBean.getUserId();
                    String code = opusListBean.getCode();
                    // The listener is optional; with none set, the toggle stays local.
                    if (mOnCircleListener!= null) {
                        mOnCircleListener.cancle(userId, code);
                    }
                }else {
                    opusListBean.setWhetherGreat(1);
                    opusListBean.setPraiseNumber(opusListBean.getPraiseNumber() +1 );
                    ShejiAdapter.this.notifyDataSetChanged();


                    String userId = opusListBean.getUserId();
                    String code = opusListBean.getCode();
                    if (mOnCircleListener!= null) {
                        mOnCircleListener.circle(userId, code);
                    }

                }
            }
        });

        // This replaces the listener set on the same view above. It opens WorkDetailsActivity
        // with the work's code as "pubcode".
        image_view_renwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkDetailsActivity.class);
                intent.putExtra("pubcode", opusListBean.getCode());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Callback for like toggles: circle runs after a work becomes liked and cancle after it is
     * unliked, each given the work's user id and code.
     */
    public interface OnCircleListener{
        void circle(String userId,String opusCode);
        void cancle(String userId,String opusCode);
    }

    private OnCircleListener mOnCircleListener;

    /**
     * A new listener replaces the previous one; passing null turns reporting off.
     */
    public void setOnCircleListener(OnCircleListener onCircleListener){
        this.mOnCircleListener = onCircleListener;
    }

}
