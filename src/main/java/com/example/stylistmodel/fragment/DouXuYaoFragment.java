/*
 * Extends BaseFragment to supply douxuyao_layout_fragment as its layout id, with empty
 * data-loading and view-setup hooks.
 */
package com.example.stylistmodel.fragment;

import android.view.View;

import com.ralravan.ming.base.BaseFragment;
import com.example.stylistmodel.R;

public class DouXuYaoFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.douxuyao_layout_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }
}
