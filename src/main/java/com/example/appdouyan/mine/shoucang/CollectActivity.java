/*
 * Shows a tabbed screen: a ViewPager holding four fragments, with a TabLayout whose tabs take
 * their labels from a parallel title list. initData sets up the title bar. initView fills both
 * lists in matching order, attaches MPagerAdapter and links the tabs to the pager. The adapter
 * answers every position query from the two lists, so both must be filled before setAdapter runs
 * and must stay the same length.
 */
package com.example.appdouyan.mine.shoucang;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.fragment.ShopFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class CollectActivity extends BaseAppCompatActivity {

    /**
     * Pages in tab order; getItem and getCount read this list by position.
     */
    private ArrayList<Fragment> fragmentArrayList;
    /**
     * Tab labels matched to fragmentArrayList by index, so the label at position 1 names the
     * fragment at position 1.
     */
    private ArrayList<String> titlelist;

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("收藏");

    }

    @Override
    protected void initView() {
        ViewPager fragment_viewpage = get(R.id.collect_viewpage);
        TabLayout mTabLayout = get(R.id.collect_tablayout);
        fragmentArrayList = new ArrayList<>();
        titlelist = new ArrayList<>();
        titlelist.add("发现");
        titlelist.add("商品");
        titlelist.add("店铺");
        titlelist.add("作品");

        FindMineFragment findMineFragment = new FindMineFragment();
        ShopFragment shopFragment = new ShopFragment();
        CollectionStoreFragment collectionStoreFragment = new CollectionStoreFragment();
        CollectionzuopinFragment collectionzuopinFragment = new CollectionzuopinFragment();
        fragmentArrayList.add(findMineFragment);
        fragmentArrayList.add(shopFragment);
        fragmentArrayList.add(collectionStoreFragment);
        fragmentArrayList.add(collectionzuopinFragment);

        MPagerAdapter mPagerAdapter = new MPagerAdapter(getSupportFragmentManager());
        fragment_viewpage.setAdapter(mPagerAdapter);
        // setupWithViewPager builds one tab per adapter page and labels each tab through
        // getPageTitle.
        mTabLayout.setupWithViewPager(fragment_viewpage);


        mTabLayout.setTabIndicatorFullWidth(false);//使指示器和上方文字宽度一致


        // With the limit set to the page count (4), every other page stays within range of the
        // current one, so all four fragments stay alive while swiping.
        fragment_viewpage.setOffscreenPageLimit(fragmentArrayList.size());

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    private class MPagerAdapter extends FragmentPagerAdapter {

        public MPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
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
}
