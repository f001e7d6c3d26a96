/*
 * Activity that inflates activity_discount_mine and, in initData, sets up the base class's title
 * bar with setShowTitle(false), a back control and a fixed title.
 */
package com.example.appdouyan.mine.youhuiquan;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.appdouyan.R;

public class DiscountMineActivity extends BaseAppCompatActivity {
    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("优惠券");

    }

    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount_mine;
    }
}
