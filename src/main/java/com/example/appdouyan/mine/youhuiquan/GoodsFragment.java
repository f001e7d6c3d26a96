/*
 * Fragment that only hands goods_fragment_list to BaseFragment as its layout; its initView and
 * initData hooks run no code.
 */
package com.example.appdouyan.mine.youhuiquan;

import android.view.View;

import com.ralravan.ming.base.BaseFragment;
import com.example.appdouyan.R;

public class GoodsFragment extends BaseFragment {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_fragment_list;
    }
}
