/*
 * Runs a product search screen with two modes: a history mode that lists saved queries, and a
 * results mode with goods and store pages plus a side drawer of filters. Submitting from the
 * keyboard stores new queries through the application's DAO, switches to results mode and passes
 * the token and query to GoodsFragment. Brand, list and filter requests go through the base
 * class's net() with request codes 0, 2 and 1. Replies come back through success(), which routes
 * on that code. The fields token, rows, season and selectedBrandCode are shared between the
 * listeners and the requests, so they keep whatever values the latest event left.
 */
package com.example.homemodel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.greendao.SearchDao;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.ralravan.ming.base.utils.XCFlowLayout;
import com.example.homefragment.R;
import com.example.homemodel.adapter.BrandAdapter;
import com.example.homemodel.fragment.GoodsFragment;
import com.example.homemodel.fragment.StoreFragment;
import com.example.homemodel.goodsbean.BrandBean;
import com.example.homemodel.goodsbean.GoosBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SouSuoActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private EditText edText;
    private RelativeLayout lsjl;
    /**
     * Read from shared preferences in initData; it goes out as the authorization header on every
     * request here and is handed to GoodsFragment with each query.
     */
    private String token;
    private ViewPager viewPager;
    private ArrayList<String> sList;
    private ArrayList<Fragment> fList;
    private RadioGroup radioGroup;
    private GoodsFragment goodsFragment;
    private RelativeLayout main_left_drawer_layout;
    private LinearLayout linear_view;

    private XCFlowLayout mFlowLayout;
    private TextView quxiao;
    /**
     * Static, so it is shared by all instances and outlives this one; it holds the GoosBean from
     * the latest code 2 reply, serialized back to JSON.
     */
    public static String goods;
    private GoosBean goosBean;
    private DrawerLayout drawer_layout;
    private RecyclerView brand_recylerview;
    private BrandAdapter brandAdapter;
    /**
     * Set only from the first row of a brand reply; separate from selectedBrandCode, which follows
     * the user's taps.
     */
    private String brandCode;
    private TextView text_view_price_min;
    private TextView text_view_price_max;

    private String goodstypecode;
    private TextView chun;
    private TextView xia;
    private TextView qiu;
    private TextView dong;
    /**
     * Stays null until one of the four labels is tapped, and is then that label's text; the filter
     * button sends it as is.
     */
    private String season;
    /**
     * Taken from the launching intent; it picks the starting mode and is passed to GoodsFragment
     * under the key "typet".
     */
    private String typey;
    private String selectedBrandCode;
    /**
     * Null until the first code 0 reply arrives; brand taps index into it, so positions match the
     * adapter only while both hold the same list.
     */
    private List<BrandBean.DataBean.RowsBean> rows;

    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
    }

    @Override
    protected void initView() {
        // Both extras are null when the intent lacks them; "asdf".equals(typey) stays false for
        // null, so a missing extra opens the category mode.
        typey = getIntent().getStringExtra("typey");
        goodstypecode = getIntent().getStringExtra("goodstypecode");

        edText = get(R.id.ed_Text);
        lsjl = get(R.id.lsjl);
        viewPager = get(R.id.view_pager);
        radioGroup = get(R.id.radio_group);
        main_left_drawer_layout = get(R.id.main_left_drawer_layout);
        linear_view = get(R.id.linear_view);
        mFlowLayout = get(R.id.flowlayout);
        drawer_layout = get(R.id.drawer_layout);

        quxiao = get(R.id.quxiao);

        chun = get(R.id.chun);
        xia = get(R.id.xia);
        qiu = get(R.id.qiu);
        dong = get(R.id.dong);
        chun.setOnClickListener(this);
        xia.setOnClickListener(this);
        qiu.setOnClickListener(this);
        dong.setOnClickListener(this);

        // Fills the flow layout from the database before the user types anything.
        onMessage();
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //删除历史记录
        get(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelSignUp();
            }
        });

        // The target activity is looked up by class name at runtime; if that class is not in the
        // app, the exception is printed and no screen opens.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.sousuo_fanhui) {
                    //搜索页面  -》返回  -》首页
                    try {
                        startActivity(new Intent(SouSuoActivity.this, Class.forName("com.example.appdouyan.MainActivity")));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, R.id.sousuo_fanhui);
        // Only the exact value "asdf" starts in history mode with the drawer hidden; any other
        // value starts in results mode.
        if ("asdf".equals(typey)) {
            lsjl.setVisibility(View.VISIBLE);
            drawer_layout.setVisibility(View.GONE);
        } else {
            //各个分类跳转过来的
            brand();
            quxiao.setVisibility(View.GONE);
            lsjl.setVisibility(View.GONE);
            drawer_layout.setVisibility(View.VISIBLE);
            linear_view.setVisibility(View.VISIBLE);
            main_left_drawer_layout.setVisibility(View.VISIBLE);
        }

        //点击搜索框
        edText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box always returns to history mode, even after results were shown.
                quxiao.setVisibility(View.VISIBLE);
                lsjl.setVisibility(View.VISIBLE);
                drawer_layout.setVisibility(View.GONE);
                linear_view.setVisibility(View.GONE);
                main_left_drawer_layout.setVisibility(View.GONE);
            }
        });
        //软键盘监听事件  检索
        edText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled; returning false for other actions leaves them to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 检索页逻辑
                    // 存储到数据库
                    String message = edText.getText().toString();
                    SearchDao searchDao = new SearchDao();
                    searchDao.setMessage(message);
                    // With empty text nothing is saved and the mode stays the same, but the
                    // keyboard is still hidden and the fragment still receives the empty query
                    // below.
                    if (message.length() > 0) {
                        //先查询数据库
                        List<SearchDao> all = AbnerApplication.getDao().loadAll();
                        boolean isNew = true;
                        // A linear scan with exact, case-sensitive equals: if "shoes" is saved, a
                        // second "shoes" is not inserted, but "Shoes" is. The loop does not stop
                        // at the first match.
                        for (int i = 0; i < all.size(); i++) {
                            SearchDao saved = all.get(i);
                            if (saved.getMessage().equals(message)) {
                                isNew = false;
                            }
                        }
                        //如果没有存库
                        if (isNew) {
                            AbnerApplication.getDao().insert(searchDao);
                        }
                        lsjl.setVisibility(View.GONE);
                        drawer_layout.setVisibility(View.VISIBLE);
                        linear_view.setVisibility(View.VISIBLE);
                        main_left_drawer_layout.setVisibility(View.VISIBLE);
                        quxiao.setVisibility(View.GONE);

                        Toast.makeText(SouSuoActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    //收键盘输入法
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // goodsFragment is created further down in initView, but this listener only
                    // runs on a later key press, so the field is set by then.
                    goodsFragment.setString(token, edText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        //经过点击出现     输入框接收内容     判断是什么内容便操作那个接口显示数据
        sList = new ArrayList<>();
        fList = new ArrayList<>();

        // Titles and fragments share indexes, so this order must match fList: index 0 is goods and
        // index 1 is store.
        sList.clear();
        sList.add("商品");
        sList.add("店铺");
        //商品
        goodsFragment = new GoodsFragment();
        Bundle goodsArgs = new Bundle();
        goodsArgs.putString("typet", typey);
        // Both fragments get the category code under "data"; only the goods fragment also gets
        // typey.
        goodsArgs.putString("data", goodstypecode);
        goodsFragment.setArguments(goodsArgs);
        fList.add(goodsFragment);
        //店铺
        StoreFragment storeFragment = new StoreFragment();
        Bundle storeArgs = new Bundle();
        storeArgs.putString("data", goodstypecode);
        storeFragment.setArguments(storeArgs);
        fList.add(storeFragment);

        //适配器
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With a limit of 2, equal to the page count, neither fragment is torn down when the other
        // page is shown.
        viewPager.setOffscreenPageLimit(fList.size());

        //状态监听设置
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the radio buttons in step with swipes; any index other than 0 or 1 is
                // ignored.
                switch (i) {
                    case 0:
                        radioGroup.check(R.id.shangping);
                        break;
                    case 1:
                        radioGroup.check(R.id.dianpu);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //根据radiogroup的选中状态切换viewpager
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.shangping) {  //商品
                    // false switches pages without the scroll animation.
                    viewPager.setCurrentItem(0, false);
                } else if (checkedId == R.id.dianpu) { //店铺
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
        Button button_commit_screen = get(R.id.button_commit_screen);
        button_commit_screen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //按筛选条件刷新商品列表
                String minPrice = text_view_price_min.getText().toString();
                String maxPrice = text_view_price_max.getText().toString();
                // Prices are sent as raw text and may be empty; selectedBrandCode and season stay
                // null until the user taps a brand or a season. The last argument is always an
                // empty string.
                goodsFragment.setDate(token, selectedBrandCode, minPrice, maxPrice, season, edText.getText().toString(),"");
                // Closing the drawer after the fragment is updated shows the filtered list right
                // away.
                drawer_layout.closeDrawer(main_left_drawer_layout);
            }
        });

        //品牌右滑开始////////////////////////////////////////////////////////////////////////////////////////////////////
        //滑动开启品牌
        brand_recylerview = get(R.id.brand_recylerview);
        // The brand grid has three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        brand_recylerview.setLayoutManager(gridLayoutManager);
        brandAdapter = new BrandAdapter(this);
        brand_recylerview.setAdapter(brandAdapter);

        // These views are looked up after the filter listener is attached; that is fine because
        // the listener only reads them on a click.
        text_view_price_min = get(R.id.text_view_price_min);
        text_view_price_max = get(R.id.text_view_price_max);

        //测试左右滑动
        initEvent();

        //单选操作
        brandAdapter.setOnItemListener(new BrandAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position) {
                // The adapter marks one row as selected, and the code of the brand at that
                // position becomes the filter's brand.
                brandAdapter.setDefSelect(position);
                selectedBrandCode = rows.get(position).getBrandCode();
            }
        });
        //品牌右滑结束////////////////////////////////////////////////////////////////////////////////////////////////////
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sou_suo;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the history chips when the user comes back to this screen, in case the stored
        // queries changed meanwhile.
        onMessage();
    }

    public void onMessage() {
        // Loads every saved query on each call; nothing is cached between calls.
        List<SearchDao> all = AbnerApplication.getDao().loadAll();
        mFlowLayout = findViewById(R.id.flowlayout);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Margins are raw pixel values, not dp, so the spacing looks different on screens of
        // different density.
        margin.leftMargin = 15;
        margin.rightMargin = 15;
        margin.topMargin = 15;
        margin.bottomMargin = 15;

        // Clears the old chips first so repeated calls do not add duplicates.
        mFlowLayout.removeAllViews();
        // Walks the list backwards: with three saved queries it reads indexes 2, 1 and 0, so the
        // last entry loadAll returns comes first.
        for (int i = all.size(); i > 0; i--) {
            TextView sousuo = new TextView(this);
            sousuo.setText(all.get(i - 1).getMessage());
            sousuo.setTextColor(getResources().getColor(R.color.color999999));
            sousuo.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_bg));
            mFlowLayout.addView(sousuo, margin);
        }
    }

    /**
     * 删除全部历史记录的确认弹窗
     */
    private void onCancelSignUp() {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.popuplayout_delete, null);


        TextView textView = contentView.findViewById(R.id.textView);
        // The popup fills the screen and is anchored below the search box; the two handlers below
        // each dismiss it.
        final PopupWindow mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.showAsDropDown(edText);
        textView.setText("是否删除全部历史记录?");

        TextView yes = contentView.findViewById(R.id.yes);

        TextView no = contentView.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                toast("取消删除！！！");
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored query, then calls onMessage, which leaves the flow layout
                // empty.
                AbnerApplication.getDao().deleteAll();
                onMessage();
                mPopupWindow.dismiss();
                toast("删除成功!!!");
            }
        });
    }

    @Override
    @Subscribe
    public void success(int what, String data) {
        // The base class sees every reply first; codes 0 and 2 are handled here, and code 1 from
        // screenquery goes only to the base.
        super.success(what, data);
        if (what == 0) {
            //调设置品牌的二级列表
            Log.e("brand", data);
            BrandBean brandBean = new Gson().fromJson(data, BrandBean.class);
            // Replaced on each brand reply, and brand() runs again on every drawer open, so taps
            // always index the latest list.
            rows = brandBean.getData().getRows();
            // Remembers the first brand's code, if there is a brand. screenquery sends this value.
            if (rows.size() > 0) {
                brandCode = rows.get(0).getBrandCode();
            }
            brandAdapter.setDate(rows);
        } else if (what == 2) {
            Log.e("dddd-【【【=--", data);
            // Parses the reply and writes it back out as JSON into the static goods field.
            goosBean = new Gson().fromJson(data, GoosBean.class);
            goods = new Gson().toJson(goosBean);
            Log.e("dddd---------", goods);
            lsjl.setVisibility(View.GONE);
            drawer_layout.setVisibility(View.VISIBLE);
            linear_view.setVisibility(View.VISIBLE);
            main_left_drawer_layout.setVisibility(View.VISIBLE);
            quxiao.setVisibility(View.GONE);
            Log.e("dddd-====-", goods);
            // After the reply arrives, switches to results mode and hands the current text of the
            // search box to the goods page.
            goodsFragment.setString(token, edText.getText().toString());
        }
    }

    /**
     * 获取分类列表
     */
    public void listshome() {
        // Reads the search box when called; it goes in the body as searchInfo with request code 2.
        String searchText = edText.getText().toString();
        HashMap<String, String> headers;

        headers = new HashMap<>();
        //添加头
        headers.put("authorization", token);
        headers.put("Content-Type", "application/json");
        // Headers are set on the base class before each call to net(), so every request carries
        // the current token.
        setHead(headers);
        //添加体
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchInfo", searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses OkHttp 3's RequestBody.create(MediaType, String) to send the JSON text as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(2, Api.listsurl, body);
    }

    /**
     * 查看品牌
     */
    public void brand() {
        HashMap<String, String> headers = new HashMap<>();
        //添加头
        headers.put("authorization", token);
        headers.put("Content-Type", "application/json");
        setHead(headers);
        //添加体
        JSONObject jsonObject = new JSONObject();
        // The body is an empty JSON object; only the headers carry data.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Code 0 makes success() parse the reply as brands.
        net(false, false).postraw(0, Api.brand, body);

    }

    /**
     * 条件筛选复杂查询
     */
    public void screenquery() {
        // The prices are sent as strings, exactly as typed.
        String min = text_view_price_min.getText().toString();
        String max = text_view_price_max.getText().toString();

        HashMap<String, String> headers = new HashMap<>();
        //添加头
        headers.put("authorization", token);
        headers.put("Content-Type", "application/json");
        setHead(headers);
        //添加体
        JSONObject jsonObject = new JSONObject();
        try {
            // With Android's org.json, put with a null value removes the key, so brandCode is left
            // out when no brand reply has set it.
            jsonObject.put("brandCode", brandCode);
            jsonObject.put("maxPrice", max);
            jsonObject.put("minPrice", min);
            // The season field is the constant 1. The picked season is not read here.
            jsonObject.put("season", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Uses the same URL as listshome but with code 1, which success() does not handle here.
        net(false, false).postraw(1, Api.listsurl, body);
    }

    @Override
    public void onClick(View v) {
        // Season picker: season takes the tapped label's text. Exactly one of the four labels
        // gets the selected background and the other three are reset.
        if (v.getId() == R.id.chun) {
            // A second tap on the same label keeps the same value; nothing clears the choice.
            season = chun.getText().toString();
            chun.setBackgroundResource(R.drawable.button);
            xia.setBackgroundResource(R.drawable.quanquan);
            qiu.setBackgroundResource(R.drawable.quanquan);
            dong.setBackgroundResource(R.drawable.quanquan);
        } else if (v.getId() == R.id.xia) {
            season = xia.getText().toString();
            chun.setBackgroundResource(R.drawable.quanquan);
            xia.setBackgroundResource(R.drawable.button);
            qiu.setBackgroundResource(R.drawable.quanquan);
            dong.setBackgroundResource(R.drawable.quanquan);
        } else if (v.getId() == R.id.qiu) {
            season = qiu.getText().toString();
            chun.setBackgroundResource(R.drawable.quanquan);
            xia.setBackgroundResource(R.drawable.quanquan);
            qiu.setBackgroundResource(R.drawable.button);
            dong.setBackgroundResource(R.drawable.quanquan);
        } else if (v.getId() == R.id.dong) {
            season = dong.getText().toString();
            chun.setBackgroundResource(R.drawable.quanquan);
            xia.setBackgroundResource(R.drawable.quanquan);
            qiu.setBackgroundResource(R.drawable.quanquan);
            dong.setBackgroundResource(R.drawable.button);
        }
    }

    /**
     * 品牌开始
     */
    //初始化
    private void initEvent() {
        //比如滑动开启事件的监听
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
        drawer_layout.setScrimColor(Color.TRANSPARENT);//抽屉打开时不遮暗主内容
    }

    /**
     * 打开侧滑菜单
     */
    public void openLeftLayout(View view) {
        // Toggles the drawer; each time it opens, brand() asks for the brand list again.
        if (drawer_layout.isDrawerOpen(main_left_drawer_layout)) {
            //抽屉已开，调用此方法将把抽屉关上
            drawer_layout.closeDrawer(main_left_drawer_layout);
        } else {
            //打开抽屉
            drawer_layout.openDrawer(main_left_drawer_layout);

            brand();
        }
    }

    //寻求自己调用者的管理者来管理自己的层级-----fragmetManager-------自己的事务
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * An inner class, so it reads the activity's fList and sList directly.
         */
        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        //负责加载哪些fragment
        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instances built in initView rather than creating new ones.
            return fList.get(position);
        }

        @Override
        public int getCount() {
            return fList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Gives 0 for goods and 1 for store, from the titles list.
            return sList.get(position);
        }
    }
}
