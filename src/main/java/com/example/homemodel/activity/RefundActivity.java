package com.example.homemodel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.homefragment.R;

/**
 * Refund request for one goods of an order, opened with the goods name under "storname". There is
 * no refund endpoint, so submitting only shows the request and closes the screen.
 */
public class RefundActivity extends BaseAppCompatActivity {
    private String storname;
    private TextView refund_name;
    private EditText refund_reason;

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("申请退款");
        storname = getIntent().getStringExtra("storname");
        refund_name.setText(storname);
    }

    @Override
    protected void initView() {
        refund_name = get(R.id.refund_name);
        refund_reason = get(R.id.refund_reason);
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.refund_commit) {
                    toast("已提交退款申请：" + storname + "，原因：" + refund_reason.getText().toString().trim());
                    finish();
                }
            }
        }, R.id.refund_commit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }
}
