/*
 * Lists the orders with status 30 and lets the user confirm that one was received. A tap in the
 * adapter passes an order code to circle(), which stores it in ordernos and opens a dialog with a
 * password field. When input is complete, the MD5 hash of the entered text is stored, and commit()
 * posts it with the order code under request code 1. The order list itself loads under request
 * code 0. success() routes each reply by that code: for code 1, a zero reply code opens
 * AllActivity, and any other code shows the server's description as a toast.
 */
package com.example.appdouyan.mine.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lp.input_library.BorderPWEditText;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.MD5;
import com.ralravan.ming.base.SuccesBean;
import com.ralravan.ming.base.dialog.AlertUtil;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.AllActivity;
import com.example.appdouyan.mine.adapter.DaiShouHuoAdapter;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiShouHuoFragment extends BaseFragment {
    private RecyclerView daishouhuo_recyler;
    private DaiShouHuoAdapter daiShouHuoAdapter;
    private String token;
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * The order status sent with the list request; it selects which orders this list shows.
     */
    private int orderStatus = 30;
    /**
     * The order code from the last tap in the list; it is written in circle() and read by
     * commit().
     */
    private String ordernos;
    private BorderPWEditText borderPWEditText;
    /**
     * Holds only the MD5 hash of the entered password; the plain text is never stored in a field.
     */
    private String hashedPwd;

    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        daishouhuo();
    }

    @Override
    protected void initView(View view) {
        daishouhuo_recyler = get(R.id.daishouhuo_recyler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        daishouhuo_recyler.setLayoutManager(layoutManager);
        daiShouHuoAdapter = new DaiShouHuoAdapter(getActivity());
        daishouhuo_recyler.setAdapter(daiShouHuoAdapter);
        // Each tap both records the order code and opens a new confirmation dialog, so ordernos
        // always matches the dialog most recently opened.
        daiShouHuoAdapter.setOnCircleListener(new DaiShouHuoAdapter.OnCircleListener() {
            @Override
            public void circle(String orderCode) {
                ordernos = orderCode;
                confirmreceipt();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.daishouhuo_fragment;
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // Code 0 is the order list from daishouhuo(); code 1 is the reply to commit().
        if (requestCode == 0) {
            Gson gson = new Gson();
            DaiFuKuanBean daiFuKuanBean = gson.fromJson(result, DaiFuKuanBean.class);
            // An error reply (reply code other than 0) carries no list and leaves the rows as they are.
            if (daiFuKuanBean.getCode() == 0) {
                DaiFuKuanBean.DataBean data = daiFuKuanBean.getData();
                List<DaiFuKuanBean.DataBean.OrderListBean> orderList = data.getOrderList();
                daiShouHuoAdapter.setList(orderList);
            }
        } else  if (requestCode == 1) {
            // Logs the raw confirm reply before it is parsed.
            Log.e("dddmuy",result);
            Gson gson = new Gson();
            SuccesBean succesBean = gson.fromJson(result, SuccesBean.class);
            if (succesBean.getCode() == 0) {
                // After a successful confirm, AllActivity is started; this fragment's list is not
                // reloaded here.
                Intent quanb = new Intent(getActivity(), AllActivity.class);
                startActivity(quanb);
            } else {
                // A failed confirm leaves the dialog flow with only this toast of the server's
                // description.
                toast(succesBean.getDes());
            }
         }
    }

    public void daishouhuo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent as JSON strings: "1", "20" and "30".
            jsonObject.put("pageNo", "" + pageNo);
            jsonObject.put("pageSize", "" + pageSize);
            jsonObject.put("orderStatus", "" + orderStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody create = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        // Request code 0 makes success() parse this reply as the order list.
        net(false, false).postraw(0, Api.dingdanchaxun, create);
    }

    public void confirmreceipt() {
        // alertWindow() returns the dialog's inflated view, and the password field is found inside
        // that view rather than in the fragment's layout.
        View goodsConfirmreceipt = AlertUtil.alertWindow(getActivity(), R.layout.alert_window_confirmreceipt);
        borderPWEditText = goodsConfirmreceipt.findViewById(R.id.BorderPWEditText);
        borderPWEditText.setmInputOverListener(new BorderPWEditText.InputOverListener() {
            @Override
            public void InputOver(String text) {
                // Only the MD5 hash of the entered text is sent; it is kept in hashedPwd for
                // commit() to read.
                hashedPwd = MD5.md5(text);
                commit();
            }

            // InputHint gives hint text from the input widget, which is shown as a long toast.
            @Override
            public void InputHint(String text) {
                Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
            }
        });
    }
    public void commit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values come from earlier steps: ordernos from the list tap and hashedPwd from the
            // password input, so commit() must not run before them.
            jsonObject.put("orderCode", ordernos);
            jsonObject.put("secondaryPassword", hashedPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody create = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        // Request code 1 sends this reply to the confirm branch of success().
        net(false, false).postraw(1, Api.commit, create);
    }
}
