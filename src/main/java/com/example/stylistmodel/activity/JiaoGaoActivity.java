/*
 * Displays the activity_jiao_gao layout under the base class title bar, set up with a back button
 * and a fixed title; initView binds no views.
 */
package com.example.stylistmodel.activity;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.stylistmodel.R;

public class JiaoGaoActivity extends BaseAppCompatActivity {

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("查看交稿");
    }

    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiao_gao;
    }
}
