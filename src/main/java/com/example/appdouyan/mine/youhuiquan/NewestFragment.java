/*
 * Fragment that only hands newst_fragment to BaseFragment as its layout; its initView and initData
 * hooks run no code.
 */
package com.example.appdouyan.mine.youhuiquan;

import android.view.View;

import com.ralravan.ming.base.BaseFragment;
import com.example.appdouyan.R;

public class NewestFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.newst_fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
    }

}
