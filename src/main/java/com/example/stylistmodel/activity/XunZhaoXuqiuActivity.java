/*
 * Lists demands in a vertical list. initData reads the saved token and posts {"status":"1"} with
 * tag 0 to the demand-list endpoint. success parses the reply as ChaXunXuQiuBean and hands its
 * demand list to the adapter that initView attached to the RecyclerView.
 */
package com.example.stylistmodel.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.stylistmodel.R;
import com.example.stylistmodel.adapter.XunZhaoXuQiuAdapter;
import com.example.stylistmodel.bean.ChaXunXuQiuBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class XunZhaoXuqiuActivity extends BaseAppCompatActivity {
    private RecyclerView xun_recylerview;
    private XunZhaoXuQiuAdapter xunZhaoXuQiuAdapter;
    /**
     * Read from shared preferences under "token" and sent as the authorization header.
     */
    private String token;
    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        setShowTitle(false);
        isShowBack(true);
        setTitle("寻找需求");
        // The only request this screen makes, and its reply is the only one success handles.
        xuqiulist();
    }

    @Override
    protected void initView() {
        xun_recylerview = get(R.id.xun_recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        xun_recylerview.setLayoutManager(linearLayoutManager);
        xunZhaoXuQiuAdapter = new XunZhaoXuQiuAdapter(this);
        xun_recylerview.setAdapter(xunZhaoXuQiuAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xun_zhao_xuqiu;
    }

    @Override
    public void success(int what, String result) {
        // The base handler runs first, then only tag 0 is handled.
        super.success(what, result);
        if (what == 0) {
            ChaXunXuQiuBean chaXunXuQiuBean = new Gson().fromJson(result, ChaXunXuQiuBean.class);
            // An error reply (code other than 0) has no data and leaves the list as it is.
            if (chaXunXuQiuBean.getCode() != 0) {
                return;
            }
            ChaXunXuQiuBean.DataBean data = chaXunXuQiuBean.getData();
            List<ChaXunXuQiuBean.DataBean.DemandListBean> demandList = data.getDemandList();
            // This check always passes, because any other code returned above, so every successful
            // load shows the toast.
            if (chaXunXuQiuBean.getCode() == 0) {
                toast("成功");
            }

            // The adapter receives the demand list from a reply with code 0.
            xunZhaoXuQiuAdapter.setList(demandList);
        }
    }

    public void xuqiulist() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            // The only body field is status, set to the string "1".
            jsonObject.put("status", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        net(false, false).postraw(0, Api.xuqiulist, body);
    }
}
