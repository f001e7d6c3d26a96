/*
 * Shows the signed-in user's orders with no status filter and lets each row cancel, delete or
 * confirm receipt of its order. initData reads the saved token and calls quanbu, which posts page
 * 1 of up to 20 orders under request code 0, and success fills the adapter from that reply. The
 * row listeners set in initView send requests under codes 3 (cancel), 1 (delete) and 4 (confirm),
 * and a reply code of 0 on any of them reloads the list through quanbu. Confirming goes through a
 * dialog: the row's order code is kept in ordernos, the entered password is hashed into hashedPwd,
 * and commit sends both.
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
import com.example.appdouyan.mine.adapter.AllAdapter;
import com.example.appdouyan.mine.adapter.DaiFuKuanAdapter;
import com.example.appdouyan.mine.adapter.DaiShouHuoAdapter;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;
import com.example.appdouyan.mine.bean.QuXiaoBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部订单  列表
 */
public class AllFragment extends BaseFragment {
    private RecyclerView all_recyler;
    private String token;
    /**
     * pageNo and pageSize go out as the strings "1" and "20"; nothing in this class changes them,
     * so only the first page of up to 20 orders is requested.
     */
    private int pageNo=1;
    private int pageSize=20;
    private AllAdapter allAdapter;
    /**
     * ordernos and hashedPwd carry state from the confirm-receipt click through the password
     * dialog to commit(); each new confirm overwrites them.
     */
    private String ordernos;
    private String hashedPwd;
    private BorderPWEditText borderPWEditText;

    @Override
    public int getLayoutId() {
        return R.layout.all_fragment;
    }

    @Override
    protected void initData() {
        // The token must be read before quanbu(), which puts it in the authorization header.
        token= SharedPreUtils.getString(AbnerApplication.app,"token");
      quanbu();
    }

    @Override
    protected void initView(View view) {
     all_recyler= get(R.id.all_recyler);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        all_recyler.setLayoutManager(linearLayoutManager);
        allAdapter = new AllAdapter(getActivity());
        all_recyler.setAdapter(allAdapter);
        // Cancel sends the order code as a DELETE body under request code 3; the reply is read as
        // a QuXiaoBean, and only a success code triggers a reload and toast, so a failed cancel
        // shows nothing.
        allAdapter.setOnCancelListener(new DaiFuKuanAdapter.OnCircleListener() {
            @Override
            public void circle(String orderCode) {
                HashMap<String,String>head =new HashMap<>();
                head.put("Content-Type","application/json");
                head.put("authorization",token);
                setHead(head);

                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("orderCode",orderCode);
                    Log.e("kkkku",orderCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
                Log.e("hhhhng",""+requestBody);

                net(true, true).deleteraw(3, Api.quxiaodingdan, requestBody);
            }
        });
        // Confirm only remembers the order code and opens the password dialog; the request itself
        // goes out later from commit().
        allAdapter.setOnConfirmListener(new DaiShouHuoAdapter.OnCircleListener() {
            @Override
            public void circle(String orderCode) {
                ordernos=orderCode;
                confirmreceipt();

            }
        });

        // Delete posts {"orderCode": ...} under request code 1; success reloads the list, and the
        // server's des text is shown as a toast either way.
        allAdapter.setOnCircleListener(new AllAdapter.OnCircleListener() {
            @Override
            public void circle(String orderCode) {
                HashMap<String,String>head=new HashMap<>();
                head.put("authorization",token);
                head.put("Content-Type","application/json");
                setHead(head);

                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("orderCode",orderCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

                net(false, false).postraw(1, Api.deleteorder, requestBody);
            }
        });

    }



    /**
     * Replies are routed by the request code given to postraw or deleteraw: 0 the order list, 1
     * delete, 3 cancel, 4 confirm receipt; a success on code 2 opens AllActivity.
     */
    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        if (requestCode==0){
            DaiFuKuanBean daiFuKuanBean = new Gson().fromJson(result, DaiFuKuanBean.class);
            // An error reply (reply code other than 0) carries no list and leaves the rows as they are.
            if (daiFuKuanBean.getCode() == 0) {
                List<DaiFuKuanBean.DataBean.OrderListBean> orderList = daiFuKuanBean.getData().getOrderList();
                allAdapter.setList(orderList);
            }

        }else if (requestCode == 1) {
            SuccesBean succesBean = new Gson().fromJson(result,SuccesBean.class);
            if (succesBean.getCode()==0){
                quanbu();
                toast(succesBean.getDes());
            }else {
                toast(succesBean.getDes());
            }
        }else if (requestCode==2){
            Log.e("dddmuy",result);
            SuccesBean succesBean = new Gson().fromJson(result,SuccesBean.class);
            if (succesBean.getCode()==0){
                // Unlike the payment tab, this opens AllActivity without finishing the current
                // activity.
                startActivity(new Intent(getActivity(), AllActivity.class));
            }else {
                toast(succesBean.getDes());
            }
        }else if (requestCode==3){
            QuXiaoBean quXiaoBean = new Gson().fromJson(result,QuXiaoBean.class);
            if (quXiaoBean.getCode()==0){
                quanbu();
                toast(quXiaoBean.getDes());
            }
        }else if (requestCode == 4) {
            Log.e("dddmuy",result);
            SuccesBean succesBean = new Gson().fromJson(result,SuccesBean.class);
            // Same handling as code 1: reload on success, toast the des text in both cases.
            if (succesBean.getCode()==0){
                quanbu();

                toast(succesBean.getDes());
            }else {
                toast(succesBean.getDes());
            }
        }
    }
    /**
     * 查询全部订单
     */
    public void quanbu(){
        // Builds {"pageNo":"1","pageSize":"20"} with no orderStatus key, unlike the per-status
        // tabs, and posts it to the order query endpoint under request code 0.
        HashMap<String,String>head=new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject=new JSONObject();

        try {
            jsonObject.put("pageNo",pageNo+"");
            jsonObject.put("pageSize",pageSize+"");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.dingdanchaxun, requestBody);
    }
    /**
     * 确认收货弹框
     */
    public void confirmreceipt(){
        // alertWindow is called on each confirm click; the password input is taken from the view
        // it returns.
        borderPWEditText = AlertUtil.alertWindow(getActivity(), R.layout.alert_window_confirmreceipt).findViewById(R.id.BorderPWEditText);
        borderPWEditText.setmInputOverListener(new BorderPWEditText.InputOverListener() {


            @Override
            public void InputOver(String inputString) {
                // hashedPwd must be set before commit(), which sends it as secondaryPassword.
                hashedPwd = MD5.md5(inputString);//将用户输入的支付密码进行加密
                commit();

            }

            @Override
            public void InputHint(String confirmString) {
                Toast.makeText(getActivity(), confirmString, Toast.LENGTH_LONG).show();
            }
        });
    }
    /*
     * 确认收货秘钥
     * */
    public void commit(){
        // Sends the remembered order code and the MD5 of the entered password as secondaryPassword
        // under request code 4; the reply is handled like a delete.
        HashMap<String,String>head=new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("orderCode",ordernos);
            jsonObject.put("secondaryPassword",hashedPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Log.e("gtgg",String.valueOf(ordernos));
        net(false, false).postraw(4, Api.commit, requestBody);
    }
}
