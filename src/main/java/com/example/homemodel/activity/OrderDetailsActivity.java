/*
 * Shows the order details layout under a title bar whose right item, "回到首页", starts the main
 * screen, which it finds by class name at run time.
 */
package com.example.homemodel.activity;

import android.content.Intent;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.homefragment.R;

public class OrderDetailsActivity extends BaseAppCompatActivity {

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("订单详情");
        setTitleRight("回到首页");
        try {
            // If Class.forName cannot find the class, the exception is printed and
            // titleRightListener is never called, so the right item gets no target.
            Intent shouye = new Intent(OrderDetailsActivity.this, Class.forName("com.example.appdouyan.MainActivity"));
            titleRightListener(shouye);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }
}
