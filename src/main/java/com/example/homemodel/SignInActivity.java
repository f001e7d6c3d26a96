/*
 * Shows activity_sign_in and, in initData, sets the base class title options and the title 抽奖;
 * initView sets up no views.
 */
package com.example.homemodel;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.homefragment.R;

/**
 *  签到
 */
public class SignInActivity extends BaseAppCompatActivity {


    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);

        setTitle("抽奖");
    }

    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }


}
