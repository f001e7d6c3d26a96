/*
 * Builds the discovery screen: four child pages in a tabbed ViewPager, an entry into the
 * publishing activity, and category buttons. A category click posts a MessageEvent over EventBus,
 * and AttentionFragment answers it by querying again from page 1. The screen opens on the second
 * tab. It registers with EventBus in initView and unregisters in onStop.
 */
package com.example.findfragment.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralravan.ming.base.BaseFragment;
import com.example.findfragment.FaBuActivity;
import com.example.findfragment.R;
import com.example.findfragment.bean.DynamicQueryBean;
import com.example.findfragment.bean.MessageEvent;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发现 的界面
 */

public class FindFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Same order as titlelist: index i of each gives the page and its tab title.
     */
    private ArrayList<Fragment> fragmentArrayList;
    private ArrayList<String> titlelist;
    private boolean flag = false;
    /**
     * Check box that shows or hides the category panel.
     */
    private CheckBox text_view_bianji;
    private LinearLayout gone;
    private CheckBox checkBox;

    @Subscribe
    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        fragmentArrayList = new ArrayList<>();
        AttentionFragment attentionFragment = new AttentionFragment();
        RecommendFragment recommendFragment = new RecommendFragment();
        RecentlyFragment recentlyFragment = new RecentlyFragment();
        MineFragment mineFragment = new MineFragment();
        fragmentArrayList.add(attentionFragment);
        fragmentArrayList.add(recommendFragment);
        fragmentArrayList.add(recentlyFragment);
        fragmentArrayList.add(mineFragment);
        // One event object is reused for every post; each click overwrites its msg. An id not
        // matched below keeps the text from the previous click.
        MessageEvent messageEvent = new MessageEvent();

        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.linear_layout_chuanda) {
                    messageEvent.setMsg("穿搭");

                } else if (view.getId() == R.id.linear_layout_chaoliu) {

                    messageEvent.setMsg("潮流");
                } else if (view.getId() == R.id.linear_layout_richang) {

                    messageEvent.setMsg("全部");
                }
                // Delivered to registered MessageEvent subscribers, including
                // AttentionFragment.onMessageEvent on the main thread, which queries page 1 with
                // this text as type.
                EventBus.getDefault().post(messageEvent);

            }
        }, R.id.faxian_fabu, R.id.linear_layout_chuanda, R.id.linear_layout_chaoliu, R.id.linear_layout_richang);//发布和穿搭
        viewPager = get(R.id.viewpage);
        text_view_bianji = get(R.id.text_view_bianji);
        LinearLayout faxian_fabu = get(R.id.faxian_fabu);
        faxian_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FaBuActivity.class));
            }
        });
        gone = get(R.id.gone);
        tabLayout = get(R.id.tablayout);

        // Checked shows the category panel; unchecked removes it from the layout.
        text_view_bianji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//查看全部
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gone.setVisibility(View.VISIBLE);
                } else {
                    gone.setVisibility(View.GONE);

                }
            }
        });
        titlelist = new ArrayList<>();
        titlelist.add("关注");
        titlelist.add("推荐");
        titlelist.add("最新");
        titlelist.add("我的");
        MPagerAdapter adapter = new MPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabIndicatorFullWidth(false);
        // A limit of 4 on 4 pages keeps every page alive. AttentionFragment therefore stays
        // created and subscribed while another tab is shown.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());
        // Opens on index 1 ("推荐") and selects the matching tab.
        viewPager.setCurrentItem(1);
        tabLayout.getTabAt(1).select();
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {


    }

    /**
     * Serves the fragment instances built in initView by position, using titlelist for tab titles
     * and fragmentArrayList for the count.
     */
    private class MPagerAdapter extends FragmentPagerAdapter {

        public MPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentArrayList.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titlelist.get(position);
        }


        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            super.destroyItem(container, position, object);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void success(int requestCode, String data) {
        super.success(requestCode, data);
        if (requestCode == 0) {
            Gson gson = new Gson();
            DynamicQueryBean dynamicQueryBean = gson.fromJson(data, DynamicQueryBean.class);
            List<DynamicQueryBean.DataBean.RowsBean> rows = dynamicQueryBean.getData().getRows();


        }

    }
}
