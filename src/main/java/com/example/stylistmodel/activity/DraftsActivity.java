/*
 * Draft box screen: shows a vertical RecyclerView backed by PublishesWorksAdapter under a title
 * bar with a back button. The adapter is created with this activity as its context, and
 * publishedWorksBeans starts as an empty list that no code here passes to the adapter.
 */
package com.example.stylistmodel.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.stylistmodel.R;
import com.example.stylistmodel.adapter.PublishesWorksAdapter;
import com.example.stylistmodel.bean.PublishedWorksBean;

import java.util.ArrayList;

//草稿箱
public class DraftsActivity extends BaseAppCompatActivity {
    private RecyclerView recyclerView;
    private PublishesWorksAdapter publishesWorksAdapter;
    private ArrayList<PublishedWorksBean> publishedWorksBeans;


    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("草稿箱");
    }

    @Override
    protected void initView() {
        recyclerView = get(R.id.recylerview_pul);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DraftsActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is attached before it has any items, so the list first shows empty.
        publishesWorksAdapter = new PublishesWorksAdapter(DraftsActivity.this);
        recyclerView.setAdapter(publishesWorksAdapter);
        publishedWorksBeans = new ArrayList<>();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_drafts;
    }
}
