/*
 * Shows a goods/stores pager for the goods type passed in the launching intent, with a side drawer
 * that filters by brand and price. initData reads the stored token, asks for the brand list as
 * request 0, and gives both pages the goods type code under the key "data". The pager and the
 * radio group each move the other when one changes. success fills the three-column brand grid and
 * makes the first brand the filter's brand; a tap in the grid replaces it. The commit button posts
 * brandCode and both price texts as JSON with request id 1.
 */
package com.example.homemodel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.homefragment.R;
import com.example.homemodel.adapter.BrandAdapter;
import com.example.homemodel.fragment.GoodsFragment;
import com.example.homemodel.fragment.StoreFragment;
import com.example.homemodel.goodsbean.BrandBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ListActivity extends BaseAppCompatActivity {
/**
 * Three-column grid of brands. Its rows come from the reply to brand().
 */
private RecyclerView brand_recylerview;  //品牌
private BrandAdapter brandAdapter;
    private String token;
    private LinearLayout linear_layout_shanxuan;
    private DrawerLayout drawer_layout;
    private RelativeLayout main_left_drawer_layout;
    private ActionBarDrawerToggle drawerbar;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private RadioButton radioButtonDianpu;
    private RadioButton radioButtonShangping;
    private ArrayList<Fragment> pageFragments;
    private ArrayList<String> pageTitles;
    private TextView text_view_price_min;
    private TextView text_view_price_max;
    /**
     * Goods type from the launching intent, null when the extra is absent. Both fragments get it
     * unchanged.
     */
    private String goodstypecode;
    /**
     * Brand sent by screenquery(). It is set from the first row of the brand reply or by a tap in
     * the grid, and stays null until one of those happens.
     */
    private String brandCode;
    /**
     * Rows from the last brand reply. The grid's item listener indexes into it by the tapped
     * position, so it must hold the same rows the adapter shows.
     */
    private List<BrandBean.DataBean.RowsBean> rows;

    @Override
    protected void initData() {
        // The token is read before brand() because brand() puts it in the authorization header.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        Intent intent = getIntent();
        goodstypecode = intent.getStringExtra("goodstypecode");
        // The brand request starts before the pager is built. Its reply comes back later through
        // success() with id 0.
        brand();
         int diabpu = getIntent().getIntExtra("diabpu", 2);
        pageTitles = new ArrayList<>();
        pageFragments = new ArrayList<>();
        pageTitles.clear();
        // Titles and fragments are indexed by the same position, so pageTitles and pageFragments
        // must keep the same length and order: 0 is goods, 1 is stores.
        pageTitles.add("商品");
        pageTitles.add("店铺");
        GoodsFragment goodsFragment = new GoodsFragment();
        // Each fragment gets its own Bundle, so changing one page's arguments leaves the other's
        // alone.
        Bundle bundle = new Bundle();
        bundle.putString("data", goodstypecode);
        goodsFragment.setArguments(bundle);
        pageFragments.add(goodsFragment);
        StoreFragment storeFragment = new StoreFragment();
        Bundle storeBundle = new Bundle();
        storeBundle.putString("data", goodstypecode);
        storeFragment.setArguments(storeBundle);
        pageFragments.add(storeFragment);
        // The adapter reads pageFragments and pageTitles when it is set, so both lists are filled
        // first. viewPager and radioGroup are looked up in initView, so this code needs initView
        // to have run.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions map to radio ids in the order of pageFragments.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.shangping);
                        break;
                    case 1:
                        radioGroup.check(R.id.dianpu);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This listener mirrors the page listener above, so a tap on a radio button and a swipe of
        // the pager both leave the two views showing the same tab.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.shangping) {
                    // false jumps straight to the page with no scroll animation.
                    viewPager.setCurrentItem(0, false);
                } else if (checkedId == R.id.dianpu) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    protected void initView() {
        brand_recylerview = get(R.id.brand_recylerview);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(ListActivity.this,3);
        brand_recylerview.setLayoutManager(gridLayoutManager);
        brandAdapter = new BrandAdapter(this);
        brand_recylerview.setAdapter(brandAdapter);

        text_view_price_min = get(R.id.text_view_price_min);
        text_view_price_max = get(R.id.text_view_price_max);
        // One listener serves both ids: the back image closes the screen, and the commit button
        // sends the filter query.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.image_view_list_fanhui) {
                    finish();
                } else if (v.getId() == R.id.button_commit_screen) {
                   screenquery();
                }
            }
        }, R.id.image_view_list_fanhui, R.id.button_commit_screen);
        // These views are assigned here and used later by initData and initEvent.
        viewPager = get(R.id.view_pager);
        radioGroup = get(R.id.radio_group);
        radioButtonDianpu = get(R.id.dianpu);
        radioButtonShangping = get(R.id.shangping);
        linear_layout_shanxuan = get(R.id.linear_layout_shanxuan);
        drawer_layout = get(R.id.drawer_layout);
        main_left_drawer_layout = get(R.id.main_left_drawer_layout);
        // initEvent uses drawer_layout, so it is called only after the lookup above.
        initEvent();

        //item选择
        brandAdapter.setOnItemListener(new BrandAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int position) {
                // The tapped brand is highlighted and becomes the filter's brand.
                brandAdapter.setDefSelect(position);
                // rows must already be set by the brand reply. The position indexes the same list
                // that was handed to the adapter.
                brandCode = rows.get(position).getBrandCode();

            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    /**
     * Pages come from pageFragments and titles from pageTitles at the same position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // The same fragment instances built in initData are returned; none are created here.
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }

    @Override
    public void success(int id, String result) {
        super.success(id, result);
        // Id 0 is the reply to brand(). Other ids, including 1 from screenquery(), are not handled
        // here.
        if (id == 0) {
            Log.e("brand",result);
            Gson gson=new Gson();
            // Gson maps the whole reply onto BrandBean, and the rows are read from data.rows.
            BrandBean brandBean=gson.fromJson(result, BrandBean.class);
            rows = brandBean.getData().getRows();
            // The first brand, if there is one, becomes the filter's brand.
            if (rows.size() > 0) {
                brandCode = rows.get(0).getBrandCode();
            }
            // The adapter gets the same list object that the item listener reads positions from.
            brandAdapter.setDate(rows);
        }
    }
    public void brand() {
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);

        // No filter fields are set, so the body is just "{}".
        JSONObject object = new JSONObject();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());

        // Request id 0 is the value that success() matches to handle the brand reply.
        net(false, false).postraw(0, Api.brand, body);
    }
    private void initEvent() {
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // A transparent scrim keeps the content behind the open drawer from being dimmed.
        drawer_layout.setScrimColor(Color.TRANSPARENT);
    }
    /**
     * Toggles the left drawer: it closes the drawer when it is open and opens it otherwise.
     */
    public void openLeftLayout(View view) {
        if (drawer_layout.isDrawerOpen(main_left_drawer_layout)) {
            drawer_layout.closeDrawer(main_left_drawer_layout);
        } else {
            drawer_layout.openDrawer(main_left_drawer_layout);
        }

    }

   public void screenquery() {
       // Both prices are sent as the raw text of the views, so an empty field goes out as "".
       String minPrice = text_view_price_min.getText().toString();
       String maxPrice= text_view_price_max.getText().toString();
       HashMap<String, String> header = new HashMap<>();
       header.put("authorization", token);
       header.put("Content-Type", "application/json");
       setHead(header);

       JSONObject object = new JSONObject();
       try {
           // org.json removes a key that is put with a null value, so when no brand has been
           // chosen or loaded, brandCode is left out of the body.
           object.put("brandCode",brandCode);
           object.put("maxPrice",maxPrice);
           object.put("minPrice",minPrice);
           // season is always sent as the number 1.
           object.put("season",1);
       } catch (JSONException e) {
           e.printStackTrace();
       }
       RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
       // The filter query uses request id 1, which keeps it apart from the brand request's id 0.
       net(false, false).postraw(1, Api.listsurl, body);
   }

}
