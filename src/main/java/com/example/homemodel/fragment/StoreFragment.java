/*
 * Shows stores in a one-column vertical list. initData loads the saved token and sends the store
 * request, and initView builds the list and its adapter. The reply comes back in success() with id
 * 0, is parsed by Gson into StoreBean, and its rows replace the adapter's contents. success() uses
 * stortAdapter, so initView must have run before the reply is handled.
 */
package com.example.homemodel.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.homefragment.R;
import com.example.homemodel.adapter.StortAdapter;
import com.example.homemodel.goodsbean.StoreBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class StoreFragment extends BaseFragment {
    private RecyclerView stort_recylerview;
    private String token;
    private StortAdapter stortAdapter;

    @Override
    protected void initData() {
        // dianpu() reads this field for its authorization header, so it must be loaded first.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        dianpu();
    }

    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("data");
        }
        stort_recylerview = get(R.id.stort_recylerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Vertical orientation stacks one store per row.
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        stort_recylerview.setLayoutManager(manager);
        stortAdapter = new StortAdapter(getActivity());
        stort_recylerview.setAdapter(stortAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.store_fragment;
    }

    @Override
    public void success(int what, String data) {
        super.success(what, data);
        // Id 0 is the id dianpu() passes to postraw; other ids are ignored.
        if (what == 0) {
            Gson gson = new Gson();
            StoreBean storeBean = gson.fromJson(data, StoreBean.class);
            List<StoreBean.DataBean.RowsBean> rows = storeBean.getData().getRows();
            stortAdapter.setList(rows);

        }
    }

    public void dianpu() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("authorization", token);
        stringStringHashMap.put("Content-Type", "application/json");
        setHead(stringStringHashMap);
        // Nothing is added, so the body is always "{}". It is posted to Api.storlist, not the
        // goods list endpoint.
        JSONObject jsonObject = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        net(false, false).postraw(0, Api.storlist, body);
    }

}
