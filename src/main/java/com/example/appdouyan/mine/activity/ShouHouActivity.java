/*
 * Shows the refund and after-sales screen with a back button and its title; it binds no data, so
 * the layout alone provides the content.
 */
package com.example.appdouyan.mine.activity;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.appdouyan.R;

public class ShouHouActivity extends BaseAppCompatActivity {
    @Override
    protected void initData() {
        setShowTitle(false);
        //显示返回按钮
        isShowBack(true);

        setTitle("退款售后");
    }

    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shou_hou;
    }
}
