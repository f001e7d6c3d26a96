/*
 * Shows the 待评价详情 screen from its layout; both setup hooks are empty, so it loads no data and
 * handles no clicks.
 */
package com.example.appdouyan.mine.activity;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.appdouyan.R;

/**
 * 待评价详情
 */
public class DaiPingJiaXqActivity extends BaseAppCompatActivity {

    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dai_ping_jia_xq;
    }

    @Override
    protected void initData() {

    }
}
