/*
 * Fragment that inflates fragment_guanhzu; its initView and initData do nothing, so it shows only
 * the static layout.
 */
package com.example.stylistmodel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.BaseFragment;

import java.util.ArrayList;

public class GuanzhuFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guanhzu;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }


    private ShejiAdapter shejiAdapter;
    private ShejiBean queryBean;
    private RecyclerView recyclerView;
    private ArrayList<ShejiBean> recommed;
}
