package com.example.homemodel.activity;

import android.widget.TextView;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.homefragment.R;

/**
 * Refund screen for one goods of an order, opened with the goods name under "storname". There is
 * no refund endpoint, so it shows the title and the goods name.
 */
public class RefundActivity extends BaseAppCompatActivity {
    private TextView refund_name;

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("申请退款");
        refund_name.setText(getIntent().getStringExtra("storname"));
    }

    @Override
    protected void initView() {
        refund_name = get(R.id.refund_name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }
}
