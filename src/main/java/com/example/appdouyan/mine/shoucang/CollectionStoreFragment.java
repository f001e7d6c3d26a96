/*
 * Tab page that only inflates mine_store_fragment; its view and data hooks do nothing.
 */
package com.example.appdouyan.mine.shoucang;

import android.view.View;

import com.ralravan.ming.base.BaseFragment;
import com.example.appdouyan.R;

public class CollectionStoreFragment extends BaseFragment {

    @Override
    protected void initView(View view) {

        
    }

    @Override
    protected void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.mine_store_fragment;
    }
}
