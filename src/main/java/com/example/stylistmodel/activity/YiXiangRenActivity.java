/*
 * Shows a static screen titled "意向人" with a back button and a right-side title "编辑". It makes no
 * requests, and initView binds no views.
 */
package com.example.stylistmodel.activity;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.stylistmodel.R;

public class YiXiangRenActivity extends BaseAppCompatActivity {
    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("意向人");
        setTitleRight("编辑");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yi_xiang_ren;
    }

    @Override
    protected void initView() {

    }
}
