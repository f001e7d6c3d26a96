/*
 * Shows the progress of one requirement, identified by the code extra. initData keeps the code and
 * the saved token and sends one POST with that code. success then fills the title, type and time
 * text views from the reply. Two buttons pass the same code on, either to the requirement detail
 * or to the submission viewer, and close this screen each time. A static weak reference lets
 * finishActivity close the registered instance from elsewhere.
 */
package com.example.stylistmodel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.stylistmodel.R;
import com.example.stylistmodel.bean.XuQiuXqBeanTwo;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

//订单进度
public class OrderScheduleActivity extends BaseAppCompatActivity {
    private TextView xuqiuxq_title;
    private TextView xuqiuxq_leixing;
    private TextView xuqiuxq_shijian;
    private String code;
    /**
     * Set in initData to the current instance; being weak, it lets the activity be collected once
     * nothing else holds it strongly.
     */
    private static WeakReference<OrderScheduleActivity> sActivityRef;

    /**
     * Does nothing when no instance is registered or the registered one has been collected.
     */
    public static void finishActivity() {
        if (null != sActivityRef && null != sActivityRef.get()) {
            sActivityRef.get().finish();
        }
    }

    private String token;

    @Override
    protected void initData() {
        sActivityRef = new WeakReference<>(OrderScheduleActivity.this);
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        // The request goes out before the title bar is set up; its reply reaches success with tag
        // 0.
        xuqiuxq();
        setShowTitle(false);
        isShowBack(true);
        setTitle("订单进度");
    }

    @Override
    protected void initView() {
        xuqiuxq_title = get(R.id.xuqiuxq_title);
        xuqiuxq_leixing = get(R.id.xuqiuxq_leixing);
        xuqiuxq_shijian = get(R.id.xuqiuxq_shijian);
        // Both branches forward the code and then close this screen through the static reference.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.button_chakanxiangqing) {
                    Intent intent = new Intent(OrderScheduleActivity.this, XuQiuXqActivity.class);
                    intent.putExtra("code", code);
                    startActivity(intent);
                    finishActivity();
                } else if (view.getId() == R.id.chakanjiaogao) {
                    Intent intent = new Intent(OrderScheduleActivity.this, ChaKanJiaGaoActivity.class);
                    intent.putExtra("code", code);
                    startActivity(intent);
                    finishActivity();
                }
            }
        }, R.id.button_chakanxiangqing, R.id.chakanjiaogao);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_schedule;
    }

    @Override
    public void success(int tag, String json) {
        super.success(tag, json);
        // Only tag 0 is requested here; the reply must carry a data object whose title, type and
        // appleTime fill the three views bound in initView.
        if (tag == 0) {
            XuQiuXqBeanTwo xuQiuXqBeanTwo = new Gson().fromJson(json, XuQiuXqBeanTwo.class);
            XuQiuXqBeanTwo.DataBean data = xuQiuXqBeanTwo.getData();
            xuqiuxq_title.setText(data.getTitle());
            xuqiuxq_leixing.setText(data.getType());
            xuqiuxq_shijian.setText(data.getAppleTime());
        }
    }

    //订单进度
    public void xuqiuxq() {
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("authorization", token);
        headMap.put("Content-Type", "application/json");
        setHead(headMap);
        // The body is {"requireCode": code}, without the stageFlag used by the submission
        // requests; a null code makes put drop the key.
        JSONObject object = new JSONObject();
        try {
            object.put("requireCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        net(false, false).postraw(0, Api.xuqiuxq, body);
    }
}
