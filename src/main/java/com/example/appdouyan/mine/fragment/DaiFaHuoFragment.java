/*
 * Lists the orders whose status is 20 in a vertical RecyclerView. initData reads the saved token
 * and calls daifahuo, which posts page 1 of up to 20 orders with orderStatus 20 under request code
 * 0. success parses the reply as a DaiFuKuanBean and hands its order list to the adapter. The
 * fragment sends no other request, and no row listeners are set here.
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
import com.example.appdouyan.mine.adapter.DaiFaHuoAdapter;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部订单  待发货
 */
public class DaiFaHuoFragment  extends BaseFragment {
    private RecyclerView daifahuo_recyler;
    private String token;
    private int pageNo=1;
    private int pageSize=20;
    /**
     * Sent as a number while pageNo and pageSize go out as strings; the pending-payment tab sends
     * 10 to the same endpoint and the all-orders list sends no status.
     */
    private int orderStatus=20;
    private DaiFaHuoAdapter daiFaHuoAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.daifahuo_fragment;
    }

    @Override
    protected void initData() {
        token= SharedPreUtils.getString(AbnerApplication.app,"token");
        // The token is read first because daifahuo() puts it in the authorization header.
        daifahuo();
    }


    @Override
    protected void initView(View view) {
        daifahuo_recyler=get(R.id.daifahuo_recyler);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        daifahuo_recyler.setLayoutManager(linearLayoutManager);
        daiFaHuoAdapter = new DaiFaHuoAdapter(getActivity());
        daifahuo_recyler.setAdapter(daiFaHuoAdapter);
    }
    /**
     * super.success runs first for every reply; only request code 0 is parsed here.
     */
    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        if (requestCode==0){
            DaiFuKuanBean daiFuKuanBean = new Gson().fromJson(result, DaiFuKuanBean.class);
            // An error reply (reply code other than 0) carries no list and leaves the rows as they are.
            if (daiFuKuanBean.getCode() == 0) {
                List<DaiFuKuanBean.DataBean.OrderListBean> orderList = daiFuKuanBean.getData().getOrderList();
                daiFaHuoAdapter.setList(orderList);
            }
        }
    }
    /**
     * 待发货
     */
    public void daifahuo(){
        // Puts the token and JSON content type in the headers, then builds
        // {"pageNo":"1","pageSize":"20","orderStatus":20}; a JSONException is only printed and the
        // body is sent with whatever keys were added.
        HashMap<String,String>head=new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject=new JSONObject();

        try {
            jsonObject.put("pageNo",pageNo+"");
            jsonObject.put("pageSize",pageSize+"");
            jsonObject.put("orderStatus",orderStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.dingdanchaxun, requestBody);
    }

}
