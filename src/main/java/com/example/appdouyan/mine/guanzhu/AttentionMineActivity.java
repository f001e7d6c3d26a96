/*
 * Hosts the "关注" screen: a TabLayout over a ViewPager with three fragments, for posts, works and
 * followed users. The fragment list and the title list are filled in the same order, and the inner
 * pager adapter reads both by position. setupWithViewPager then takes each tab label from
 * getPageTitle.
 */
package com.example.appdouyan.mine.guanzhu;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.shoucang.CollectionzuopinFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class AttentionMineActivity extends BaseAppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Tab titles, indexed in step with fragmentArrayList; both lists must keep the same length and
     * order.
     */
    private ArrayList<String> titlelist;
    private ArrayList<Fragment> fragmentArrayList;
    @Override
    public int getLayoutId() {
        return R.layout.activity_attention_mine;
    }

    @Override
    protected void initData() {
        // The default title bar is hidden and a back button is shown.
        setShowTitle(false);
        isShowBack(true);
        setTitle("关注");
    }

    @Override
    protected void initView() {
    //1.初始化控件
    viewPager=get(R.id.attention_viewpage);
    tabLayout=get(R.id.attention_tablayout);
    //2.初始化数据
        fragmentArrayList=new ArrayList<>();
        titlelist=new ArrayList<>();
        // The title order 动态, 作品, 用户 must match the fragment order added below.
        titlelist.add("动态");
        titlelist.add("作品");
        titlelist.add("用户");

    AttentionDynamicsFragment attentionDynamicsFragment=new AttentionDynamicsFragment();
    CollectionzuopinFragment collectionzuopinFragment=new CollectionzuopinFragment();
    UserIdFragment userIdFragment=new UserIdFragment();

    fragmentArrayList.add(attentionDynamicsFragment);
    fragmentArrayList.add(collectionzuopinFragment);
    fragmentArrayList.add(userIdFragment);



    MPagerAdapter adapter=new MPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(adapter);
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabIndicatorFullWidth(false);

    // A limit equal to the page count (3) keeps every tab's fragment alive while the user switches
    // tabs.
    viewPager.setOffscreenPageLimit(fragmentArrayList.size());

    }

    private class MPagerAdapter extends FragmentPagerAdapter{
        public MPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the same instance created in initView for that position rather than building
            // a new one.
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
        public void destroyItem(@NonNull ViewGroup container, int position,@NonNull Object object) {
            // Only defers to FragmentPagerAdapter's own handling of a page leaving view.
            super.destroyItem(container, position, object);
        }
    }

}
