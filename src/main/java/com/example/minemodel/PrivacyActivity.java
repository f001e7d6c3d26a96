/*
 * Privacy screen that shows activity_privacy with a back button and a title bar set up in
 * initData.
 */
package com.example.minemodel;

import com.ralravan.ming.base.BaseAppCompatActivity;

public class PrivacyActivity extends BaseAppCompatActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initData() {

        setShowTitle(false);
        isShowBack(true);
        setTitle("隐私");
    }

    @Override
    protected void initView() {

    }
}
