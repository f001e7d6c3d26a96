/*
 * Shows the details of one order, whose code arrives as the "orderno" intent extra, above a
 * two-column grid of products. initData reads the saved token and starts two requests: the product
 * list under request code 1 and the order details under code 0. The replies come back through
 * success, which tells them apart by that code. initView must have built the labels and both
 * adapters before any reply arrives, because success writes straight into them. Tapping the
 * address row opens the address-management screen.
 */
package com.example.appdouyan.mine.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.SuccesBean;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.adapter.DaiShouHuoAdapterXq;
import com.example.appdouyan.mine.adapter.ShopAdapter;
import com.example.appdouyan.mine.bean.OrderDetailsBean;
import com.example.appdouyan.mine.bean.ProductQuery;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DaiShouHuoXqActivity extends BaseAppCompatActivity {

    /**
     * Receiver, phone, address, shop, amount, order-number and order-time labels, all filled from
     * the code 0 reply.
     */
    private TextView mingzi, shoujihao, xiangxidizhi, dianpumingcheng, shangpinsuoxujine, kuaidiyunfei, heji, hejis, dingdanbianhao, xiadanshijian;
    private RecyclerView daishouhuo_recylerview_xq, xiangqing_recylerview;
    /**
     * token is read from shared preferences under "token" and sent as the authorization header;
     * orderno is the only field of the details request body.
     */
    private String token, orderno;
    private DaiShouHuoAdapterXq daiShouHuoAdapterXq;
    private ShopAdapter shopAdapter;
    private ProductQuery productQuery;
    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        orderno = getIntent().getStringExtra("orderno");
        // Each reply is handled by its own request code, so neither request depends on the other
        // finishing first.
        listshome();
        orderDetails();
        setShowTitle(false);
        isShowBack(true);
        setTitle("订单详情");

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
        dingdanbianhao = get(R.id.dingdanbianhao);
        xiadanshijian = get(R.id.xiadanshijian);

        xiangqing_recylerview = get(R.id.xq_recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xiangqing_recylerview.setLayoutManager(linearLayoutManager);
        daiShouHuoAdapterXq = new DaiShouHuoAdapterXq(this);
        xiangqing_recylerview.setAdapter(daiShouHuoAdapterXq);

        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address screen is looked up by class name at run time; if that class cannot
                // be found the exception is only printed and nothing opens.
                if (view.getId() == R.id.dizhi_xq) {
                    try {
                        Class<?> aClass = Class.forName("com.example.homemodel.activity.ManagementAddressActivity");
                        Intent intent = new Intent(DaiShouHuoXqActivity.this, aClass);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, R.id.dizhi_xq);
        daishouhuo_recylerview_xq = get(R.id.daishouhuo_recylerview_xq);
        // Two columns for the product grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        daishouhuo_recylerview_xq.setLayoutManager(gridLayoutManager);
        shopAdapter = new ShopAdapter(this);
        daishouhuo_recylerview_xq.setAdapter(shopAdapter);
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // Code 0 is the order-details reply from orderDetails.
        if (requestCode == 0) {
            Log.e("hhhgr", result);
            Gson gson = new Gson();
            OrderDetailsBean orderDetailsBean = gson.fromJson(result, OrderDetailsBean.class);
            // An error reply (reply code other than 0) carries no order; the screen stays empty.
            if (orderDetailsBean.getCode() != 0) {
                return;
            }
            OrderDetailsBean.DataBean data = orderDetailsBean.getData();
            List<OrderDetailsBean.DataBean.GoodslistBean> goodslist = data.getGoodslist();
            mingzi.setText(data.getTakeOverName());
            dingdanbianhao.setText(data.getOrderNo());
            xiadanshijian.setText(data.getInputTime());
            daiShouHuoAdapterXq.setList(goodslist);
            shoujihao.setText(data.getTakeOverIphone());
            // Only the home address line is shown here, without province, city or area.
            xiangxidizhi.setText(data.getHomeAddress());
            dianpumingcheng.setText(data.getShopName());
            // The goods amount and the second total both show realPrice, while heji shows
            // goodsSumPrice.
            shangpinsuoxujine.setText("￥" + data.getRealPrice());
            kuaidiyunfei.setText("￥" + data.getDeliveryPrice());
            heji.setText("￥" + data.getGoodsSumPrice());
            hejis.setText("￥" + data.getRealPrice());

        } else if (requestCode == 1 && new Gson().fromJson(result, SuccesBean.class).getCode() == 0) {
            // Code 1 is the product list from listshome; an error reply carries no list.
            productQuery = new Gson().fromJson(result, ProductQuery.class);
            // The reply has already been parsed once as SuccesBean only to read its code; this
            // second parse as ProductQuery reads the rows.
            List<ProductQuery.DataBean.RowListBean> rowList = productQuery.getData().getRowList();
            Log.i("pp", result);
            shopAdapter.setList(rowList);
        }
    }

    public void orderDetails() {
        HashMap<String, String> heads = new HashMap<>();
        // Both headers are set again before every request in this class.
        heads.put("authorization", token);
        heads.put("Content-Type", "application/json");
        setHead(heads);
        JSONObject object = new JSONObject();
        try {
            // The body is a single-field object such as {"orderCode":"<orderno>"}; if orderno is
            // null, JSONObject.put drops the key and the body is {}.
            object.put("orderCode", orderno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // Request code 0 routes the reply to the details branch of success.
        net(false, false).postraw(0, Api.dingdanxiangqing, body);
    }


    public void listshome() {
        HashMap<String, String> heads = new HashMap<>();
        heads.put("authorization", token);
        heads.put("Content-Type", "application/json");
        setHead(heads);
        JSONObject object = new JSONObject();
        // The list request sends an empty JSON object, {}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // Request code 1 routes the reply to the product-list branch of success.
        net(false, false).postraw(1, Api.listsurl, body);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dai_shou_huo_xq;
    }
}
