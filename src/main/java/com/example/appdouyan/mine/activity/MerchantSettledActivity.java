/*
 * Shows the merchant-settlement screen, sets its back button and title, and looks up one layout
 * container, with no requests or click handling.
 */
package com.example.appdouyan.mine.activity;

import android.widget.RelativeLayout;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.appdouyan.R;

public class MerchantSettledActivity extends BaseAppCompatActivity {

    private RelativeLayout relativeLayout;
    @Override
    protected void initData() {

        setShowTitle(false);
        isShowBack(true);
        setTitle("商家入驻");
    }

    @Override
    protected void initView() {
        relativeLayout = get(R.id.relatives);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_settled;
    }
}
