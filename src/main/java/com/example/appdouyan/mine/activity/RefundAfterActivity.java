/*
 * Shows the 申请退款 screen. initData sets a back button and the title over the activity_refund_after
 * layout, and initView attaches nothing.
 */
package com.example.appdouyan.mine.activity;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.appdouyan.R;

//售后
public class RefundAfterActivity extends BaseAppCompatActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_after;
    }

    @Override
    protected void initData() {
                     setShowTitle(false);
                     isShowBack(true);
                     setTitle("申请退款");

    }

    @Override
    protected void initView() {

    }
}
