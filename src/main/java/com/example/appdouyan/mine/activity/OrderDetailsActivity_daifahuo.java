/*
 * Loads one order's details from the server and fills a detail screen with them. initData reads
 * the saved token and the "orderno" extra, then calls orderDetails, which posts that number as
 * orderCode with the token in the authorization header. The reply comes back to success as type 0,
 * where Gson parses it into OrderDetailsBean. Its fields go into the text views and its goods list
 * into DaiFaHuoXqAdapter, so initView must have bound those views and set the adapter before the
 * reply is applied. A copy button hands the order number view to CopyButtonLibrary.
 */
package com.example.appdouyan.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.adapter.DaiFaHuoXqAdapter;
import com.example.appdouyan.mine.bean.OrderDetailsBean;
import com.example.appdouyan.mine.utils.CopyButtonLibrary;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity_daifahuo extends BaseAppCompatActivity {
    private String token;
    private DaiFaHuoXqAdapter daiFaHuoXqAdapter;
    /**
     * Views for recipient, shop, amounts and order data, bound in initView; the order number and
     * order time views use the layout ids with the daifahuo_ prefix.
     */
    private TextView mingzi,shoujihao,xiangxidizhi,dianpumingcheng,shangpinsuoxujine,kuaidiyunfei,heji,hejis,dingdanbianhaos,xiadanshijians;
    private RecyclerView xiangqing_recylerviews;
    /**
     * Order number taken from the launching intent's "orderno" extra and sent as the request's
     * orderCode; it is null if the extra was not supplied.
     */
    private String orderno;
    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("订单详情");
        //获取token
        token= SharedPreUtils.getString(AbnerApplication.app, "token");
        Intent intent = getIntent();
        orderno = intent.getStringExtra("orderno");
        orderDetails();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details_daifahuo;
    }

    @Override
    protected void initView() {
             dianpumingcheng = get(R.id.dianpumingcheng);
             mingzi = get(R.id.mingzi);
             shoujihao = get(R.id.shoujihao);
             xiangxidizhi = get(R.id.xiangxidizhi);
             shangpinsuoxujine = get(R.id.shangpinsuoxujine);
             kuaidiyunfei = get(R.id.kuaidiyunfei);
             heji = get(R.id.heji);
             hejis = get(R.id.hejis);
             dingdanbianhaos = get(R.id.daifahuo_dingdanbianhao);
             xiadanshijians = get(R.id.daifahuo_xiadanshijian);
             xiangqing_recylerviews = get(R.id.daifahuo_xq_recylerview);
             // A vertical LinearLayoutManager lists the goods one below another; the adapter
             // starts with no rows, and setList fills it when the details arrive.
             LinearLayoutManager layoutManager = new LinearLayoutManager(this);
             layoutManager.setOrientation(RecyclerView.VERTICAL);
             xiangqing_recylerviews.setLayoutManager(layoutManager);
             daiFaHuoXqAdapter = new DaiFaHuoXqAdapter(this);
             xiangqing_recylerviews.setAdapter(daiFaHuoXqAdapter);


        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId()==R.id.button_copy){
                    //一键复制控制器
                    new CopyButtonLibrary(getApplicationContext(), dingdanbianhaos).init();
                }
            }
        },R.id.button_copy);

    }

    @Override
    public void success(int type, String result) {
        super.success(type, result);

        // Type 0 is the request id given to postraw in orderDetails. This assumes the response holds
        // a data object, since getData is used without a null check.
        if (type==0){
            //对于订单详情的获取
                 Gson gson=new  Gson();
                 OrderDetailsBean orderDetailsBean=gson.fromJson(result, OrderDetailsBean.class);
                 OrderDetailsBean.DataBean dataBean = orderDetailsBean.getData();
                 List<OrderDetailsBean.DataBean.GoodslistBean> goodslistBeanList = dataBean.getGoodslist();
                 mingzi.setText(dataBean.getTakeOverName());
                 dingdanbianhaos.setText(dataBean.getOrderNo());
                 xiadanshijians.setText(dataBean.getInputTime());
                 // The goods rows come only from this reply, through setList on the adapter set up
                 // in initView.
                 daiFaHuoXqAdapter.setList(goodslistBeanList);
                 shoujihao.setText(dataBean.getTakeOverIphone());
                 // The address is the four parts joined with no separator, so parts A, B, C and D
                 // show as ABCD; a null part shows as the text null, as Java string joining gives.
                 xiangxidizhi.setText(dataBean.getTakeOverProvince()+dataBean.getTakeOverCity()+dataBean.getTakeOverArea()+dataBean.getHomeAddress());
                 dianpumingcheng.setText(dataBean.getShopName());
                 // Each amount is ￥ followed by the value as the bean returns it, so a sum of 12.5
                 // shows as ￥12.5.
                 shangpinsuoxujine.setText("￥"+dataBean.getGoodsSumPrice());
                 kuaidiyunfei.setText("￥"+dataBean.getDeliveryPrice());
                 // Both total views show the goods sum alone, without the delivery price. Goods of
                 // 20 and delivery of 5 show ￥20 in each.
                 heji.setText("￥"+dataBean.getGoodsSumPrice());
                 hejis.setText("￥"+dataBean.getGoodsSumPrice());


        }
    }
    public void orderDetails(){

        HashMap<String, String> headers = new HashMap<>();
        // Headers are set before the body is built and posted, so the token and the JSON content
        // type go with this request.
        headers.put("authorization", token);
        headers.put("Content-Type", "application/json");
        setHead(headers);
        final JSONObject json = new JSONObject();
        try {
            json.put("orderCode",orderno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Request id 0 ties the reply to the type==0 branch in success.
        net(false, false).postraw(0, Api.dingdanxiangqing,body);
    }



}
