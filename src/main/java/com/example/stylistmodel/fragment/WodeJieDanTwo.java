/*
 * Loads a list of demands filtered by status "4" and shows them in a vertical RecyclerView.
 * initView sets up the list and its WoDeJieDanAdapter. initData reads the saved token and calls
 * xuqiulist, which posts a JSON body with request id 0. The reply comes back through success,
 * which parses it with Gson into ChaXunXuQiuBean and passes the demand list to the adapter.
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
import com.example.stylistmodel.adapter.WoDeJieDanAdapter;
import com.example.stylistmodel.bean.ChaXunXuQiuBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WodeJieDanTwo extends BaseFragment {
    private RecyclerView jiedan_recylerview;
    private WoDeJieDanAdapter woDeJieDanAdapter;
    private String token;
    @Override
    protected void initData() {
        // The token is read from shared preferences under the key "token". xuqiulist sends it as
        // the authorization header, so it must be read before that call.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        xuqiulist();
    }

    @Override
    protected void initView(View view) {
        jiedan_recylerview = get(R.id.jiedan_recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        jiedan_recylerview.setLayoutManager(linearLayoutManager);



        woDeJieDanAdapter = new WoDeJieDanAdapter(getActivity());
        jiedan_recylerview.setAdapter(woDeJieDanAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wodejiedan_two;
    }

    @Override
    public void success(int id, String result) {
        super.success(id, result);
        // Only request id 0, the one xuqiulist posts, is parsed here; replies with any other id
        // get just the base class handling.
        if (id == 0) {
            Gson gson = new Gson();
            ChaXunXuQiuBean chaXunXuQiuBean = gson.fromJson(result, ChaXunXuQiuBean.class);
            // An error reply (code other than 0) has no data and leaves the list as it is.
            if (chaXunXuQiuBean.getCode() != 0) {
                return;
            }
            List<ChaXunXuQiuBean.DataBean.DemandListBean> demandList = chaXunXuQiuBean.getData().getDemandList();
            if (chaXunXuQiuBean.getCode() == 0) {
                toast("成功");
            }
            // This relies on initView having already created woDeJieDanAdapter by the time the
            // reply arrives.
            woDeJieDanAdapter.setList(demandList);


        }
    }
    //查询需求
    public void xuqiulist(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("authorization", token);
        hashMap.put("Content-Type", "application/json");
        // The headers are registered through setHead before the net call, so the post below
        // carries them.
        setHead(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status","4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The request id 0 passed here is what steers the reply into the id == 0 branch of
        // success.
        net(false,false).postraw(0,Api.xuqiulist,body);
    }
}
