/*
 * Shows five order-list pages in a swipeable ViewPager and keeps them in step with a RadioGroup of
 * tab buttons. initView binds the pager and the group, and initData relies on those fields already
 * being set. It builds parallel title and fragment lists and attaches an inner adapter that reads
 * them. It then picks the starting page from the "daifukuan" intent extra and wires two listeners:
 * swiping checks the matching button, and checking a button jumps to the matching page. Pages 0 to
 * 4 map to the ids quanbus, daifukuans, daifahuos, daishouhuos and daipingjias in every place that
 * switches between them.
 */
package com.example.appdouyan.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.fragment.AllFragment;
import com.example.appdouyan.mine.fragment.DaiFaHuoFragment;
import com.example.appdouyan.mine.fragment.DaiFuKuanFragment;
import com.example.appdouyan.mine.fragment.DaiPingJiaFragment;
import com.example.appdouyan.mine.fragment.DaiShouHuoFragment;

import java.util.ArrayList;
import java.util.List;

//全部
public class AllActivity extends BaseAppCompatActivity {

    /**
     * Both views are bound in initView, and initData dereferences them, so initView must run
     * first.
     */
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    /**
     * Index i in fragments and in titles describes the same page, and the adapter reads both by
     * position, so the two lists must keep the same length and order.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Holds the raw "daifukuan" extra, which is compared against the exact tab strings sent by
     * MineFragment.
     */
    private String tabName;

    @Override
    protected void initData() {
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("代发货");
        titles.add("待收货");
        titles.add("待评价");

        fragments = new ArrayList<>();

        fragments.add(new AllFragment());
        fragments.add(new DaiFuKuanFragment());
        fragments.add(new DaiFaHuoFragment());
        fragments.add(new DaiShouHuoFragment());
        fragments.add(new DaiPingJiaFragment());

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The limit equals the page count (5), so every fragment stays attached once created
        // instead of being torn down when swiped away.
        viewPager.setOffscreenPageLimit(fragments.size());

        //代付款
        tabName = getIntent().getStringExtra("daifukuan");
        // A null or empty extra, or a string that matches no branch, leaves the pager on its
        // default page 0. This runs before the listeners are added, so the pager and the group are
        // each set explicitly.
        if (!TextUtils.isEmpty(tabName)){

            // Only this first compare uses TextUtils.equals, and the later branches call
            // tabName.equals, which cannot throw because tabName is known to be non-empty here.
            if (TextUtils.equals("全部",tabName)){

                viewPager.setCurrentItem(0);
                radioGroup.check(R.id.quanbus);

            }else if (tabName.equals("待付款")){

                viewPager.setCurrentItem(1);
                radioGroup.check(R.id.daifukuans);

            }else if (tabName.equals("待发货")){
                viewPager.setCurrentItem(2);
                radioGroup.check(R.id.daifahuos);

            }else if (tabName.equals("待收货")){
                viewPager.setCurrentItem(3);
                radioGroup.check(R.id.daishouhuos);

            }else if (tabName.equals("待评价")){
                viewPager.setCurrentItem(4);
                radioGroup.check(R.id.daipingjias);

            }

        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks the button that matches the page after a swipe, and any position outside
                // 0 to 4 changes nothing.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.quanbus);
                        break;
                    case 1:
                        radioGroup.check(R.id.daifukuans);
                        break;
                    case 2:
                        radioGroup.check(R.id.daifahuos);
                        break;
                    case 3:
                        radioGroup.check(R.id.daishouhuos);
                        break;
                    case 4:
                        radioGroup.check(R.id.daipingjias);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.quanbus){
                    // Passing false skips the scroll animation, so a tap switches pages at once,
                    // and onPageSelected then re-checks the same button.
                    viewPager.setCurrentItem(0,false);

                }else if (checkedId == R.id.daifukuans){
                    viewPager.setCurrentItem(1,false);

                }else if (checkedId == R.id.daifahuos){
                    viewPager.setCurrentItem(2,false);

                }else if (checkedId == R.id.daishouhuos){
                    viewPager.setCurrentItem(3,false);

                }else if (checkedId == R.id.daipingjias){
                    viewPager.setCurrentItem(4,false);

                }
            }
        });

    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.view_pager);
        radioGroup = findViewById(R.id.radio_group);

        setOnClick(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           if (view.getId() == R.id.all_fanhui){
                               finish();
                           }
                       }
                   },R.id.all_fanhui
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all;
    }

    /**
     * A non-static inner class, so getItem, getCount and getPageTitle can read the activity's
     * fragments and titles lists directly.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
