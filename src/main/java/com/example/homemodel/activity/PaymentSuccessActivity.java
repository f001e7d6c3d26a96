/*
 * Shows a screen after payment with a two-column product grid. The grid is loaded by posting an
 * empty JSON body to Api.listsurl with request id 0, and success() hands the parsed rows to
 * ShopAdapter. Two buttons leave the screen: one starts the main activity and the other starts an
 * order list. Both activities are found by class name at run time, and each start is skipped if
 * its class is not present.
 */
package com.example.homemodel.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.homefragment.R;
import com.example.homemodel.adapter.ShopAdapter;
import com.example.homemodel.goodsbean.ProductQuery;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PaymentSuccessActivity extends BaseAppCompatActivity {
    private RecyclerView recylerview_xq;
    private ShopAdapter shopAdapter;
    private String token;
    private ProductQuery productQuery;

    @Override
    protected void initData() {
        // The token is read first because listshome() puts it in the header; listshome() fills the grid.
        token = SharedPreUtils.getString(AbnerApplication.app,"token");
        // The reply arrives later through success() with id 0.
        listshome();

    }

    @Override
    protected void initView() {
        recylerview_xq = get(R.id.recylerview_zhifuchenggong);
        // Two columns, with products laid out row by row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recylerview_xq.setLayoutManager(layoutManager);
        shopAdapter = new ShopAdapter(this);
        recylerview_xq.setAdapter(shopAdapter);
        // One listener is bound to both button ids and branches on the clicked view's id.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.huidaoshouye) {
                    try {
                        // The main activity is looked up by name. If the class is not found, the
                        // exception is printed and nothing starts.
                        Intent shouye = new Intent(PaymentSuccessActivity.this, Class.forName("com.example.appdouyan.MainActivity"));
                        startActivity(shouye);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (v.getId() == R.id.chakandingdan) {
                    try {
                        // The order list screen is found the same way by name. A missing class
                        // leaves this screen open, with the exception printed.
                        Intent orderList = new Intent(PaymentSuccessActivity.this, Class.forName("com.example.appdouyan.mine.AllActivity"));
                        startActivity(orderList);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, R.id.huidaoshouye, R.id.chakandingdan);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_success;
    }
    @Override
    public void success(int id, String result) {
        super.success(id, result);
        // Id 0 is the listshome() request. A reply without a data object (an error) leaves the
        // grid as it is.
        if (id == 0) {
            Gson gson = new Gson();
            productQuery = gson.fromJson(result, ProductQuery.class);

            if (productQuery.getData() != null) {
                // The row list of the reply's data object replaces whatever list the adapter
                // showed before.
                List<ProductQuery.DataBean.RowListBean> list = productQuery.getData().getRowList();
                shopAdapter.setList(list);
            }
        }
    }
    public void listshome() {
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
        // No fields are set, so the body is "{}" and the server's default query decides which
        // products come back.
        JSONObject object = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // Request id 0 is the value success() matches to handle this reply.
        net(false, false).postraw(0, Api.listsurl, body);


    }
}
