/*
 * Shows one product's detail page and lets the user buy it now or add it to the cart. Each backend
 * call is a JSON POST sent with a numeric tag: 0 for detail, 1 for colours, 2 for the SKUs of one
 * colour, 3 for add to cart and 4 for recommendations. Every response comes back through
 * success(tag, data), which branches on that tag. Both purchase popups first request colours; the
 * colour response requests the sizes of its first colour. Size and colour taps then write the
 * chosen SKU into shared fields that the popup's submit button reads. A scroll view with tab
 * anchors fades the header and tab bar in as the page scrolls, and keeps the checked tab in step
 * with the section on screen.
 */
package com.example.homemodel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.dialog.AlertUtil;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.ralravan.ming.base.view.UltimateBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.homefragment.R;
import com.example.homemodel.activity.AddShopActivity;
import com.example.homemodel.adapter.ColorAdapter;
import com.example.homemodel.adapter.CommentAdapter;
import com.example.homemodel.adapter.HomeShopAdapter;
import com.example.homemodel.adapter.ImaViewAdapterTwo;
import com.example.homemodel.adapter.SizeAdapter;
import com.example.homemodel.goodsbean.AddShopBean;
import com.example.homemodel.goodsbean.ColorBean;
import com.example.homemodel.goodsbean.HomeShopBean;
import com.example.homemodel.goodsbean.ShopXqBean;
import com.example.homemodel.goodsbean.SkuBean;
import com.example.homemodel.utils.IdeaScrollView;
import com.example.homemodel.utils.IdeaViewPager;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import per.wsj.library.AndRatingBar;

/**
 * get, setOnClick, setHead, net, toast and the success callback all come from
 * BaseAppCompatActivity and are used here without being defined in this class.
 */
public class GoodsCommodityActivityTwo extends BaseAppCompatActivity {



    private IdeaViewPager viewPager;
    private View layer;
    private LinearLayout headerParent, header;
    private RadioGroup radioGroup;
    private IdeaScrollView ideaScrollView;
    private ImageView fh;
    private RelativeLayout relative_layout_pj;
    private Button button_commit;
    /**
     * 添加购物车上的图片
     */
    private ImageView image_view_pop_tu;
    /**
     * token is read in initData and sent as the authorization header on every request. shopCode
     * comes from the detail response and is passed on to the order screen.
     */
    private String token,shopCode;

    private XBanner xbanners;
    private TextView img_num;
    private RecyclerView recyclerView;
    private ImaViewAdapterTwo imaViewAdapterTwo;

    /**
     * 商品标题
     */
    private TextView mTextviewGoodsTile;
    /**
     * 商品属性1
     */
    private TextView text_view_texture;
    /**
     * 商品售后
     */
    private TextView text_view_fuwu;
    /**
     * 商品评价数
     */
    private TextView mCommentnumber;
    /**
     * 商品评价
     */
    private TextView mFavorablerate;
    private TextView text_goodsprice;
    private ImageView image_view_comment_portrait;
    private TextView text_view_userName;
    /**
     * 店铺
     */
    private ImageView image_view_store;
    private TextView text_view_store;

    private ImageView image_shangjia_jieshao;
    private RecyclerView recyclerview_tuijian;
    private SizeAdapter sizeAdapter;
    private ColorAdapter colorAdapter;
    private RecyclerView recyclerview_comment;
    private CommentAdapter commentAdapter;
    private HomeShopAdapter shopAdapter;
    private TextView text_view_text;
    /**
     * 商品属性2
     */
    private TextView text_view_color;
    private TextView text_view_pop_price2;
    private TextView text_view_pop_yc2;
    private TextView nub;
    /**
     * Filled by the tag 0 response. The buy and cart submit handlers read the product name, code
     * and shop name from it, so those handlers need the detail response to have arrived first.
     */
    private ShopXqBean.DataBean shopXqBeanData;
    /**
     * Taken from the intent extra "goodscode". It is sent as "code" in the detail request and as
     * "goodsCode" in the colour and SKU requests.
     */
    private String goodsids;
    private ImageView image_view_guanbi;
    /**
     * Purchase selection shared between callbacks. colors is set by a colour tap. sizes, skuids,
     * skuprices and skunums are set together by a size tap. Both popups reset colors and sizes to
     * "" when they open, so an empty sizes means no size has been picked yet.
     */
    private String skuids,skuprices,sizes,skunums,colors;
    /**
     * Latest SKU list from the tag 2 response. Its first entry fills the popup's price, label and
     * picture before any size is tapped.
     */
    private List<SkuBean.DataBean.SkuListBean> skuList1;

    @Override
    protected void initData() {
        // The token must be read before the two requests below, because each request builder puts
        // it into the header.
        token=SharedPreUtils.getString(AbnerApplication.app,"token");
        goodsids=getIntent().getStringExtra("goodscode");
        // Fires the detail request (tag 0) and the recommendation request (tag 4). Their results
        // are applied in success.
        particulars();
        listshomeone();
        Log.e("商品详情入参",goodsids);

        UltimateBar.newImmersionBuilder()
                .applyNav(true)
                .build(this).apply();
    }

    @Override
    protected void initView() {
        mTextviewGoodsTile = get(R.id.text_view_goods_title);
        text_goodsprice = get(R.id.text_view_goodsprice);
        text_view_texture = get(R.id.text_view_texture);
        text_view_fuwu = get(R.id.text_view_fuwu);
        mCommentnumber = get(R.id.text_view_commentnumber);
        mFavorablerate = get(R.id.text_view_favorablerate);
        image_view_comment_portrait = get(R.id.image_view_comment_portrait);
        text_view_userName = get(R.id.text_view_userName);
        AndRatingBar ratinbar_comment = get(R.id.ratinbar_comment);
        recyclerview_tuijian = get(R.id.recyclerview_tuijian);
        image_view_store = get(R.id.image_view_store);
        text_view_store = get(R.id.text_view_store);
        image_shangjia_jieshao = get(R.id.image_shangjia_jieshao);
        relative_layout_pj = get(R.id.relative_layout_pj);
        // Two-column grid that reports it cannot scroll vertically, so the recommendation list
        // does not scroll on its own inside the page.
        GridLayoutManager gp = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滚动
            }
        };
        recyclerview_tuijian.setLayoutManager(gp);
        shopAdapter = new HomeShopAdapter(this);
        recyclerview_tuijian.setAdapter(shopAdapter);
        text_view_text = get(R.id.text_view_text);
        text_view_color = get(R.id.text_view_color);
        recyclerView = get(R.id.commodity_iamgeview_recylerview);

        xbanners=findViewById(R.id.xbanners);
        img_num=findViewById(R.id.img_num);


        // Single-column, non-scrolling grid for the detail items. Its height is set explicitly in
        // success once the item count is known.
        GridLayoutManager gridLayoutManagers = new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManagers);
        imaViewAdapterTwo = new ImaViewAdapterTwo(this);
        recyclerView.setAdapter(imaViewAdapterTwo);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        //一开始弹出键盘默认不显示
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        header = findViewById(R.id.header);
        headerParent = findViewById(R.id.headerParent);
        radioGroup = findViewById(R.id.radioGroup);
        ideaScrollView = findViewById(R.id.ideaScrollView);
        viewPager = findViewById(R.id.viewPager);
        layer = findViewById(R.id.layer);


        // Measures the pager with UNSPECIFIED specs to get a width before layout, then makes the
        // banner square. For example, a measured width of 1080 gives a 1080 by 1080 banner.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        viewPager.measure(w, h);
        int width = viewPager.getMeasuredWidth();
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) xbanners.getLayoutParams();
        bannerParams.width = width;
        bannerParams.height = width;
        xbanners.setLayoutParams(bannerParams);

        //返回按钮
        fh = findViewById(R.id.fh);
        fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


        // The visible frame's top equals the status bar height. The offset handed to setViewPager
        // is the header height minus that top; a 200 px header with a 60 px status bar gives 140.
        Rect outRect1 = new Rect();
        // 获取程序区域,不含状态栏
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        // 设置ScrollView滑动关联选中的index
        ideaScrollView.setViewPager(viewPager, getMeasureHeight(headerParent) - outRect1.top);
        //初始化不透明度为0
        radioGroup.setAlpha(0);
        //默认选中第1个
        radioGroup.check(radioGroup.getChildAt(0).getId());

        //取得各个布局view，之后根据其高度计算tab位置
        View one = findViewById(R.id.one);
        View two = findViewById(R.id.two);
        findViewById(R.id.four);
        View three = findViewById(R.id.three);


        //添加对应的tab跳转位置
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(0);
        arrayList.add(getMeasureHeight(one) - getMeasureHeight(headerParent));
        arrayList.add(getMeasureHeight(one) + getMeasureHeight(two) - getMeasureHeight(headerParent));
        arrayList.add(getMeasureHeight(one) + getMeasureHeight(two) +
                getMeasureHeight(three) - getMeasureHeight(headerParent));

        //设置对应的Tab位置
        ideaScrollView.setArrayDistance(arrayList);

        //根据滑动产生的透明度改变头部和导航栏颜色
        ideaScrollView.setOnScrollChangedColorListener(new IdeaScrollView.OnScrollChangedColorListener() {
            @Override
            public void onChangedFirstColor(float curHeadAlpha) { }

            @Override
            public void onChanged(float curHeadAlpha) {

                //当透明度>0.9以后按1处理
                int headerColor = getAlphaColor(curHeadAlpha > 0.9 ? 1 : curHeadAlpha);
                //上面的header设置透明渐变
                header.setBackgroundDrawable(new ColorDrawable(headerColor));
                //radiogroup设置不透明渐变
                radioGroup.setAlpha(255 * (curHeadAlpha > 0.9 ? 1 : curHeadAlpha));
                //header设置不透明渐变
                header.setAlpha(255 * (curHeadAlpha > 0.9 ? 1 : curHeadAlpha));
                fh.setBackground(getResources().getDrawable(R.drawable.yuan_radious));

                //设置radio button变颜色
                setRadioButtonTextColor(curHeadAlpha);
            }

            @Override
            public void onChangedSecondColor(float curHeadAlpha) { }
        });

        //滑动时同步选中上方导航栏
        ideaScrollView.setOnSelectedIndicateChangedListener(new IdeaScrollView.OnSelectedIndicateChangedListener() {
            @Override
            public void onSelectedChanged(int newIndex) {
                // check() runs radioGroupListener right away. Clearing isNeedScrollTo around it
                // lets the tabs recolour without calling setPosition, so the scroll that caused
                // this change is not overridden by a jump. The flag is restored afterwards.
                isNeedScrollTo = false;
                radioGroup.check(radioGroup.getChildAt(newIndex).getId());
                isNeedScrollTo = true;
            }
        });

        //上方导航栏被点击
        radioGroup.setOnCheckedChangeListener(radioGroupListener);



        // One listener serves three ids. The cart icon opens the cart screen and finishes this
        // one.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.text_view_Buynow) {
                    BuyItNow();
                } else if (v.getId() == R.id.text_view_addshopcart) {
                    shopcart();
                } else if (v.getId() == R.id.gwc) {
                    startActivity(new Intent(GoodsCommodityActivityTwo.this, AddShopActivity.class));
                    finish();
                }
            }
        }, R.id.text_view_Buynow, R.id.text_view_addshopcart, R.id.gwc);
    }

    /**
     * 立即购买
     */
    private void BuyItNow() {
        // Clears any selection left over from an earlier popup, so the submit check below needs a
        // fresh size tap.
        colors ="";
        sizes="";
        final View BuyItNowview = AlertUtil.popupWindow(this, this, R.layout.activity_goods_commodity, R.layout.popwindow_bounced);
        // Requests colours (tag 1). The response is handled in success, which fills colorAdapter
        // and chains to the SKU request.
        skucolor();
        ImageView image_view_guanbi = BuyItNowview.findViewById(R.id.image_view_guanbi);
        ImageView add = BuyItNowview.findViewById(R.id.add);
        ImageView jian = BuyItNowview.findViewById(R.id.jian);
        final TextView nub=BuyItNowview.findViewById(R.id.nub);
        nub.getText().toString();
        RecyclerView recylerview_color = BuyItNowview.findViewById(R.id.recylerview_color);
        RecyclerView recylerview_chima = BuyItNowview.findViewById(R.id.recylerview_chima);
        // These are assigned to activity fields, not locals, so the tag 2 response can update the
        // price, label and picture of whichever popup is open. shopcart assigns the same fields
        // from its own layout ids.
        text_view_pop_price2 = BuyItNowview.findViewById(R.id.text_view_pop_price2);
        text_view_pop_yc2 = BuyItNowview.findViewById(R.id.text_view_pop_yc2);
        image_view_pop_tu = BuyItNowview.findViewById(R.id.image_view_pop_tu);
        this.nub = get(R.id.nub);
        LinearLayoutManager la = new LinearLayoutManager(this);
        la.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview_color.setLayoutManager(la);
        LinearLayoutManager la2 = new LinearLayoutManager(this);
        la2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview_chima.setLayoutManager(la2);
        // New adapters are made on every popup open. The tag 1 and tag 2 responses write into
        // whichever adapters were created last.
        colorAdapter = new ColorAdapter(this);
        sizeAdapter = new SizeAdapter(GoodsCommodityActivityTwo.this);
        recylerview_color.setAdapter(colorAdapter);
        recylerview_chima.setAdapter(sizeAdapter);
        // Item taps only move the highlight. The selected values reach this activity through the
        // circle listeners attached in success.
        sizeAdapter.setOnItemListener(new SizeAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int i) {
                sizeAdapter.setDefSelect(i);
            }
        });
        colorAdapter.setOnItemListener(new ColorAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int i) {
                colorAdapter.setDefSelect(i);
            }
        });
        Button button_commit = BuyItNowview.findViewById(R.id.button_commit);
        button_commit.setOnClickListener(new View.OnClickListener() {
            private Intent intent;

            @Override
            public void onClick(View view) {
                // A size must be chosen first. skunums is set in the same size callback as sizes,
                // so once sizes is non-empty skunums holds that size's stock text, and "0" blocks
                // the order.
                if ("".equals(sizes)){
                    toast("请选择尺码");
                    return;
                }if (Integer.parseInt(skunums)==0){
                    toast("库存不足");
                    return;
                }
                try {
                    // The order screen is looked up by class name at runtime, so this module has
                    // no compile-time reference to it. This activity is finished as soon as the
                    // class resolves; the extras below still go out with startActivity.
                    intent = new Intent(GoodsCommodityActivityTwo.this, Class.forName("com.example.appdouyan.SubmitOrderActivity"));
                    finish();
                }catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                intent.putExtra("shapname", shopXqBeanData.getShopName());
                intent.putExtra("goodsName", shopXqBeanData.getName());
                // Colour and size are joined with three spaces, for example "Red   M". colors
                // stays "" when no colour was tapped, which gives "   M".
                intent.putExtra("shuxing", colors+"   "+sizes);
                intent.putExtra("code", shopXqBeanData.getCode());
                intent.putExtra("skuId", skuids);
                intent.putExtra("goodsPrice",skuprices);
                intent.putExtra("shopcode",shopCode);
                intent.putExtra("num",nub.getText().toString());
                startActivity(intent);
            }
        });

        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrement stops at 1: "1" stays 1 and "3" becomes 2.
                int num=Integer.parseInt(nub.getText().toString());
                if (num>1){
                    num--;

                }
                nub.setText(Integer.toString(num));
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increment stops at 999: "999" stays 999 and "5" becomes 6.
                int num=Integer.parseInt(nub.getText().toString());
                if (num<999){
                    num++;

                }
                nub.setText(Integer.toString(num));
            }
        });
        image_view_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertUtil.dismissPopupWindow();

            }
        });
    }

    /**
     * 加入购物车
     */
    private void shopcart() {
        // Same reset as BuyItNow. The cart popup uses a different layout, but the selection fields
        // are shared.
        colors ="";
        sizes="";
        final View shopcartview = AlertUtil.popupWindow(this, this, R.layout.activity_goods_commodity, R.layout.popwindow_bounceds);
        skucolor();

        // Unlike BuyItNow, the close button here is stored in the activity field rather than a
        // local.
        image_view_guanbi = shopcartview.findViewById(R.id.image_view_guanbi);
        ImageView add = shopcartview.findViewById(R.id.add);
        ImageView jian = shopcartview.findViewById(R.id.jian);
        final TextView nub=shopcartview.findViewById(R.id.nub);
        RecyclerView recylerview_color = shopcartview.findViewById(R.id.recylerview_color);
        RecyclerView recylerview_chima = shopcartview.findViewById(R.id.recylerview_chima);
        Button button_gwc=shopcartview.findViewById(R.id.button_gwc);
        // The price and label views have different ids in this layout but land in the same fields,
        // so the tag 2 response updates this popup.
        text_view_pop_price2 = shopcartview.findViewById(R.id.text_view_pop_price);
        text_view_pop_yc2 = shopcartview.findViewById(R.id.text_view_pop_yc);
        image_view_pop_tu = shopcartview.findViewById(R.id.image_view_pop_tu);
        LinearLayoutManager la = new LinearLayoutManager(this);
        la.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview_color.setLayoutManager(la);
        LinearLayoutManager la2 = new LinearLayoutManager(this);
        la2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview_chima.setLayoutManager(la2);
        colorAdapter = new ColorAdapter(this);
        sizeAdapter = new SizeAdapter(GoodsCommodityActivityTwo.this);
        recylerview_color.setAdapter(colorAdapter);
        recylerview_chima.setAdapter(sizeAdapter);
        sizeAdapter.setOnItemListener(new SizeAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int i) {
                sizeAdapter.setDefSelect(i);
            }
        });
        colorAdapter.setOnItemListener(new ColorAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int i) {
                colorAdapter.setDefSelect(i);
            }
        });
        button_gwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order of checks as the buy popup: a size is required first, then non-zero
                // stock for that SKU.
                if ("".equals(sizes)){
                    toast("请选择尺码");
                    return;
                }if (Integer.parseInt(skunums)==0){
                    toast("库存不足");
                    return;
                }
                String num = nub.getText().toString();
                // This local map shadows the header layout field within this handler.
                HashMap<String,String> header=new HashMap<>();
                header.put("Content-Type","application/json");
                header.put("authorization",token);
                setHead(header);
                JSONObject js=new JSONObject();
                try {
                    // The body carries the product code, the SKU code from the last size tap and
                    // the quantity as a string. The reply arrives as tag 3.
                    js.put("goodsCode",shopXqBeanData.getCode());
                    js.put("goodsSkuCode",skuids);
                    js.put("goodsNumber",num);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody url= RequestBody.create(MediaType.parse("application/json;charset=utf-8"),js.toString());
                net(false,false).postraw(3, Api.addgouwuche,url);

            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num=Integer.parseInt(nub.getText().toString());
                if (num>1){
                    num--;

                }
                nub.setText(Integer.toString(num));
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num=Integer.parseInt(nub.getText().toString());
                if (num<999){
                    num++;
                }
                nub.setText(Integer.toString(num));
            }
        });
        image_view_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertUtil.dismissPopupWindow();

            }
        });
    }

    @Override
    public void success(int tag, String data) {
        // The base class handles the response first, and then the tag chooses which bean to parse.
        super.success(tag, data);
        if (tag==0){
            Log.e("xianhq",data);
            Gson gson=new Gson();
            ShopXqBean shopXqBean = gson.fromJson(data, ShopXqBean.class);
            shopXqBeanData = shopXqBean.getData();
            // Kept for the order intent built in BuyItNow.
            shopCode = shopXqBeanData.getShopCode();
            shopXqBeanData.getCommentDO();

            mTextviewGoodsTile.setText(shopXqBeanData.getName());
            //轮播图
            List<String> bannerList = shopXqBeanData.getBannerList();
            // The counter starts at "1/N", for example "1/5" for five banners, and onPageSelected
            // updates it to position + 1.
            img_num.setText("1/"+bannerList.size());
            xbanners.setData(bannerList,null);
            xbanners.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ImageView imageView=(ImageView) view;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(GoodsCommodityActivityTwo.this)
                            .load(bannerList.get(position))
                            .into(imageView);
                }
            });
            xbanners.setPageTransformer(Transformer.Default);
            xbanners.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    img_num.setText((position+1)+"/"+bannerList.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            //商品详情
            List<String> arrayList = Arrays.asList(shopXqBeanData.getDetailDesc().split(","));
            ArrayList<String> shopxq = new ArrayList<>(arrayList);
            Point point = new Point();

            getWindowManager().getDefaultDisplay().getRealSize(point);

            // The list gets a fixed height of item count times the display's real width in pixels,
            // which is one square slot per item. For example, 3 items on a 1080 px display gives
            // 3240. The grid cannot scroll, so this is its full height.
            recyclerView.getLayoutParams().height = shopxq.size()*point.x;
            recyclerView.requestLayout();
            imaViewAdapterTwo.setDate(shopxq);

            text_goodsprice.setText("￥"+shopXqBeanData.getGoodsPrice());
            text_view_texture.setText(shopXqBeanData.getShopName()+"  | "+shopXqBeanData.getTexture());
            Glide.with(this).load(shopXqBeanData.getShopIcon()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(image_shangjia_jieshao);
            Glide.with(this).load(shopXqBeanData.getShopIcon()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(image_view_store);

            text_view_store.setText(shopXqBeanData.getShopName());
            List<String> serviceItemArr = shopXqBeanData.getServiceItemArr();
            // Only the first service item is shown.
            text_view_fuwu.setText(serviceItemArr.get(0));
            mCommentnumber.setText(shopXqBeanData.getCommentNum()+"  条");
            mFavorablerate.setText("好评率"+ shopXqBeanData.getRate()+"%");
            Glide.with(this).load(shopXqBeanData.getCommentDO().getUserIcon()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(image_view_comment_portrait);
            text_view_userName.setText(shopXqBeanData.getCommentDO().getUserName());
            // The review block is shown only when there is at least one comment. The avatar, user
            // name and attribute line below are set either way.
            if (shopXqBeanData.getCommentNum()>0){
                relative_layout_pj.setVisibility(View.VISIBLE);
                text_view_text.setText(shopXqBeanData.getCommentDO().getText());
            }else {
                relative_layout_pj.setVisibility(View.GONE);
            }
            // Size, colour and the isGoods value are joined with no separator.
            text_view_color.setText(shopXqBeanData.getCommentDO().getSize()+shopXqBeanData.getCommentDO().getColor()+shopXqBeanData.getCommentDO().getIsGoods());


        }else if (tag==1){
            Gson gson = new Gson();
            ColorBean colorBean = gson.fromJson(data, ColorBean.class);
            // Only the first attribute group is used as the colour list. Its first colour is
            // requested at once, so sizes load without a tap.
            List<ColorBean.DataBean.ArrayBean> array = colorBean.getData().getArray();
            List<ColorBean.DataBean.ArrayBean.ValueBean> findcolor;
            findcolor = array.get(0).getValue();
            colorAdapter.setDate(findcolor);
            colorandsku(findcolor.get(0).getSkuColor());
            colorAdapter.setOnCircleListener(new ColorAdapter.OnCircleListener() {
                @Override
                public void circle(String color) {
                    colorandsku(color);
                    // colors is set only from a tap, not from the first colour loaded above. The
                    // size chosen for the previous colour is cleared.
                    colors=color;
                    sizes="";
                }
            });
        }else if (tag==2){
            // Until a size is tapped, the popup shows the first SKU's price, size, colour and
            // picture, and sizes stays "".
            Gson gson = new Gson();
            SkuBean skuBean = gson.fromJson(data, SkuBean.class);
            sizeAdapter.setDate(skuBean.getData().getSkuList());
            skuList1 = skuBean.getData().getSkuList();
            text_view_pop_price2.setText("￥"+skuList1.get(0).getGoodsPrice());
            text_view_pop_yc2.setText(skuList1.get(0).getSkuSize()+"     "+skuList1.get(0).getSkuColor());
            Glide.with(this).load(skuList1.get(0).getSkuPicture()).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(image_view_pop_tu);
            sizeAdapter.setOnCircleListener(new SizeAdapter.OnCircleListener() {
                @Override
                public void circle(String skusize,String skuprice,String skucolor,String skuid,String skunum) {
                    text_view_pop_price2.setText("￥"+skuprice);
                    text_view_pop_yc2.setText(skusize+"   "+skucolor);
                    sizes=skusize;
                    skuids=skuid;
                    skuprices=skuprice;
                    skunums=skunum;
                }
            });
        }else if (tag==3){
            Log.e("dddws",data);
            Gson gson=new Gson();
            AddShopBean addShopBean = gson.fromJson(data, AddShopBean.class);
            // Code 0 means the item was added: the user is told and the page closes. Other codes
            // leave the popup open with no message.
            if (addShopBean.getCode()==0){
                toast("添加成功,请点击购物车查看");
                finish();
            }
        }else if (tag==4){
            Gson gson1=new Gson();
            HomeShopBean homeShopBean = gson1.fromJson(data, HomeShopBean.class);
            // Recommendation rows go straight to the two-column grid adapter.
            List<HomeShopBean.DataBean.RowListBean> rowList = homeShopBean.getData().getRowList();
            shopAdapter.setList(rowList);

        }
    }

    /**
     * Each request builds its own header map and installs it with setHead before net sends the
     * body. This one sends the product code as "code" with tag 0.
     */
    public void particulars() {//商品详情接口
        HashMap<String,String> header=new HashMap<>();
        header.put("authorization",token);
        header.put("Content-Type","application/json");
        setHead(header);
        JSONObject js=new JSONObject();
        try {
            js.put("code",goodsids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody url = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js.toString());
        Log.e("商品详情接口传参",js.toString());
        net(false, false).postraw(0, Api.xiangqing,url);
    }
    /**
     * Colour list request for the current product, tag 1.
     */
    public void skucolor(){
        HashMap<String,String> header=new HashMap<>();
        header.put("authorization",token);
        header.put("Content-Type","application/json");
        setHead(header);
        JSONObject js=new JSONObject();
        try {
            js.put("goodsCode",goodsids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody url = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js.toString());
        net(false,false).postraw(1, Api.skucolor,url);
    }
    /**
     * SKU list request for one colour, tag 2. It is called with the first colour on load and again
     * on each colour tap.
     */
    public void colorandsku(String color){
        HashMap<String,String> header=new HashMap<>();
        header.put("authorization",token);
        header.put("Content-Type","application/json");
        setHead(header);
        JSONObject js=new JSONObject();
        try {
            js.put("goodsCode",goodsids);
            js.put("color",color);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody url = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js.toString());
        net(false,false).postraw(2, Api.colorandsku,url);
    }
    /**
     * Recommendation request with a fixed orderType of 1, tag 4.
     */
    public void listshomeone(){
        HashMap<String,String> header=new HashMap<>();
        header.put("authorization",token);
        header.put("Content-Type","application/json");
        setHead(header);
        JSONObject js=new JSONObject();
        try {
            js.put("orderType",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody url = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js.toString());
        net(false,false).postraw(4, Api.listsurltwo,url);
    }

    /**
     * The alpha last used for the tab text colours. It starts at 0, so the tab text stays
     * transparent until scrolling raises it.
     */
    private float currentPercentage = 0;
    /**
     * Recolours every tab: the checked tab gets the orange colour and the rest get white, both at
     * the current alpha. It scrolls to the checked tab only when isNeedScrollTo is true, which
     * means the user clicked a tab.
     */
    private RadioGroup.OnCheckedChangeListener radioGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                //取得当前RadioButton
                RadioButton childAt = (RadioButton) radioGroup.getChildAt(i);
                //根据当前RadioButton是否被选设置不同颜色
                int color = childAt.isChecked() ? getRadioCheckedAlphaColor(currentPercentage) : getRadioAlphaColor(currentPercentage);
                childAt.setTextColor(color);
                if (childAt.isChecked() && isNeedScrollTo) {
                    ideaScrollView.setPosition(i);
                }
            }
        }
    };


    //布局layout ID
    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_commodity;
    }

    //当透明度达到一定状态改变radioButton颜色
    public void setRadioButtonTextColor(float curHeadAlpha) {
        // The 0.1 threshold limits recolouring. With a current value of 0.3, an alpha of 0.35 is
        // skipped, while 0.41 is applied and stored. Alpha reaches this method unclamped, unlike
        // the header.
        if (Math.abs(curHeadAlpha - currentPercentage) >= 0.1f) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton childAt = (RadioButton) radioGroup.getChildAt(i);
                int color = childAt.isChecked() ? getRadioCheckedAlphaColor(curHeadAlpha) : getRadioAlphaColor(curHeadAlpha);
                childAt.setTextColor(color);
            }
            currentPercentage = curHeadAlpha;
        }
    }

    //导航栏选中时是否需要滚动到对应位置
    private boolean isNeedScrollTo = true;

    //获取某个View高度
    public int getMeasureHeight(View headerParent) {
        // UNSPECIFIED specs return the view's own desired height, free of parent limits, and every
        // call measures the view again.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        headerParent.measure(w, h);
        return headerParent.getMeasuredHeight();
    }

    //把透明度变成颜色
    public int getAlphaColor(float alpha) {
        int r = 51, g = 51, b = 51;
        // The cast truncates, so an alpha of 0.5 gives 127 rather than 128.
        return Color.argb((int) (255 * alpha), r, g, b);
    }

    //把透明度变成底部layer下划线颜色
    public int getLayerAlphaColor(float alpha) {
        // Same mapping as getAlphaColor, in a blue tone.
        int r = 9, g = 193, b = 244;
        return Color.argb((int) (255 * alpha), r, g, b);
    }

    //被选中的Radiobutton颜色
    public int getRadioCheckedAlphaColor(float alpha) {
        // Orange text for the checked tab, at the given alpha.
        int r = 255, g = 113, b = 0;
        return Color.argb((int) (255 * alpha), r, g, b);
    }

    //未被选中的Radiobutton颜色
    public int getRadioAlphaColor(float alpha) {
        // White text for unchecked tabs, at the given alpha.
        int r = 255, g = 255, b = 255;
        return Color.argb((int) (255 * alpha), r, g, b);
    }
}
