/*
 * Shows the orders whose status is 60 in a vertical list. initView() builds the list and its
 * adapter. initData() reads the saved token and posts one request for the first page, with up to
 * 20 orders, under request code 0. success() parses that reply and gives its order list to the
 * adapter, so the adapter from initView() must exist before a reply arrives.
 */
package com.example.appdouyan.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.adapter.DaiPingJiaAdapter;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiPingJiaFragment extends BaseFragment {
    private RecyclerView daipingjia_recyler;
    private DaiPingJiaAdapter daiPingJiaAdapter;
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * The order status sent in the request body; it selects which orders the server returns to
     * this list.
     */
    private int orderStatus = 60;
    private String token;

    @Override
    protected void initData() {
        // The token is read before daipingjia() runs, because that request sends it as the
        // authorization header.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        daipingjia();
    }

    @Override
    protected void initView(View view) {
        daipingjia_recyler = get(R.id.daipingjia_recyler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        daipingjia_recyler.setLayoutManager(layoutManager);
        daiPingJiaAdapter = new DaiPingJiaAdapter(getActivity());
        daipingjia_recyler.setAdapter(daiPingJiaAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.daipingjia_fragment;
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // Request code 0 is the only one this fragment sends, from daipingjia(); replies with other
        // codes get only the base class handling.
        if (requestCode == 0) {
            Gson gson = new Gson();
            // The reply is read with the same bean type used for other order lists, so it is
            // expected to hold data.orderList.
            DaiFuKuanBean daiFuKuanBean = gson.fromJson(result, DaiFuKuanBean.class);
            DaiFuKuanBean.DataBean data = daiFuKuanBean.getData();
            List<DaiFuKuanBean.DataBean.OrderListBean> orderList = data.getOrderList();
            daiPingJiaAdapter.setList(orderList);

        }
    }

    public void daipingjia() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        // The headers are set before net() builds the request, so the token and content type go
        // out with it.
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            // Each value is sent as a JSON string, not a number: "" + pageNo turns 1 into "1", and
            // likewise "20" and "60".
            jsonObject.put("pageNo", "" + pageNo);
            jsonObject.put("pageSize", "" + pageSize);
            jsonObject.put("orderStatus", "" + orderStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody create = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        // Request code 0 is the value success() checks to route this reply.
        net(false, false).postraw(0, Api.pingjia, create);
    }
}
