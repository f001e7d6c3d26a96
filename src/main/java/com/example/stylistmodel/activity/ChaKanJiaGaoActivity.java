/*
 * Shows one submission for the requirement whose code comes from the launching Intent. initData
 * keeps that code and the saved token, then sends two POSTs with the same body to the same
 * endpoint. success tells the replies apart by tag: reply 0 fills three text views and reply 1
 * fills the fabric list adapter. All three buttons close the screen, and one first opens the
 * requirement detail. A static weak reference lets finishActivity close the registered instance
 * from elsewhere.
 */
package com.example.stylistmodel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.stylistmodel.R;
import com.example.stylistmodel.adapter.ChaShuXingAdapter;
import com.example.stylistmodel.bean.ChaKanJiaoGaoBean;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChaKanJiaGaoActivity extends BaseAppCompatActivity {
    private RecyclerView shuxing_recylerview;
    private ChaShuXingAdapter chaShuXingAdapter;
    private String code;
    private String token;
    private TextView ppmc;
    private TextView ys;
    private TextView fg;
    /**
     * Holds the instance that last ran initData; because the reference is weak, it does not keep a
     * finished activity in memory.
     */
    private static WeakReference<ChaKanJiaGaoActivity> sActivityRef;

    /**
     * Does nothing when no instance has registered or the registered one has been collected;
     * otherwise it finishes that instance, which may be newer than the caller.
     */
    public static void finishActivity() {
        if (null != sActivityRef && null != sActivityRef.get()) {
            sActivityRef.get().finish();
        }
    }

    @Override
    protected void initData() {
        // Registered before the requests go out, so finishActivity can reach this screen while
        // they are pending.
        sActivityRef = new WeakReference<>(ChaKanJiaGaoActivity.this);
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        // The token is read from shared preferences under the key "token" and sent as the
        // authorization header of both requests.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        setShowTitle(false);
        isShowBack(true);
        setTitle("查看交稿");
        // Both calls send identical bodies; only the tag differs, and it decides which branch of
        // success handles each reply.
        chakan();
        chakanShuXing();
    }

    @Override
    protected void initView() {
        shuxing_recylerview = get(R.id.shuxing_recylerview);
        ppmc = get(R.id.ppmc);
        ys = get(R.id.ys);
        fg = get(R.id.fg);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChaKanJiaGaoActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shuxing_recylerview.setLayoutManager(linearLayoutManager);
        chaShuXingAdapter = new ChaShuXingAdapter(ChaKanJiaGaoActivity.this);
        shuxing_recylerview.setAdapter(chaShuXingAdapter);
        // One listener serves the three ids listed after it, and every branch ends by finishing
        // this screen.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.buttontwo_chakanxiangqing) {
                    Intent intent = new Intent(ChaKanJiaGaoActivity.this, XuQiuXqActivity.class);
                    intent.putExtra("code", code);
                    startActivity(intent);
                    // The same code is passed on so the detail screen loads the same requirement.
                    finishActivity();
                } else if (view.getId() == R.id.tongguo) {
                    finishActivity();
                } else if (view.getId() == R.id.butongguo) {
                    finishActivity();
                }
            }
        }, R.id.buttontwo_chakanxiangqing, R.id.tongguo, R.id.butongguo);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_cha_kan_jia_gao;
    }

    @Override
    public void success(int tag, String json) {
        super.success(tag, json);
        // Gson maps each reply onto ChaKanJiaoGaoBean, and every field used comes from its data
        // object; the views and adapter must already be bound by initView when a reply arrives.
        if (tag == 0) {
            ChaKanJiaoGaoBean chaKanJiaoGaoBean = new Gson().fromJson(json, ChaKanJiaoGaoBean.class);
            ChaKanJiaoGaoBean.DataBean data = chaKanJiaoGaoBean.getData();
            ppmc.setText(data.getBrandName());
            ys.setText(data.getColor());
            fg.setText(data.getStyle());
        } else if (tag == 1) {
            ChaKanJiaoGaoBean chaKanJiaoGaoBean = new Gson().fromJson(json, ChaKanJiaoGaoBean.class);
            ChaKanJiaoGaoBean.DataBean data = chaKanJiaoGaoBean.getData();
            // The fabric list from the reply is handed to the adapter as it is.
            List<ChaKanJiaoGaoBean.DataBean.FabricListBean> fabricList = data.getFabricList();
            chaShuXingAdapter.setList(fabricList);
        }
    }

    //    交稿
    public void chakan() {
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("authorization", token);
        headMap.put("Content-Type", "application/json");
        setHead(headMap);
        // Builds {"requireCode": code, "stageFlag": "1"}; if the Intent had no code,
        // JSONObject.put with a null value drops the key instead of sending null.
        JSONObject object = new JSONObject();
        try {
            object.put("requireCode", code);
            object.put("stageFlag", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent as UTF-8 JSON, matching the Content-Type header set above.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // Tag 0 routes the reply to the branch that fills ppmc, ys and fg.
        net(false, false).postraw(0, Api.chakanjiaogao, body);
    }

    public void chakanShuXing() {
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("authorization", token);
        headMap.put("Content-Type", "application/json");
        setHead(headMap);
        JSONObject object = new JSONObject();
        try {
            object.put("requireCode", code);
            object.put("stageFlag", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // Tag 1 routes the reply to the branch that loads the fabric list.
        net(false, false).postraw(1, Api.chakanjiaogao, body);
    }
}
