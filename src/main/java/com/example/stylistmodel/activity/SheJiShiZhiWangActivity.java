/*
 * Shows three designer rankings as swipeable pages under a tab strip. initView builds two parallel
 * lists, one of titles and one of fragments, where entry i of each belongs to the same page. The
 * inner adapter serves pages from these lists, and the tab strip takes its labels from the
 * adapter. initData only configures the base class title bar.
 */
package com.example.stylistmodel.activity;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.stylistmodel.R;
import com.example.stylistmodel.fragment.Fragment1;
import com.example.stylistmodel.fragment.Fragment2;
import com.example.stylistmodel.fragment.Fragment3;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class SheJiShiZhiWangActivity extends BaseAppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The same fragment instances stay in this list for the activity's lifetime, and the adapter
     * hands them out by index.
     */
    private ArrayList<Fragment> fragmentArrayList;
    /**
     * Must stay the same length and order as fragmentArrayList. getCount uses the fragment list's
     * size, so a shorter title list makes getPageTitle throw IndexOutOfBoundsException.
     */
    private ArrayList<String> titlelist;

    @Override
    public int getLayoutId() {
        return R.layout.activity_she_ji_shi_zhi_wang;
    }

    @Override
    protected void initView() {
        viewPager = get(R.id.viewpage);
        tabLayout = get(R.id.tablayout);
        fragmentArrayList = new ArrayList<>();
        titlelist = new ArrayList<>();
        titlelist.add("接单王（成交单数）");
        titlelist.add("人气王（被收藏）");
        titlelist.add("发布王");

        Fragment1 fragment1 = new Fragment1();
        Fragment2 fragment2 = new Fragment2();
        Fragment3 fragment3 = new Fragment3();
        fragmentArrayList.add(fragment1);
        fragmentArrayList.add(fragment2);
        fragmentArrayList.add(fragment3);

        MPagerAdapter mPagerAdapter = new MPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        // This needs the adapter already set on the pager; the tabs are created from getCount and
        // getPageTitle, one tab for each of the three pages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabIndicatorFullWidth(false);
        // With the limit at the page count (3), no page is ever destroyed, so each fragment keeps
        // its state while tabs change.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());
    }

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("设计师之王");
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment for a position is not already held
     * by the FragmentManager. A fragment that is already there is reused, and the instance in the
     * list is not consulted again.
     */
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
