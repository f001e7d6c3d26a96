/*
 * Fragment that only inflates zhixuxhiwu_layout_fragment; initData and initView are empty, so it
 * neither loads data nor binds views.
 */
package com.example.stylistmodel.fragment;

import android.view.View;

import com.ralravan.ming.base.BaseFragment;
import com.example.stylistmodel.R;

public class ZhiXuShiWuFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.zhixuxhiwu_layout_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }

}
