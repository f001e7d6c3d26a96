/*
 * Displays the work details layout. initData reads the "pubcode" string extra from the launching
 * intent, which is null if the caller set none.
 */
package com.example.stylistmodel.activity;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.stylistmodel.R;

/**
 * 作品详情界面
 */
public class WorkDetailsActivity extends BaseAppCompatActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_work_details;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        //获取pub的ID
        String pubcode = getIntent().getStringExtra("pubcode");


    }
}
