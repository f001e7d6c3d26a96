/*
 * Fragment that only hands dynamic_state_fragment to BaseFragment as its layout; its initView and
 * initData hooks run no code.
 */
package com.example.appdouyan.mine.youhuiquan;

import android.view.View;

import com.ralravan.ming.base.BaseFragment;
import com.example.appdouyan.R;

public class DynamicStateFragment extends BaseFragment {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_state_fragment;
    }
}
