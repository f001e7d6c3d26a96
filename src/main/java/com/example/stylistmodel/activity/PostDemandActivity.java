/*
 * Screen listing the user's requirements: a tab strip over a ViewPager with four fragment pages,
 * plus a header row that opens the recommended-designer screen. initView builds two parallel
 * lists, page titles and fragments, in the same order. The inner adapter reads both lists by
 * position, so index 0 pairs the first title with Post_FragmentOne, index 1 pairs the second title
 * with Post_FragmentTwo, and so on. Every page stays alive once it has been created.
 */
package com.example.stylistmodel.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.stylistmodel.R;
import com.example.stylistmodel.fragment.Post_FragmentFour;
import com.example.stylistmodel.fragment.Post_FragmentOne;
import com.example.stylistmodel.fragment.Post_FragmentThree;
import com.example.stylistmodel.fragment.Post_FragmentTwo;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

//我的需求
public class PostDemandActivity extends BaseAppCompatActivity {
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentArrayList;
    private ArrayList<String> titlelist;

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("我的需求");
    }

    @Override
    protected void initView() {
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.relative_layout_tuijieshejishi) {
                    // Opens the recommended-designer screen on top without finishing, so this
                    // activity stays in the back stack.
                    startActivity(new Intent(PostDemandActivity.this, RecommendedDesignerActivity.class));
                }
            }
        }, R.id.relative_layout_tuijieshejishi);

        viewPager = get(R.id.post_viewpage);
        TabLayout tabLayout = get(R.id.post_tablayout);
        fragmentArrayList = new ArrayList<>();
        // Titles must line up index for index with fragmentArrayList, because getPageTitle indexes
        // this list by page position.
        titlelist = new ArrayList<>();  //页卡标题集合
        titlelist.add("已发布");  //添加页卡标题
        titlelist.add("进行中");  //添加页卡标题
        titlelist.add("已完成");  //添加页卡标题
        titlelist.add("已取消");  //添加页卡标题
        Post_FragmentOne postFragmentOne = new Post_FragmentOne();
        Post_FragmentTwo postFragmentTwo = new Post_FragmentTwo();
        Post_FragmentThree postFragmentthree = new Post_FragmentThree();
        Post_FragmentFour postFragmentfour = new Post_FragmentFour();
        fragmentArrayList.add(postFragmentOne);
        fragmentArrayList.add(postFragmentTwo);
        fragmentArrayList.add(postFragmentthree);
        fragmentArrayList.add(postFragmentfour);
        MPagerAdapter mPagerAdapter = new MPagerAdapter(getSupportFragmentManager());
        // With the adapter already set, setupWithViewPager builds one tab per page and labels each
        // from getPageTitle.
        viewPager.setAdapter(mPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabIndicatorFullWidth(false);
        // The limit equals the page count, 4, so every page stays within reach of any current page
        // and is never torn down after its first creation.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_demand;
    }

    //定义ViewPager适配器
    private class MPagerAdapter extends FragmentPagerAdapter {

        public MPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
         * position, so each instance here is handed over once and reused afterwards.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }


        //该方法用于设置页卡的标题，然后结合TabLayout使用，页卡的标题就会随着滑动而变化
        @Override
        public CharSequence getPageTitle(int position) {
            return titlelist.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, so titlelist needs at least as many
            // entries or getPageTitle would go out of range.
            return fragmentArrayList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Defers to FragmentPagerAdapter, which detaches the fragment instead of removing it,
            // so the fragment can be reattached later.
            super.destroyItem(container, position, object);
        }


    }


}
