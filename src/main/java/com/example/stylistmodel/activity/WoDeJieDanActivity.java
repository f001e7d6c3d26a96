/*
 * Shows my accepted orders as three swipeable pages, 进行中, 已完成 and 已取消, under a tab strip. initView
 * builds a title list and a fragment list in the same order. The inner adapter reads both lists by
 * position, and the tab strip takes its labels from the adapter. initData only sets up the base
 * class title bar with a back button and the title.
 */
package com.example.stylistmodel.activity;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.stylistmodel.R;
import com.example.stylistmodel.adapter.WoDeJieDanAdapter;
import com.example.stylistmodel.fragment.WodeJieDanOne;
import com.example.stylistmodel.fragment.WodeJieDanThree;
import com.example.stylistmodel.fragment.WodeJieDanTwo;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class WoDeJieDanActivity extends BaseAppCompatActivity {
    private TabLayout jiedan_tablayout;
    private ViewPager viewPager;
    /**
     * Entry i here is the page whose tab label is titlelist entry i; the two lists must grow
     * together.
     */
    private ArrayList<Fragment> fragmentArrayList;
    private ArrayList<String> titlelist;
    private RecyclerView jiedan_recylerview;
    private WoDeJieDanAdapter woDeJieDanAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_wo_de_jie_dan;
    }


    @Override
    protected void initView() {
        jiedan_tablayout = get(R.id.jiedan_tablayout);
        viewPager = get(R.id.viewpage);
        fragmentArrayList = new ArrayList<>();
        titlelist = new ArrayList<>();
        titlelist.add("进行中");
        titlelist.add("已完成");
        titlelist.add("已取消");

        WodeJieDanOne wodeJieDanOne = new WodeJieDanOne();
        WodeJieDanTwo wodeJieDanTwo = new WodeJieDanTwo();
        WodeJieDanThree wodeJieDanThree = new WodeJieDanThree();
        fragmentArrayList.add(wodeJieDanOne);
        fragmentArrayList.add(wodeJieDanTwo);
        fragmentArrayList.add(wodeJieDanThree);

        MPagerAdapter mPagerAdapter = new MPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        // This runs after setAdapter, so the tab strip can build one labelled tab per page from
        // the adapter's count and titles.
        jiedan_tablayout.setupWithViewPager(viewPager);
        jiedan_tablayout.setTabIndicatorFullWidth(false);
        // The limit equals the number of pages (3), so every page next to the current one stays
        // alive. Each fragment keeps its loaded state when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());
    }

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("我的接单");
    }

    //我的接单act中的适配器
    private class MPagerAdapter extends FragmentPagerAdapter {


        public MPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titlelist.get(position);
        }


        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

    }
}
