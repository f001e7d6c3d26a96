/*
 * Shows a vertical list filled from one POST to Api.jiedanwang. initView builds the RecyclerView
 * and its JieDanWangAdapter. initData reads the stored token, sets the authorization and
 * content-type headers, and posts an empty JSON body under request tag 0. When success sees tag 0,
 * it parses the reply with Gson into JieDanWangBean and hands the data rows to the adapter. The
 * adapter field is assigned only in initView, so that method must have run before a reply arrives.
 */
package com.example.stylistmodel.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.stylistmodel.R;
import com.example.stylistmodel.adapter.JieDanWangAdapter;
import com.example.stylistmodel.bean.JieDanWangBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class Fragment1 extends BaseFragment {
    private String token;
    private RecyclerView jiedan_recylerview;
    private JieDanWangAdapter jieDanWangAdapter;

    @Override
    protected void initData() {
        // Read from shared preferences under key "token" and sent unchanged as the authorization
        // header value.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        HashMap<String, String> mapRaw = new HashMap<>();
        mapRaw.put("authorization", token);
        mapRaw.put("Content-Type", "application/json");
        setHead(mapRaw);
        // An empty JSONObject serialises to {}, so the posted body is just {}.
        JSONObject object = new JSONObject();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        //json为String类型的json数据
        RequestBody body = RequestBody.create(JSON, object.toString());
        // Tag 0 marks this reply for the what check in success.
        net(false, false).postraw(0, Api.jiedanwang, body);
    }

    @Override
    protected void initView(View view) {
        jiedan_recylerview = get(R.id.jiedanwang_recylerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        jiedan_recylerview.setLayoutManager(manager);
        jieDanWangAdapter = new JieDanWangAdapter(getActivity());
        jiedan_recylerview.setAdapter(jieDanWangAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment;
    }

    @Override
    public void success(int what, String response) {
        super.success(what, response);
        if (what == 0) {
            Gson gson = new Gson();
            JieDanWangBean bean = gson.fromJson(response, JieDanWangBean.class);
            List<JieDanWangBean.DataBean.RowsBean> list = bean.getData().getRows();
            jieDanWangAdapter.setList(list);
        }
    }
}
