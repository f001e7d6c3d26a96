/*
 * Middle step of the posting flow: it receives the form values as intent extras, shows three tabs
 * in a ViewPager, and passes the values on with the chosen tab. The three fragments are created
 * once in initView and kept in fragmentArrayList, and MPagerAdapter serves them and their titles
 * by position. When next is tapped, the extras and the current tab go to PostDemandActivityFour
 * and this screen closes. A static weak reference lets finishActivity close the screen from
 * anywhere.
 */
package com.example.stylistmodel.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.stylistmodel.R;
import com.example.stylistmodel.fragment.DouXuYaoFragment;
import com.example.stylistmodel.fragment.ZhiXuSheJiGaoFragment;
import com.example.stylistmodel.fragment.ZhiXuShiWuFragment;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PostDemandActivityThree extends BaseAppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<Fragment> fragmentArrayList;
    private ArrayList<String> titlelist;
    private String biaoti;
    private String mingcheng;
    private String lianxiren;
    private String level;
    private String shuxing;
    private String zhanbi;
    private String fengge;
    private String lianxi;
    private String color;

    /**
     * Finishes the registered instance if it still exists, and otherwise does nothing.
     */
    public static void finishActivity() {
        if (sActivityRef != null && sActivityRef.get() != null) {
            sActivityRef.get().finish();
        }
    }

    /**
     * Weak, so the static field does not keep a destroyed screen in memory.
     */
    private static WeakReference<PostDemandActivityThree> sActivityRef;

    @Override
    protected void initData() {
        // The newest instance replaces any earlier registration.
        sActivityRef = new WeakReference<>(this);
        Intent intent = getIntent();
        biaoti = intent.getStringExtra("biaoti");
        mingcheng = intent.getStringExtra("mingcheng");
        lianxiren = intent.getStringExtra("lianxiren");
        level = intent.getStringExtra("level");
        shuxing = intent.getStringExtra("shuxing");
        zhanbi = intent.getStringExtra("zhanbi");
        fengge = intent.getStringExtra("fengge");
        lianxi = intent.getStringExtra("lianxi");
        color = intent.getStringExtra("color");
        // Debug log of the received extras; color is read but not logged.
        Log.e("hyuff", biaoti + mingcheng + lianxiren + level + shuxing + zhanbi + fengge + lianxi);
    }

    @Override
    protected void initView() {
        viewPager = get(R.id.viewpage);
        tabLayout = get(R.id.xuqiu_tablayout);
        fragmentArrayList = new ArrayList<>();
        titlelist = new ArrayList<>();
        // Titles must stay in the same order and number as the fragments added below, because the
        // adapter looks up both lists by the same position.
        titlelist.add("只需设计稿");
        titlelist.add("只需实物");
        titlelist.add("需设计稿和实物");
        ZhiXuSheJiGaoFragment zhiXuSheJiGaoFragment = new ZhiXuSheJiGaoFragment();
        ZhiXuShiWuFragment zhiXuShiWuFragment = new ZhiXuShiWuFragment();
        DouXuYaoFragment douXuYaoFragment = new DouXuYaoFragment();
        fragmentArrayList.add(zhiXuSheJiGaoFragment);
        fragmentArrayList.add(zhiXuShiWuFragment);
        fragmentArrayList.add(douXuYaoFragment);
        MPagerAdapter mPagerAdapter = new MPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabIndicatorFullWidth(false);
        // With three pages the limit is 3, which exceeds the two neighbours any page can have, so
        // no fragment view is torn down while swiping.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());


        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.three_next) {
                    // The extras are passed on unchanged, with the chosen tab added as "type": 1
                    // 只需设计稿, 2 只需实物, 3 需设计稿和实物.
                    Intent intent = new Intent(PostDemandActivityThree.this, PostDemandActivityFour.class);
                    intent.putExtra("biaoti", biaoti);
                    intent.putExtra("mingcheng", mingcheng);
                    intent.putExtra("lianxiren", lianxiren);
                    intent.putExtra("level", level);
                    intent.putExtra("shuxing", shuxing);
                    intent.putExtra("zhanbi", zhanbi);
                    intent.putExtra("fengge", fengge);
                    intent.putExtra("lianxi", lianxi);
                    intent.putExtra("color", color);
                    // Evaluated left to right, so the index and 1 are summed before the string is
                    // added: the second tab gives 1 + 1 = 2, then "2", not "11".
                    intent.putExtra("type", viewPager.getCurrentItem() + 1 + "");
                    startActivity(intent);
                    // Closing this screen means Back on the next screen, which opens
                    // PostDemandActivityTwo, does not land here.
                    finishActivity();
                }
            }
        }, R.id.three_next);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_demand_three;
    }


    //    适配器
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
            // Only delegates to the default behaviour.
            super.destroyItem(container, position, object);
        }
    }
}
