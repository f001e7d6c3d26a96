/*
 * Shows a category browser: a vertical tab strip and, beside it, one of two RecyclerViews, a
 * 3-column grid or a vertical list. Each fetch posts a parentCode to Api.fenlei with the token
 * from initData as its authorization header. The request code the caller picks (1 for grid, 0 for
 * list) tells success() which adapter gets the rows. The tab listener switches which RecyclerView
 * is visible at the same moment it starts the fetch for the new tab.
 */
package com.example.homemodel;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.homefragment.R;
import com.example.homemodel.adapter.ClassTopAdapter;
import com.example.homemodel.adapter.ClassTopAdaptertwo;
import com.example.homemodel.adapter.LeftAdapter;
import com.example.homemodel.adapter.TestData;
import com.example.homemodel.goodsbean.ClassBean;
import com.example.homemodel.goodsbean.ErJiFenLeiBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.QTabView;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * Category screen with four fixed vertical tabs. Tab 0 shows a 3-column grid filled by loadCategoryGrid
 * (request code 1). Tabs 1–3 show a vertical list filled by loadCategoryList (request code 0) with
 * parentCode 2, 3 and 4.
 */
public class ClassifyActivity extends BaseAppCompatActivity {


    private VerticalTabLayout tabLayout;
    private RecyclerView right_recyler;
    private RecyclerView left_recyler;
    private LeftAdapter leftAdapter;
    /**
     * Vertical list for tabs 1 to 3, filled through classTopAdapter.
     */
    private RecyclerView right_recyler1;
    /**
     * 3-column grid for tab 0, filled through classTopAdapterTwo.
     */
    private RecyclerView right_recyler_two;
    private ClassTopAdaptertwo classTopAdapterTwo;
    private ClassTopAdapter classTopAdapter;
    private ArrayList<ErJiFenLeiBean.OutputsBean> pageBeans1 = new ArrayList<>();
    private String token;
    private List<ErJiFenLeiBean> pageBeans;

    @Override
    protected void initData() {
        // The token must be read before loadCategoryGrid, because the request puts it into the
        // header.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        // Fetches parentCode 1 into the grid; the first pass of the tab loop in initView makes the
        // same request again.
        loadCategoryGrid(1);
        setShowTitle(false);
        isShowBack(true);
        setTitle("商品分类");
    }

    @Override
    protected void initView() {
        tabLayout = get(R.id.tab_layout);
        right_recyler1 = get(R.id.right_recyler);
        right_recyler_two = get(R.id.right_recyler_two);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ClassifyActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        right_recyler1.setLayoutManager(linearLayoutManager);
        classTopAdapter = new ClassTopAdapter(ClassifyActivity.this);
        right_recyler1.setAdapter(classTopAdapter);
        // 3 is the span count, so items fill each row three at a time from left to right.
        GridLayoutManager manager = new GridLayoutManager(ClassifyActivity.this, 3);
        right_recyler_two.setLayoutManager(manager);
        classTopAdapterTwo = new ClassTopAdaptertwo(ClassifyActivity.this);
        right_recyler_two.setAdapter(classTopAdapterTwo);

        // Tab order matters: onTabSelected maps position 0 to parentCode 1, 1 to 2, 2 to 3 and 3
        // to 4.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("当季推荐");
        tabTitles.add("男装");
        tabTitles.add("女装");
        tabTitles.add("鞋子");

        for (int i = 0; i < tabTitles.size(); i++) {
            // This runs only on the first pass and shows the grid for the default tab; the list
            // view keeps its layout visibility until a tab is selected.
            if (i == 0) {
                loadCategoryGrid(1);
                right_recyler_two.setVisibility(View.VISIBLE);
            }
            // TestData only carries the title string into the tab title builder.
            TestData item = new TestData();
            item.setName(tabTitles.get(i));
            tabLayout.addTab(new QTabView(getBaseContext())
                    .setTitle(new ITabView.TabTitle.Builder()
                            .setContent(item.getName())
                            .build()));
        }
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {

                // Each branch hides one RecyclerView and shows the other, so only the view that
                // matches the chosen tab's adapter is visible.
                if (position == 0) {
                    loadCategoryGrid(1);
                    right_recyler1.setVisibility(View.GONE);
                    right_recyler_two.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    loadCategoryList(2);
                    right_recyler_two.setVisibility(View.GONE);
                    right_recyler1.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    right_recyler_two.setVisibility(View.GONE);
                    right_recyler1.setVisibility(View.VISIBLE);
                    loadCategoryList(3);
                } else if (position == 3) {
                    right_recyler_two.setVisibility(View.GONE);
                    right_recyler1.setVisibility(View.VISIBLE);
                    loadCategoryList(4);
                }
            }

            // Tapping the current tab again does nothing, so it triggers no refetch.
            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // The list is replaced with the received rows even when they are empty, so a tab without
        // rows does not keep the rows of the previously selected tab.
        if (requestCode == 0) {
            final ClassBean bean = new Gson().fromJson(result, ClassBean.class);
            List<ClassBean.DataBean.RowsBean> rows = bean.getData().getRows();

            classTopAdapter.setList(rows);
        } else if (requestCode == 1) {
            final ClassBean bean = new Gson().fromJson(result, ClassBean.class);
            List<ClassBean.DataBean.RowsBean> rows = bean.getData().getRows();

            classTopAdapterTwo.setList(rows);
        }
    }

    /**
     * Same body as loadCategoryGrid. Only the request code differs, and it decides which adapter gets the
     * rows. parentCode is sent as a string, for example 2 → "2".
     */
    private void loadCategoryList(int code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parentCode", code + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Request code 0 sends the reply to classTopAdapter in success().
        net(false, false).postraw(0, Api.fenlei, body);
    }

    /**
     * Called with 1 from initData, from the first pass of the tab loop and when tab 0 is selected.
     */
    private void loadCategoryGrid(int code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parentCode", code + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Request code 1 sends the reply to classTopAdapterTwo, the grid adapter.
        net(false, false).postraw(1, Api.fenlei, body);
    }


}
