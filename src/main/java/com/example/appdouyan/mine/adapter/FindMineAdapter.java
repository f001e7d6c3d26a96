/*
 * Binds one feed post per row. It loads the author's avatar and the post picture with rounded
 * corners and fills in name, text, type tag, time and counts. A tap on image_view_sandian opens a
 * popup whose two options report the post to OnCircleListenertwo with type 0 or 1. Toggling the
 * checkbox changes the collection count in the bean and in the row, then reports to
 * OnCircleListener. Row and avatar taps start activities found by class name. Both listeners are
 * stored by their setters and read only when a tap happens, so they must be set before the user
 * interacts with the list.
 */
package com.example.appdouyan.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.FindMineAdapterBean;

/**
 * Each row is a FindMineAdapterBean.DataBean.RowsBean. bindViewData fills a holder from one bean,
 * and getLayoutId names the row layout.
 */
public class FindMineAdapter extends BaseAdapter<FindMineAdapterBean.DataBean.RowsBean> {
    /**
     * Kept for Glide, for inflating the popup, for reading resources and for starting activities.
     */
    private Context context;

    public FindMineAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void bindViewData(final BaseViewHolder holder, final FindMineAdapterBean.DataBean.RowsBean rowsBean) {
        //处理数据
        ImageView image_view_touxiang = holder.get(R.id.image_view_touxiang);
        ImageView image_view_renwu = holder.get(R.id.image_view_renwu);
        image_view_renwu.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each image is loaded by Glide into its own view with 30-pixel rounded corners. Both
        // views are set to FIT_XY, so the picture is stretched to the view's size.
        Glide.with(context).
                load(rowsBean.getUserIcon()).
                apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).
                into(image_view_touxiang);
        image_view_touxiang.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).
                load(rowsBean.getPics()).
                apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).
                into(image_view_renwu);
        holder.setText(R.id.text_view_yonghunicheng, rowsBean.getUserName());
        holder.setText(R.id.txet_view_neirong, rowsBean.getText());
        // The type gets a leading "#", so a type "X" shows as "#X". The counts below are shown as
        // the bean's strings, unchanged.
        holder.setText(R.id.text_view_chuangda, "#" + rowsBean.getType());
        holder.setText(R.id.text_view_time, rowsBean.getCreateDate());
        holder.setText(R.id.text_view_xioaxi_num, rowsBean.getCommentNum());
        holder.setText(R.id.text_view_dianzani_num, rowsBean.getCollectionNum());
        final CheckBox image_view_dianzan = holder.get(R.id.image_view_dianzan);
        final LinearLayout image_view_sandian = holder.get(R.id.image_view_sandian);
        Log.e("imageview",rowsBean.getPics()+"-----"+rowsBean.getUserIcon());
        holder.get(R.id.image_view_sandian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap from pop_layouts, and its two text views
                // become the options.
                final PopupWindow mPopupWindow = new PopupWindow(context);
                View contentView = LayoutInflater.from(context).inflate(R.layout.pop_layouts, null);
                final TextView jubao = contentView.findViewById(R.id.jubao);
                final TextView fenxiang = contentView.findViewById(R.id.fenxiang);
                mPopupWindow.setContentView(contentView);
                mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Focusable and outside-touchable with a transparent background, so a tap outside
                // the popup or the back key closes it.
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mPopupWindow.setFocusable(true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                // The popup drops below image_view_sandian, moved left by the dp_0 dimension in
                // pixels and not moved vertically.
                int offset = (int) context.getResources().getDimension(R.dimen.dp_0);

                mPopupWindow.showAsDropDown(image_view_sandian, -offset, 0);
                fenxiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // fenxiang sends type 0 and jubao sends type 1. Each passes the author's
                        // user code and the post code, then closes the popup.
                        mOnCircleListenertwo.circletwo(rowsBean.getUserCode(),rowsBean.getCode(),0);
                        mPopupWindow.dismiss();
                    }
                });
                jubao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnCircleListenertwo.circletwo(rowsBean.getUserCode(),rowsBean.getCode(),1);
                        mPopupWindow.dismiss();
                    }
                });
            }
        });

        // Only "1" checks the box; any other value, null included, clears it.
        image_view_dianzan.setOnCheckedChangeListener(null);
        image_view_dianzan.setChecked("1".equals(rowsBean.getIsCollection()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The post code goes in "code" and the author's user code in "usercode". If
                    // the class is missing, only the stack trace is printed.
                    Intent intent = new Intent(context, Class.forName("com.example.findfragment.DynamicContentActivity"));
                    intent.putExtra("code", rowsBean.getCode());
                    intent.putExtra("usercode", rowsBean.getUserCode());
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        // Attached only after setChecked above, so restoring the state during binding does not run
        // this code or change the count. Only a user toggle does.
        image_view_dianzan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // The count must parse as a decimal integer, or parseInt throws. Checking
                    // turns "5" into "6" and unchecking turns it back into "5". The bean is
                    // updated before the text, so a later rebind shows the same number.
                    int i=Integer.parseInt(rowsBean.getCollectionNum());
                    i+=1;
                    rowsBean.setCollectionNum(i+"");
                    holder.setText(R.id.text_view_dianzani_num, rowsBean.getCollectionNum());
                    // Both branches call circle with the same two codes and no checked flag, so
                    // the receiver is not told which way the toggle went.
                    mOnCircleListener.circle(rowsBean.getUserCode(),rowsBean.getCode());
                }else {
                    int i = Integer.parseInt(rowsBean.getCollectionNum());
                    i-=1;
                    rowsBean.setCollectionNum(i+"");
                    holder.setText(R.id.text_view_dianzani_num, rowsBean.getCollectionNum());
                    mOnCircleListener.circle(rowsBean.getUserCode(),rowsBean.getCode());
                }
            }
        });
        // Avatar tap opens the user page by class name, passing icon, name and the author's user
        // code as extras.
        holder.get(R.id.image_view_touxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(context, Class.forName("com.example.findfragment.UserIdActivity"));
                    intent.putExtra("touxiang",rowsBean.getUserIcon());
                    intent.putExtra("name",rowsBean.getUserName());
                    intent.putExtra("code",rowsBean.getUserCode());
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    //点赞
    public interface OnCircleListener {
        void circle(String userCode, String dynamicCode);
    }
    private OnCircleListener mOnCircleListener;
    public void setOnCircleListener(OnCircleListener mOnCircleListener) {
        this.mOnCircleListener = mOnCircleListener;
    }
    //举报分享
    public interface OnCircleListenertwo {
        void circletwo(String userCode, String dynamicCode,int type);
    }
    private OnCircleListenertwo mOnCircleListenertwo;
    public void setOnCircleListenertwo(OnCircleListenertwo mOnCircleListenertwo) {
        this.mOnCircleListenertwo = mOnCircleListenertwo;
    }
    @Override
    public int getLayoutId() {
        // Row layout inflated by the base adapter for each item.
        return R.layout.findfragment_adapter_item;
    }
}
