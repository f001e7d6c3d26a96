/*
 * Progress screen with no network call: it keeps the requirement code from the Intent and offers
 * two buttons. One opens the requirement detail with that code. The other opens JiaoGaoActivity
 * without passing any extra. Both then close this screen with finish.
 */
package com.example.stylistmodel.activity;

import android.content.Intent;
import android.view.View;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.stylistmodel.R;

public class OrderScheduleActivityTwo extends BaseAppCompatActivity {
    private String code;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        setShowTitle(false);
        isShowBack(true);
        setTitle("订单进度");
    }

    @Override
    protected void initView() {
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.button_chakanxiangqing) {
                    Intent intent = new Intent(OrderScheduleActivityTwo.this, XuQiuXqActivity.class);
                    intent.putExtra("code", code);
                    startActivity(intent);
                    // Calls finish directly rather than through a static reference, so only this
                    // instance closes.
                    finish();
                } else if (view.getId() == R.id.jiaogao) {
                    Intent intent = new Intent(OrderScheduleActivityTwo.this, JiaoGaoActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, R.id.button_chakanxiangqing, R.id.jiaogao);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_schedule_two;
    }
}
