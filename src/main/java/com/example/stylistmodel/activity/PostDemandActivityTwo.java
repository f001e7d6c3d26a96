/*
 * Second step of a demand-posting form: it gathers form text, plus a designer level and a colour
 * picked from dropdown popups, and passes all of it as Intent extras to PostDemandActivityThree
 * before closing itself. The level, colour and fabric pickers follow one pattern. Each is a
 * PopupWindow holding a RecyclerView with an AddAddressAdapters of fixed AddAddressBean entries,
 * and its item callback writes the chosen name into a field and dismisses the popup. The custom
 * colour entry opens a colour-wheel dialog that tints the colour label. fabuxuqiu posts a
 * parameter map built from the same fields to the demand-add endpoint.
 */
package com.example.stylistmodel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.example.stylistmodel.R;
import com.example.stylistmodel.adapter.AddAddressAdapter;
import com.example.stylistmodel.adapter.AddAddressAdapters;
import com.example.stylistmodel.bean.AddAddressBean;
import com.skydoves.colorpickerpreference.ColorEnvelope;
import com.skydoves.colorpickerpreference.ColorListener;
import com.skydoves.colorpickerpreference.ColorPickerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostDemandActivityTwo extends BaseAppCompatActivity {
    /**
     * Holds the most recent instance registered in initData. It is weak so a finished activity can
     * still be garbage-collected. A newer instance replaces an older one, so finishActivity only
     * reaches the latest.
     */
    private static WeakReference<PostDemandActivityTwo> sActivityRef;

    /**
     * Closes the registered instance if it is still alive, and does nothing when none was
     * registered or it was already collected. It is static so callers need no reference to the
     * activity.
     */
    public static void finishActivity() {
        if (sActivityRef != null && sActivityRef.get() != null) {
            sActivityRef.get().finish();
        }
    }

    @Override
    protected void initData() {
        // This registration is what makes finishActivity work; before initData runs,
        // finishActivity does nothing.
        sActivityRef = new WeakReference<>(this);
        setShowTitle(false);
        isShowBack(true);
        setTitle("发布需求");
    }

    private EditText pinpaimingcheng, qingshuru, fengge,qingshurubeizhu,baojia;
    private Button tianjia;
    /**
     * These labels show the level and colour chosen in the popups, and their text is what gets
     * forwarded. The color label's background also carries any tint picked on the colour wheel.
     */
    private TextView level,color;
    private EditText mianliaoshuxing,edit_text_title,edit_text_iphone;
    /**
     * These rows open the level and colour popups and act as the popups' anchors.
     */
    private RelativeLayout dengji,yanse;
    private ImageView image_view_logoAddress;

    @Override
    protected void initView() {
        pinpaimingcheng = get(R.id.edit_text_brandName);
        dengji = get(R.id.designerGrade);
        level = get(R.id.level);
        yanse = get(R.id.yanse);
        color = get(R.id.color);
        mianliaoshuxing = get(R.id.fabric);
        qingshuru = get(R.id.ratio);
        tianjia = get(R.id.tianjia);
        fengge = get(R.id.style);
        edit_text_title = get(R.id.edit_text_title);
        edit_text_iphone = get(R.id.edit_text_iphone);
        image_view_logoAddress = get(R.id.image_view_logoAddress);
        // One listener serves all four view ids passed after it and branches on the id of the
        // clicked view.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.two_next) {
                    // Each extra is the current text of a field, so an empty field is sent as an
                    // empty string, not left out. Both lianxiren and lianxi carry the phone
                    // field's text.
                    Intent intent = new Intent(PostDemandActivityTwo.this,PostDemandActivityThree.class);
                    intent.putExtra("biaoti",edit_text_title.getText().toString());
                    intent.putExtra("mingcheng",pinpaimingcheng.getText().toString());
                    intent.putExtra("lianxiren",edit_text_iphone.getText().toString());
                    intent.putExtra("level",level.getText().toString());
                    intent.putExtra("shuxing",mianliaoshuxing.getText().toString());
                    intent.putExtra("zhanbi",qingshuru.getText().toString());
                    intent.putExtra("fengge",fengge.getText().toString());
                    intent.putExtra("lianxi",edit_text_iphone.getText().toString());
                    intent.putExtra("color",color.getText().toString());
                    startActivity(intent);
                    // Finishing right after starting the next step takes this screen off the back
                    // stack, so pressing back in step three does not return here.
                    finishActivity();
                    return;
                }else if (view.getId() == R.id.designerGrade) {
                    level();
                    return;
                } else if (view.getId() == R.id.yanse) {
                    color();
                    return;
                } else if (view.getId() == R.id.tianjia) {
                }

            }
        }, R.id.two_next, R.id.designerGrade,R.id.yanse,R.id.tianjia);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_demand_two;
    }

    //设计师等级
    public   void level(){
        // A new popup and adapter are built on every tap, so nothing is kept between openings.
        PopupWindow mPopupWindow = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_layouts, null);
        RecyclerView rvContent = popView.findViewById(R.id.recycler_view_pops);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(mLayoutManager);
        AddAddressAdapters adapter = new AddAddressAdapters(this);
        rvContent.setAdapter(adapter);

        ArrayList<AddAddressBean> list = new ArrayList<AddAddressBean>();
        // Builds four entries with ids "0" to "3" and codes lv1 to lv4; for example, i = 2 gives
        // id "2" and code lv3.
        for (int i = 0; i < 4; i++) {
            AddAddressBean bean = new AddAddressBean();
            bean.setId(i + "");
            if (i == 0) {
                bean.setCode("lv1");
            } else if (i == 1) {
                bean.setCode("lv2");
            } else if (i == 2) {
                bean.setCode("lv3");
            } else if (i == 3) {
                bean.setCode("lv4");
            } else if (i == 4) {
                bean.setCode("lv5");
            }else if (i == 5) {
                bean.setCode("lv6");
            }
            list.add(bean);
        }
        adapter.setList(list);

        mPopupWindow.setContentView(popView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it. Focusable lets the popup take key events such as back.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Drops the list below the level row, shifted left by the dp_0 dimension and with no
        // vertical offset.
        mPopupWindow.showAsDropDown(dengji,-(int) getResources().getDimension(R.dimen.dp_0),0);

        // The callback writes the chosen name into the level label and closes the popup. That
        // label text is what step three receives as the level extra.
        adapter.setOnItemClickListener(new AddAddressAdapter.OnItemClickListener() {
            @Override
            public void setData(String name, String code) {
                level.setText(name);
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * The colour wheel of the most recently opened picker dialog, replaced each time dialog_color
     * runs.
     */
    private ColorPickerView colorView;
    //    颜色
    public   void color(){


        PopupWindow mPopupWindow = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_layouts, null);
        RecyclerView rvContent = popView.findViewById(R.id.recycler_view_pops);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(mLayoutManager);
        AddAddressAdapters adapter = new AddAddressAdapters(this);
        rvContent.setAdapter(adapter);

        ArrayList<AddAddressBean> list = new ArrayList<AddAddressBean>();
        // Seven entries with ids "0" to "6"; the last one, 自定义, stands for a custom colour rather
        // than a named one.
        for (int i = 0; i < 7; i++) {
            AddAddressBean bean = new AddAddressBean();
            bean.setId(i + "");
            if (i == 0) {
                bean.setCode("红色");
            } else if (i == 1) {
                bean.setCode("蓝色");
            } else if (i == 2) {
                bean.setCode("白色");
            } else if (i == 3) {
                bean.setCode("粉色");
            } else if (i == 4) {
                bean.setCode("紫色");
            }else if (i == 5) {
                bean.setCode("橙色");
            }else if (i == 6) {
                bean.setCode("自定义");
            }
            list.add(bean);
        }
        adapter.setList(list);

        mPopupWindow.setContentView(popView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Anchored under the colour row with the same offsets as the level popup.
        mPopupWindow.showAsDropDown(yanse,-(int) getResources().getDimension(R.dimen.dp_0),0);

        adapter.setOnItemClickListener(new AddAddressAdapter.OnItemClickListener() {
            @Override
            public void setData(String name, String code) {
                // Only the text changes here; the label's background colour is set by the picker
                // dialog, which the "自定义" entry opens.
                color.setText(name);
                // The popup closes before the dialog opens, so the two are never shown together.
                mPopupWindow.dismiss();
                if ("自定义".equals(name)) {
                    dialog_color();
                }
            }
        });
    }

    //取色盘弹框
    private void  dialog_color(){
        toast("打开取色盘");
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_qusepan, null);
        // show() both builds and displays the dialog. The view is inflated without a parent
        // because the dialog supplies its own container.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
        view.findViewById(R.id.text_quxiao).setOnClickListener(    new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel resets the colour label's background to white but leaves its 自定义 text as
                // the list callback set it.
                color.setBackgroundColor(Color.parseColor("#ffffff"));
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.text_queding).setOnClickListener(    new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only closes the dialog, because the colour listener below has already
                // applied the tint live.
                dialog.dismiss();
            }
        });
        colorView = view.findViewById(R.id.colorView);
        colorView.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(ColorEnvelope colorEnvelope) {
                // Fires on each selection on the wheel, so the label follows the latest colour,
                // not only the final one.
                color.setBackgroundColor(colorEnvelope.getColor());
            }
        });
    }

    //面料属性选择框
    public   void shuxing(){
        // A fabric picker built like the level popup, but anchored under the add button and
        // writing into the fabric field.
        PopupWindow mPopupWindow = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_layouts, null);
        RecyclerView rvContent = popView.findViewById(R.id.recycler_view_pops);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(mLayoutManager);
        AddAddressAdapters adapter = new AddAddressAdapters(this);
        rvContent.setAdapter(adapter);

        ArrayList<AddAddressBean> list = new ArrayList<AddAddressBean>();
        // Four entries, with codes 棉, 绒, 丝 and 滑 for i = 0 to 3.
        for (int i = 0; i < 4; i++) {
            AddAddressBean bean = new AddAddressBean();
            bean.setId(i + "");
            if (i == 0) {
                bean.setCode("棉");
            } else if (i == 1) {
                bean.setCode("绒");
            } else if (i == 2) {
                bean.setCode("丝");
            } else if (i == 3) {
                bean.setCode("滑");
            } else if (i == 4) {
                bean.setCode("棉");
            }else if (i == 5) {
                bean.setCode("皮");
            }else if (i == 6) {
                bean.setCode("自定义");
            }
            list.add(bean);
        }
        adapter.setList(list);

        mPopupWindow.setContentView(popView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(tianjia,-(int) getResources().getDimension(R.dimen.dp_0),0);

        adapter.setOnItemClickListener(new AddAddressAdapter.OnItemClickListener() {
            @Override
            public void setData(String name, String code) {
                // Replaces whatever was typed in the fabric field with the chosen name.
                mianliaoshuxing.setText(name);
                mPopupWindow.dismiss();
            }
        });

    }

    //发布需求获取表格信息
    public  void fabuxuqiu(){
        // Each value is the field's text at the moment of the call, with no validation or
        // trimming.
        String brandName = pinpaimingcheng.getText().toString();//品牌名称
        String ratio = qingshuru.getText().toString();//运营类型占比
        String style = fengge.getText().toString();//风格
        String remarks = qingshurubeizhu.getText().toString();//需求备注
        String price = baojia.getText().toString();//价格
        String color1 = color.getText().toString();//颜色
        String level1 = level.getText().toString();//设计师等级
        String mianliaoshuxing1 = mianliaoshuxing.getText().toString();//面料属性
        Map<String, String> params = new HashMap<>();
        // logoAddress and bannerAddress are fixed strings and are not taken from the form or the
        // logo image view.
        params.put("logoAddress", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1586616142285&di=2b59299bce21336be9038b949e8787c3&imgtype=0&src=http%3A%2F%2Fimg.jk51.com%2Fimg_jk51%2F235280139.jpeg");//logo地址
        params.put("designerGrade",level1);//设计师等级
        params.put("brandName",brandName);//品牌名称
        params.put("color",color1);//颜色
        params.put("style",style);//风格
        params.put("price",price);//价格
        params.put("mainFabric",mianliaoshuxing1);//面料属性
        params.put("bannerAddress", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1586617186978&di=d3a9bb1620cefb993f478c810c01f40e&imgtype=0&src=http%3A%2F%2Fdik.img.kttpdq.com%2Fpic%2F160%2F111422%2F6474bdadb88aea64_1680x1050.jpg");//首图地址
        params.put("ratio",ratio);//运营类型占比
        // fabricId and userId are always "1", whatever the user entered.
        params.put("fabricId","1");//面料ID
        params.put("userId","1");//用户Id

        // Request code 0 tags this post's reply for the base class callbacks.
        net(false, false).post(0, Api.xuqiuadd, params);
    }

}
