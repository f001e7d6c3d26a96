/*
 * Extends BaseFragment and overrides its layout, data and view hooks, none of which load data or
 * bind views.
 */
package com.example.stylistmodel.fragment;

import android.view.View;

import com.ralravan.ming.base.BaseFragment;

public class AttentionFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }
}
