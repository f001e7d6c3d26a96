/*
 * Builds the home tab. It reads the stored token, asks for the carousel and the first product
 * page, and sets up two non-scrolling lists inside a pull-to-refresh layout: a two-column product
 * grid and a vertical store list. Four tabs choose which list is shown. Tabs at positions 0, 1 and
 * 3 reload products, and position 2 loads stores. Each request method sets the shared headers and
 * posts through the base class helper, and the reply comes back to success(), which fills the
 * matching adapter or the carousel. page and size are shared fields that listshomeone reads, so
 * refresh, tab changes and load-more set them before calling it.
 */
package com.example.homemodel;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.homefragment.R;
import com.example.homemodel.activity.SouSuoActivity;
import com.example.homemodel.activity.WebActivity;
import com.example.homemodel.adapter.HomeShopAdapter;
import com.example.homemodel.adapter.StortAdapter;
import com.example.homemodel.goodsbean.H5Bean;
import com.example.homemodel.goodsbean.HomeShopBean;
import com.example.homemodel.goodsbean.ProductQuery;
import com.example.homemodel.goodsbean.StoreBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.recker.flybanner.FlyBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab screen. Its requests are told apart in success() by code: 1 is the product list, 2 the
 * store list and 3 the carousel with the activity image.
 */
public class HomeFragment extends BaseFragment {


    /**
     * home_recyler holds the product grid and home_recylerfour the store list; the tab handler
     * makes one visible and hides the other.
     */
    private RecyclerView home_recyler,home_recylerfour;
    private HomeShopAdapter shopAdapter;

    private ArrayList<Fragment> fragmentArrayList;
    private ViewPager viewPager;

    private String token;
    private String usercode;

    private ArrayList<String> imgesUrl;
    private ProductQuery productQuery;
    private List<ProductQuery.DataBean.RowListBean> recommed;
    /**
     * page stays 1 throughout this class, while size starts at 10 and only load-more raises it, so
     * each product request asks for every row loaded so far as one page.
     */
    private int userId=1;
    private int page=1;
    private int size=10;

    private FlyBanner banner;
    private TabLayout tabLayout;
    
    /**
     * Product order sent on refresh, tab change and load-more; it is the tab position plus one, so
     * 1, 2 or 4, and the store tab leaves it unchanged.
     */
    private int orderType = 1;


    private SmartRefreshLayout smartRefreshLayout_home;
    private StortAdapter stortAdapter;
    /**
     * home_image_view shows the separate activity image taken from the carousel reply.
     */
    private ImageView  image_fenlei,home_image_view;
    private ImageView mImageviewQiandao,mImageviewshejishirukou;//签到，设计师入口

    @Override
    protected void initView(View view) {
        // token is read only here, so every later request header uses this value until the view is
        // built again.
        token= SharedPreUtils.getString(AbnerApplication.app,"token");
        usercode= SharedPreUtils.getString(AbnerApplication.app,"usercode");
        banner();
        // The first product load sends orderType 1, the order of the first tab, and load-more sends
        // the orderType field.
        listshomeone(1);


        smartRefreshLayout_home=get(R.id.smartRefreshLayout_home);

        home_recyler=get(R.id.home_recylerone);
        home_recylerfour=get(R.id.home_recylerfour);

        tabLayout=get(R.id.tablayout);
        image_fenlei=get(R.id.image_fenlei);//搜索框左边分类
        home_image_view=get(R.id.home_image_view);



        //商店
        GridLayoutManager manager=new GridLayoutManager(getActivity(),2){
            // Vertical scrolling is turned off so the grid does not scroll by itself inside the
            // page; the store list below does the same.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        home_recyler.setLayoutManager(manager);
        shopAdapter=new HomeShopAdapter(getActivity());
        home_recyler.setAdapter(shopAdapter);




        //门店
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        home_recylerfour.setLayoutManager(linearLayoutManager);
        stortAdapter=new StortAdapter(getActivity());
        home_recylerfour.setAdapter(stortAdapter);


        banner=get(R.id.flybanner);
        // Position 0 opens the goods screen with a fixed goods code, and every other slide opens
        // WebActivity with no extras.
        banner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position==0){
                    Intent intent=new Intent(getActivity(), GoodsCommodityActivityTwo.class);
                    intent.putExtra("goodscode","M20200731130501991b5a9663f203e48d780248841f7cce280");
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(), WebActivity.class);
                    startActivity(intent);
                }
            }
        });
        //创建点击的方法
        setOnClick(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {
                if (v.getId()==R.id.image_fenlei){
                    Intent intent = new Intent(getActivity(), ClassifyActivity.class);
                    startActivity(intent);
                }else if (v.getId()==R.id.sousuo){
                    Intent intent2 = new Intent(getActivity(), SouSuoActivity.class);
                    intent2.putExtra("typey","asdf");
                    intent2.putExtra("goodstypecode","");
                    startActivity(intent2);
                }

            }
        },R.id.image_fenlei,R.id.sousuo);
        smartRefreshLayout_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the carousel and the first product page of the tab that is showing.
                banner(); 
                // Resetting size to 10 drops earlier load-more growth, so the no-more-data check
                // in success() treats the reply as a first page.
                page=1;
                size=10;
                listshomeone(orderType);
            }
        });
        smartRefreshLayout_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Each load-more keeps the first page and grows the page size by ten, so the rows
                // shown stay and the next ones follow. Whether more data is left is told by the
                // reply.
                size=size+10;
                listshomeone(orderType);


                // The load-more spinner is stopped as soon as the request is sent; success() ends
                // only the refresh spinner.
                refreshLayout.finishLoadMore();

            }
        });

        // The handler below relies on this order: position 2 must stay the store tab and the
        // others map to orderType 1, 2 and 4.
        tabLayout.addTab(tabLayout.newTab().setText("精选推荐"));
        tabLayout.addTab(tabLayout.newTab().setText("当季推荐"));
        tabLayout.addTab(tabLayout.newTab().setText("品牌商家"));
        tabLayout.addTab(tabLayout.newTab().setText("每日上新"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 2 loads stores and swaps which list is visible, keeping orderType, page
                // and size. Any other position resets paging and reloads products; for example,
                // the fourth tab (position 3) sends orderType 4.
                if (tab.getPosition()!=2){
                    orderType = 1+tab.getPosition();
                    home_recyler.setVisibility(View.VISIBLE);
                    home_recylerfour.setVisibility(View.GONE);
                    // The new tab starts from the first page, whatever load-more grew before.
                    page=1;
                    size=10;
                    listshomeone(orderType);
                }else {
                    listshomefour();
                    home_recylerfour.setVisibility(View.VISIBLE);
                    home_recyler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The indicator is drawn under the tab text rather than across the whole tab.
        tabLayout.setTabIndicatorFullWidth(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Mirrors getUserVisibleHint() after each setUserVisibleHint call.
     */
    protected boolean isVisible;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {//相当于Fragment的onResume
            isVisible = true;
        } else {//相当于Fragment的onPause

            isVisible = false;
        }
    }




    //请求成功返回
    @Override
    public void success(int requestCode, String json) {
        super.success(requestCode, json);
        if (requestCode==1){
            Log.e("shop",json);
            Gson gson=new Gson();
            HomeShopBean homeShopBean=gson.fromJson(json,HomeShopBean.class);
            List<HomeShopBean.DataBean.RowListBean> rows=homeShopBean.getData().getRowList();
            // The adapter is given the whole reply, since each request asks for all rows from the
            // first page up.
            shopAdapter.setList(rows);
            // A load-more reply (size past the first 10) with fewer rows than asked for ends
            // paging; any other reply lets load-more ask again.
            smartRefreshLayout_home.setNoMoreData(size>10 && rows!=null && rows.size()<size);
            // Only product replies end the refresh spinner; store and carousel replies leave it
            // running.
            smartRefreshLayout_home.finishRefresh();
        }else if (requestCode==2){
            Gson gson=new Gson();
            StoreBean storeBean=gson.fromJson(json,StoreBean.class);
            List<StoreBean.DataBean.RowsBean> rows =storeBean.getData().getRows();
            // The store reply replaces the store list with data.rows, which has no paging.
            stortAdapter.setList(rows);
        }else if (requestCode==3){
            Gson gson=new Gson();
            H5Bean h5Bean=gson.fromJson(json,H5Bean.class);
            H5Bean.DataBean dataBean=h5Bean.getData();
            ArrayList<String> imageUrls=new ArrayList<String>();
            // URLs are added in reply order, so carousel position i is row i; the click handler
            // treats position 0 specially.
            for (int i=0;i<dataBean.getRows().size();i++){
                imageUrls.add(dataBean.getRows().get(i).getBannerAddress());
            }
            banner.setImagesUrl(imageUrls);
            String  bannerAddress=dataBean.getH5Activity().getBannerAddress();
            //圆角
            Glide.with(getActivity()).load(bannerAddress).apply(RequestOptions.bitmapTransform(new RoundedCorners(50))).into(home_image_view);
        }
    }

    /**
     * The parameter hides the orderType field, so the body carries the value passed in. Headers
     * are set first so they go with this post, and the reply arrives in success() under code 1.
     */
    public void listshomeone(int orderType){
        HashMap<String,String> head=new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("orderType",orderType);
            jsonObject.put("startPage",page);
            jsonObject.put("pageSize",size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false,false).postraw(1,Api.listsurltwo,body);
    }


    /**
     * The store list request always sends orderType 3 with no paging fields, and its reply arrives
     * under code 2.
     */
    public void listshomefour(){
        HashMap<String,String> head=new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("orderType",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false,false).postraw(2,Api.storlist,body);
    }

    /**
     * The carousel request posts an empty JSON object, "{}", and its reply arrives under code 3.
     */
    public void banner(){
        HashMap<String,String> head=new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject=new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false,false).postraw(3,Api.pagequery,body);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Any refresh animation still running when the fragment starts again is stopped here.
        smartRefreshLayout_home.finishRefresh();
    }
}
