/*
 * Footprint screen that fetches a per-day list of goods and posts a goods code to the collection
 * endpoint when its cell is ticked. initData reads the stored token and calls foot, which posts to
 * Api.zuji with request type 0. initView builds a vertical list backed by ZuJiAdapter and
 * registers the callback that posts to Api.collection with type 1. The base class returns both
 * replies through success, which tells them apart only by that type number.
 */
package com.example.appdouyan.mine.zuji;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.zuji.adapter.ZuJiAdapter;
import com.example.appdouyan.mine.zuji.adapter.ZuJiAdapterTwo;
import com.example.appdouyan.mine.zuji.bean.FootBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FootprintActivity extends BaseAppCompatActivity {

    private RecyclerView recylerview_zuji;
    private int startPage=1;
    private int pageSize=20;
    private String token;
    private ZuJiAdapter zuJiAdapter;

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("足迹");
        // The token is read once here, and both requests send it as the authorization header, so a
        // token saved after this screen opens is not used until the screen is created again.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        foot();
    }

    @Override
    protected void initView() {
        recylerview_zuji = get(R.id.recylerview_zuji);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recylerview_zuji.setLayoutManager(linearLayoutManager);
        zuJiAdapter = new ZuJiAdapter(this);
        recylerview_zuji.setAdapter(zuJiAdapter);

        zuJiAdapter.setOnCircleListener(new ZuJiAdapterTwo.OnCircleListener() {
            @Override
            public void circle(String goodsCode) {
                HashMap<String, String> heads = new HashMap<>();
                heads.put("authorization", token);
                heads.put("Content-Type", "application/json");
                // Headers are rebuilt and set before each post because foot and this callback each
                // pass their own map to setHead.
                setHead(heads);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("goodsCode", goodsCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                net(false, false).postraw(1, Api.collection, requestBody);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_footprint;
    }

    @Override
    public void success(int type, String data) {
        super.success(type, data);
        if (type == 0) {
            // Type 0 is foot's reply: Gson maps it to FootBean and each day entry becomes one row
            // of the outer list, which assumes the JSON carries data and footPrintDayList; success
            // also relies on zuJiAdapter, which initView creates.
            FootBean footBean = new Gson().fromJson(data, FootBean.class);
            List<FootBean.DataBean.FootPrintDayListBean> footPrintDayListBeans = footBean.getData().getFootPrintDayList();
            zuJiAdapter.setList(footPrintDayListBeans);
        } else if (type == 1) {

            // Type 1 is the collection reply, which is only logged.
            Log.e("dddddwa", data);
        }

    }

    public void foot() {
        HashMap<String, String> heads = new HashMap<>();
        heads.put("authorization", token);
        heads.put("Content-Type", "application/json");
        setHead(heads);
        JSONObject jsonObject = new JSONObject();
        // The body is an empty JSON object, serialised as {}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.zuji, requestBody);
    }

}
