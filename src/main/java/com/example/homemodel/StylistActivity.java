/*
 * Shows activity_stylist and nothing more: initData and initView leave the screen exactly as the
 * layout defines it.
 */
package com.example.homemodel;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.homefragment.R;

/**
 * 设计师入口
 */
public class StylistActivity extends BaseAppCompatActivity {



    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stylist;
    }
}
