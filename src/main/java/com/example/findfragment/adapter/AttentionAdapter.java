/*
 * Binds one feed post per row: a three-column grid of its pictures, a rounded avatar, several text
 * fields, a like checkbox and a three-dot menu. BaseAdapter supplies each item and calls
 * getLayoutId for the row layout and bindViewData to fill it. Taps leave the adapter in two ways:
 * some start activities directly with a "code" extra (post detail, poster's page), and others call
 * the two listener interfaces the host sets with setOnCircleListener and setOnCircleListenertwo. A
 * like tap changes the item's count in place, so the number on screen updates without reloading
 * the list.
 */
package com.example.findfragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.findfragment.DynamicContentActivity;
import com.example.findfragment.R;
import com.example.findfragment.UserIdActivity;
import com.example.findfragment.bean.DynamicQueryBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttentionAdapter extends BaseAdapter<DynamicQueryBean.DataBean.RowsBean> {

    private Context context;
    private OnCircleListener mOnCircleListener;
    private OnCircleListenertwo mOnCircleListenertwo;
    /**
     * Shared by all rows and overwritten on every bind, so it only ever holds the most recently
     * bound row's checkbox; the like click handler works on the view passed to onClick instead.
     */
    private CheckBox image_view_dianzan;

    public AttentionAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public int getLayoutId() {
        return R.layout.attention_layout;
    }


    @Override
    protected void bindViewData(BaseViewHolder holder, DynamicQueryBean.DataBean.RowsBean item) {
        RecyclerView recyclerView = holder.get(R.id.recylerview_attention);
        // A new GridLayoutManager and FindAdapter are built on every bind, so a recycled row gets
        // a fresh picture grid rather than the previous item's adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        FindAdapter picAdapter = new FindAdapter(context);
        recyclerView.setAdapter(picAdapter);
        // Pictures arrive as one semicolon-separated string: "a.jpg;b.jpg" gives two cells, and
        // split drops trailing empties, so "a.jpg;" gives one. The fixed-size Arrays.asList result
        // is copied into an ArrayList because setDate takes that type.
        List<String> picUrls = Arrays.asList(item.getPics().split(";"));
        Log.e("aaaaaaaa2", "" + picUrls);
        ArrayList<String> picList = new ArrayList<>(picUrls);
        for (String pic : picList) {
            Log.e("aaaaaaaa", pic + "");
        }
        picAdapter.setDate(picList);

        ImageView image_view_touxiang = holder.get(R.id.image_view_touxiang);
        image_view_touxiang.setScaleType(ImageView.ScaleType.FIT_XY);
        // RoundedCorners(30) rounds the avatar's corners with a 30-pixel radius.
        Glide.with(context).load(item.getUserIcon()).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(image_view_touxiang);
        holder.setText(R.id.text_view_yonghunicheng, item.getNickName());
        holder.setText(R.id.txet_view_neirong, item.getText());
        holder.setText(R.id.text_view_chuangda, "#" + item.getType());
        holder.setText(R.id.text_view_time, item.getCreateDate());
        holder.setText(R.id.text_view_xioaxi_num, item.getCommentNum());
        holder.setText(R.id.text_view_dianzani_num, item.getCollectionNum());
        image_view_dianzan = holder.get(R.id.image_view_dianzan);

        // Compared by equals against the boxed Integer 0: only a value equal to Integer 0 leaves
        // the box unchecked, and any other value checks it.
        if (item.getIsCollection().equals(0)) {
            image_view_dianzan.setChecked(false);
        } else {
            image_view_dianzan.setChecked(true);
        }
        LinearLayout image_view_sandian = holder.get(R.id.image_view_sandian);
        // Each tap builds a new PopupWindow from pop_layouts and anchors it below the three-dot
        // view.
        holder.get(R.id.image_view_sandian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindow mPopupWindow = new PopupWindow(context);
                View popupView = LayoutInflater.from(context).inflate(R.layout.pop_layouts, null);
                TextView jubao = popupView.findViewById(R.id.jubao);
                TextView fenxiang = popupView.findViewById(R.id.fenxiang);
                mPopupWindow.setContentView(popupView);
                mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // With a background set and outside touch enabled, a tap outside the popup
                // dismisses it.
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mPopupWindow.setFocusable(true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                // The x offset is the negated dp_0 dimension in pixels; y stays 0, so the popup
                // sits directly under the anchor.
                mPopupWindow.showAsDropDown(image_view_sandian, -(int) context.getResources().getDimension(R.dimen.dp_0), 0);

                fenxiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // fenxiang sends type 0 and jubao sends type 1, so the listener tells the
                        // two menu entries apart by that int alone; the popup closes after either.
                        mOnCircleListenertwo.circletwo(item.getUserCode(), item.getCode(), 0);
                        mPopupWindow.dismiss();
                    }
                });

                jubao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnCircleListenertwo.circletwo(item.getUserCode(), item.getCode(), 1);
                        mPopupWindow.dismiss();
                    }
                });
            }
        });

        // Tapping anywhere else on the row opens the post detail, keyed by the post's own code.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicContentActivity.class);
                intent.putExtra("code", item.getCode());
                context.startActivity(intent);
            }
        });

        image_view_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the clicked row's own checkbox, already toggled by the tap
                CheckBox dianzan = (CheckBox) v;
                // The count moves one step toward the new state: "12" becomes "13" on check and
                // back to "12" on uncheck. Integer.parseInt throws NumberFormatException if the
                // stored count is not numeric.
                if (dianzan.isChecked()) {
                    int collectionCount = Integer.parseInt(item.getCollectionNum()) + 1;
                    item.setCollectionNum("" + collectionCount);
                    holder.setText(R.id.text_view_dianzani_num, item.getCollectionNum());
                    // The same circle call is made in both branches, so the listener is not told
                    // which way the like went.
                    mOnCircleListener.circle(item.getUserCode(), item.getCode());
                    dianzan.setChecked(true);
                } else {
                    int collectionCount = Integer.parseInt(item.getCollectionNum()) - 1;
                    item.setCollectionNum("" + collectionCount);
                    holder.setText(R.id.text_view_dianzani_num, item.getCollectionNum());
                    mOnCircleListener.circle(item.getUserCode(), item.getCode());
                    dianzan.setChecked(false);
                }

            }
        });

        // The avatar opens the poster's page, passing the user code rather than the post code.
        holder.get(R.id.image_view_touxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserIdActivity.class);
                intent.putExtra("code", item.getUserCode());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Receives each like toggle with the poster's user code and the post code.
     */
    public interface OnCircleListener {
        void circle(String userCode, String dynamicCode);
    }

    public void setOnCircleListener(OnCircleListener onCircleListener) {
        mOnCircleListener = onCircleListener;
    }


    /**
     * Receives a menu choice from the three-dot popup along with its 0 or 1 type.
     */
    public interface OnCircleListenertwo {
        void circletwo(String userCode, String dynamicCode, int type);
    }

    public void setOnCircleListenertwo(OnCircleListenertwo onCircleListenertwo) {
        mOnCircleListenertwo = onCircleListenertwo;
    }
}
