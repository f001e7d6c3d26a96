/*
 * Shows the designer recommendation layout and, in initData, sets up the base class title bar with
 * a back button, the title 设计师推荐 and right-side text 换一批.
 */
package com.example.stylistmodel.activity;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.stylistmodel.R;

public class RecommendedDesignerActivity extends BaseAppCompatActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_recommended_designer;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("设计师推荐");
        setTitleRight("换一批");
    }
}
