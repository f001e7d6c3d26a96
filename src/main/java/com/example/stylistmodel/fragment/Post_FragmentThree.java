/*
 * Lists demand records from Api.xuqiulist for status "4" using PostAdaPterThree in a vertical
 * RecyclerView with R.layout.post_fragment_three. initData reads the stored token and calls
 * xuqiulist. That method sets the authorization and JSON content-type headers through setHead and
 * posts the body under tag 0. success parses a tag-0 reply as ChaXunXuQiuBean, returns on a
 * nonzero code, and otherwise hands the demand list straight to the adapter, unlike the other
 * Post_ fragments, which toast first.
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
import com.example.stylistmodel.adapter.PostAdaPterThree;
import com.example.stylistmodel.bean.ChaXunXuQiuBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Post_FragmentThree extends BaseFragment {
    private String token;
    private RecyclerView post_recylerview;
    private PostAdaPterThree postAdaPterThree;

    @Override
    protected void initData() {
        // Has to precede xuqiulist, which copies this field into the authorization header.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        xuqiulist();
    }

    @Override
    protected void initView(View view) {
        post_recylerview = get(R.id.post_recylerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        post_recylerview.setLayoutManager(manager);
        postAdaPterThree = new PostAdaPterThree(getActivity());
        post_recylerview.setAdapter(postAdaPterThree);
    }

    @Override
    public int getLayoutId() {
        return R.layout.post_fragment_three;
    }

    public void xuqiulist() {
        HashMap<String, String> mapRaw = new HashMap<>();
        mapRaw.put("authorization", token);
        mapRaw.put("Content-Type", "application/json");
        setHead(mapRaw);
        JSONObject object = new JSONObject();
        try {
            // Body becomes {"status":"4"}, serialised by toString below.
            object.put("status", "4");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        //json为String类型的json数据
        RequestBody body = RequestBody.create(JSON, object.toString());
        // The 0 passed here is the what value success tests.
        net(false, false).postraw(0, Api.xuqiulist, body);
    }

    @Override
    public void success(int what, String response) {
        super.success(what, response);
        if (what == 0) {
            Gson gson = new Gson();
            ChaXunXuQiuBean bean = gson.fromJson(response, ChaXunXuQiuBean.class);
            // An error reply (code other than 0) has no data and leaves the list as it is.
            if (bean.getCode() != 0) {
                return;
            }
            // Gson sets this to null when the reply's data has no demand list field, and that null
            // goes to setList unchanged.
            List<ChaXunXuQiuBean.DataBean.DemandListBean> demandList = bean.getData().getDemandList();
            // No toast here.
            postAdaPterThree.setList(demandList);
        }
    }
}
