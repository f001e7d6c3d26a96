/*
 * Shows a product detail page and lets the user buy the product now or add it to the cart. On
 * start it posts a detail request and a recommendation request. Every response comes back through
 * success, keyed by the code passed to postraw: 0 detail, 1 colors, 2 sizes and SKUs, 3 add to
 * cart, 4 recommendations. The buy and cart buttons open a popup that asks for colors. The color
 * reply asks for the first color's sizes, and a size tap stores the SKU id, price and stock in
 * fields that the popup's confirm button reads. Scrolling fades the header and drives a tab radio
 * group, and picking a tab scrolls to its section.
 */
package com.example.homemodel;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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
 * The base class supplies get, setOnClick, setHead, net, toast and the success callback. This
 * class fills in initView, initData and getLayoutId, and routes every network reply through the
 * overridden success.
 */
public class GoodsCommodityActivity extends BaseAppCompatActivity {

    private RecyclerView recyclerView;
    private String token;
    /**
     * Product code taken from the "goodscode" intent extra. It is sent as "code" in the detail
     * request and as "goodsCode" in the color and size requests.
     */
    private String goodsids;
    /**
     * Last color tapped in a popup, reset to empty whenever a popup opens; it becomes part of the
     * "shuxing" order extra.
     */
    private String colors;
    /**
     * Empty means no size has been tapped yet, and both confirm buttons refuse to continue while
     * it is empty.
     */
    private String sizes;
    private TextView nub;
    private TextView mTextviewGoodsTile;
    private TextView text_goodsprice;
    private TextView text_view_fuwu;
    private TextView mCommentnumber;
    private TextView mFavorablerate;
    private TextView text_view_texture;
    private TextView text_view_userName;
    private TextView text_view_text;
    private TextView text_view_color;
    private TextView text_view_store;
    private TextView text_view_pop_price2;
    private TextView text_view_pop_yc2;
    private TextView text;
    private TextView img_num;
    private ImageView image_view_pop_tu;
    private ImageView image_view_comment_portrait;
    private ImageView image_view_store;
    private ImaViewAdapterTwo imaViewAdapterTwo = null;
    private RecyclerView recyclerview_tuijian;
    private RecyclerView recyclerview_comment;
    private ColorAdapter colorAdapter;
    /**
     * Filled by the code 0 reply and read later by the popup confirm handlers for the product code
     * and names.
     */
    private ShopXqBean.DataBean shopXqBeanData;
    private SizeAdapter sizeAdapter;
    private HomeShopAdapter shopAdapter;
    private CommentAdapter commentAdapter;
    private ImageView fh;
    private Button button_commit;
    private XBanner xbanners;
    private ImageView image_view_guanbi;
    private ImageView image_shangjia_jieshao;
    private RelativeLayout relative_layout_pj;
    /**
     * Shop code from the detail reply, passed on as the "shopcode" order extra.
     */
    private String shopCode;
    private List<SkuBean.DataBean.SkuListBean> skuList1;
    /**
     * Stock of the tapped size, kept as text and parsed with Integer.parseInt when a confirm
     * button is pressed.
     */
    private String skunums;
    /**
     * Price of the tapped size, passed on as the "goodsPrice" order extra.
     */
    private String skuprices;


    private RadioGroup radioGroup;
    private IdeaScrollView ideaScrollView;
    /**
     * Scroll percentage at which the radio button text colors were last repainted;
     * radioGroupListener reuses it so a newly checked button matches the current fade.
     */
    private float currentPercentage = 0;
    private IdeaViewPager viewPager;
    private View layer;
    private LinearLayout header;
    private LinearLayout headerParent;
    /**
     * SKU id of the tapped size, sent as "skuId" to the order screen or as "goodsSkuCode" to the
     * cart request.
     */
    private String skuids;

    @Override
    protected void initData() {
        // The saved token goes into the authorization header of every request made here.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        goodsids = getIntent().getStringExtra("goodscode");
        // Both requests are asynchronous; the detail reply arrives as code 0 and the
        // recommendation reply as code 4, in whatever order the network returns them.
        particulars();
        listshomeone();
        Log.e("商品详情入参", "=============" + goodsids);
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
        // Two-column grid that refuses vertical scrolling, so the recommendation list lays out at
        // full height and scrolls with the outer scroll view.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview_tuijian.setLayoutManager(gridLayoutManager);
        shopAdapter = new HomeShopAdapter(this);
        recyclerview_tuijian.setAdapter(shopAdapter);
        text_view_text = get(R.id.text_view_text);
        text_view_color = get(R.id.text_view_color);
        recyclerView = get(R.id.commodity_iamgeview_recylerview);
        xbanners = findViewById(R.id.xbanners);
        img_num = findViewById(R.id.img_num);
        // One-column grid for the detail images, also kept from scrolling; the code 0 reply sets
        // its height explicitly.
        GridLayoutManager gridLayoutManagers = new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManagers);
        imaViewAdapterTwo = new ImaViewAdapterTwo(this);
        recyclerView.setAdapter(imaViewAdapterTwo);

        // Leaves orientation to the system, and the window keeps the soft keyboard hidden.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        header = findViewById(R.id.header);
        headerParent = findViewById(R.id.headerParent);
        radioGroup = findViewById(R.id.radioGroup);
        ideaScrollView = findViewById(R.id.ideaScrollView);
        viewPager = findViewById(R.id.viewPager);
        layer = findViewById(R.id.layer);
        // A zero-size UNSPECIFIED spec lets the view report its own preferred size, unconstrained
        // by the screen.
        int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        viewPager.measure(size, size);
        int width = viewPager.getMeasuredWidth();
        // Makes the banner square, with each side equal to the measured width of viewPager. The
        // cast assumes the banner's parent is a RelativeLayout.
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) xbanners.getLayoutParams();
        bannerParams.width = width;
        bannerParams.height = width;
        xbanners.setLayoutParams(bannerParams);

        /**
         * 返回键
         */
        fh = findViewById(R.id.fh);
        fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Rect outRect1 = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        // The offset given to the scroll view is the header height minus the top of the visible
        // window frame. For example, a 200 px header with the frame starting at 60 px gives 140.
        ideaScrollView.setViewPager(viewPager, getMeasureHeight(headerParent) - outRect1.top);

        //设置初始值
        radioGroup.setAlpha(0);

        //选择第一个RadioButton
        radioGroup.check(radioGroup.getChildAt(0).getId());

        //每一块的位置距离头部高度差
        View one = findViewById(R.id.one);
        // Only one, two and three are used in the offsets below.
        View two = findViewById(R.id.two);
        findViewById(R.id.four);
        View three = findViewById(R.id.three);

        // Scroll offset at which each tab's section begins, less the header height, listed in
        // radio button order. For example, with one 800, two 600, three 400 and a 150 px header,
        // the list is 0, 650, 1250, 1650.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(0);
        //这里写头部的实测高度，
        arrayList.add(getMeasureHeight(one) - getMeasureHeight(headerParent));
        arrayList.add(getMeasureHeight(one) + getMeasureHeight(two) - getMeasureHeight(headerParent));
        arrayList.add(getMeasureHeight(one) + getMeasureHeight(two) + getMeasureHeight(three) - getMeasureHeight(headerParent));

        ideaScrollView.setArrayDistance(arrayList);

        ideaScrollView.setOnScrollChangedColorListener(new IdeaScrollView.OnScrollChangedColorListener() {
            @Override
            public void onChangedFirstColor(float percentage) {
            }

            @Override
            public void onChangedSecondColor(float percentage) {
            }

            @Override
            public void onChanged(float percentage) {
                // The header becomes fully opaque once scrolling passes 90%, so it doesn't stop
                // just short of solid. For example, 0.5 gives a header color with alpha 127.
                float alpha = percentage > 0.9f ? 1.0f : percentage;
                int headerColor = getAlphaColor(alpha);
                header.setBackgroundDrawable(new ColorDrawable(headerColor));
                radioGroup.setAlpha(255 * alpha);

                header.setAlpha(255 * alpha);


                fh.setBackground(getResources().getDrawable(R.drawable.yuan_radious));
                //手动刷新radioGroup选中子View的字体颜色
                //设置radioButton的字体颜色渐变
                setRadioButtonTextColor(percentage);
            }
        });

        // When scrolling moves into another section, its tab is checked with isNeedScrollTo off.
        // The radio listener then only recolors and doesn't scroll back to the top of that
        // section.
        ideaScrollView.setOnSelectedIndicateChangedListener(new IdeaScrollView.OnSelectedIndicateChangedListener() {
            @Override
            public void onSelectedChanged(int newSelectedIndex) {
                isNeedScrollTo = false;
                radioGroup.check(radioGroup.getChildAt(newSelectedIndex).getId());
                isNeedScrollTo = true;
            }
        });

        radioGroup.setOnCheckedChangeListener(radioGroupListener);


        // One listener serves three ids; the cart icon opens the cart screen and closes this one.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.text_view_Buynow) {
                    BuyItNow();
                } else if (v.getId() == R.id.text_view_addshopcart) {
                    shopcart();
                } else if (v.getId() == R.id.gwc) {
                    startActivity(new Intent(GoodsCommodityActivity.this, AddShopActivity.class));
                    finish();
                }
            }
        }, R.id.text_view_Buynow, R.id.text_view_addshopcart, R.id.gwc);
    }

    /**
     * 立即购买
     */
    private void BuyItNow() {
        //初始化颜色和尺寸
        colors = "";
        // Both choices start empty, so a selection from an earlier popup can't carry over.
        sizes = "";

        // Shows the buy-now popup over this activity's layout; view is the popup's root, used for
        // every lookup below.
        View view = AlertUtil.popupWindow(GoodsCommodityActivity.this, GoodsCommodityActivity.this, R.layout.activity_goods_commodity, R.layout.popwindow_bounced);
        // Requests colors with code 1. That reply fills colorAdapter and requests sizes, and the
        // size reply writes into the popup price, title and image fields assigned below.
        skucolor();
        ImageView image_view_guanbi = view.findViewById(R.id.image_view_guanbi);
        ImageView add = view.findViewById(R.id.add);
        ImageView jian = view.findViewById(R.id.jian);
        final TextView nub = view.findViewById(R.id.nub);
        nub.getText().toString();
        RecyclerView recylerview_color = view.findViewById(R.id.recylerview_color);
        RecyclerView recylerview_chima = view.findViewById(R.id.recylerview_chima);
        // These fields are pointed at this popup's views so that a code 2 reply updates the popup
        // now on screen.
        text_view_pop_price2 = view.findViewById(R.id.text_view_pop_price2);
        text_view_pop_yc2 = view.findViewById(R.id.text_view_pop_yc2);
        image_view_pop_tu = view.findViewById(R.id.image_view_pop_tu);
        this.nub = get(R.id.nub);

        LinearLayoutManager layoutManager = new LinearLayoutManager(GoodsCommodityActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recylerview_color.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(GoodsCommodityActivity.this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview_chima.setLayoutManager(layoutManager1);
        colorAdapter = new ColorAdapter(GoodsCommodityActivity.this);
        sizeAdapter = new SizeAdapter(GoodsCommodityActivity.this);
        recylerview_color.setAdapter(colorAdapter);
        recylerview_chima.setAdapter(sizeAdapter);

        // A tap only marks the item as selected. The SKU fields are set by the OnCircleListener
        // registered in the code 2 reply.
        sizeAdapter.setOnItemListener(new SizeAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int pos) {
                sizeAdapter.setDefSelect(pos);
            }
        });
        colorAdapter.setOnItemListener(new ColorAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int pos) {
                colorAdapter.setDefSelect(pos);
            }
        });

        ((Button) view.findViewById(R.id.button_commit)).setOnClickListener(new View.OnClickListener() {
            // Created only when the order screen class is found by name.
            private Intent intent;

            @Override
            public void onClick(View v) {
                // sizes is set only by a size tap, so the default SKU shown when the popup opens
                // does not count as a choice.
                if ("".equals(sizes)) {
                    toast("请选择尺码");
                } else {
                    // A stock of "0" stops the order with a message.
                    if (Integer.parseInt(skunums) == 0) {
                        toast("库存不足");
                    } else {
                        try {
                            // The order screen is looked up by its class name at run time, not
                            // referenced as a class.
                            intent = new Intent(GoodsCommodityActivity.this, Class.forName("com.example.appdouyan.SubmitOrderActivity"));

                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("shapname", shopXqBeanData.getShopName());
                        intent.putExtra("goodsName", shopXqBeanData.getName());
                        // Color and size are joined by three spaces, for example "Red   XL".
                        intent.putExtra("shuxing", colors + "   " + sizes);
                        intent.putExtra("code", shopXqBeanData.getCode());
                        intent.putExtra("skuId", skuids);
                        intent.putExtra("goodsPrice", skuprices);
                        intent.putExtra("shopcode", shopCode);
                        // Quantity is sent as the counter's text, not as a number.
                        intent.putExtra("num", nub.getText().toString());
                        startActivity(intent);

                    }
                }
            }
        });

        // Minus never goes below 1; pressing it at 1 leaves 1. parseInt expects the counter text
        // to be digits.
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(nub.getText().toString());
                if (num > 1) {
                    num--;
                }
                nub.setText(Integer.toString(num));
            }

        });

        // Plus stops at 999; pressing it at 999 leaves 999.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(nub.getText().toString());
                if (num < 999) {
                    num++;
                }
                nub.setText(Integer.toString(num));
            }

        });

        // Closing the popup keeps the selection fields as they are; the next popup resets them.
        image_view_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtil.dismissPopupWindow();
            }
        });

    }

    /**
     * 加入购物车
     */
    private void shopcart() {
        //初始化颜色和尺寸
        colors = "";
        // Same flow as BuyItNow, with the cart layout and its own price and title view ids.
        sizes = "";

        View view = AlertUtil.popupWindow(GoodsCommodityActivity.this, GoodsCommodityActivity.this, R.layout.activity_goods_commodity, R.layout.popwindow_bounceds);
        skucolor();
        image_view_guanbi = view.findViewById(R.id.image_view_guanbi);
        ImageView add = view.findViewById(R.id.add);
        ImageView jian = view.findViewById(R.id.jian);
        final TextView nub = view.findViewById(R.id.nub);
        RecyclerView recylerview_color = view.findViewById(R.id.recylerview_color);
        RecyclerView recylerview_chima = view.findViewById(R.id.recylerview_chima);
        Button button_gwc = view.findViewById(R.id.button_gwc);
        // The cart layout uses different ids for price and title, but the same fields hold them,
        // so the code 2 reply updates whichever popup opened last.
        text_view_pop_price2 = view.findViewById(R.id.text_view_pop_price);
        text_view_pop_yc2 = view.findViewById(R.id.text_view_pop_yc);
        image_view_pop_tu = view.findViewById(R.id.image_view_pop_tu);


        LinearLayoutManager layoutManager = new LinearLayoutManager(GoodsCommodityActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recylerview_color.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(GoodsCommodityActivity.this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview_chima.setLayoutManager(layoutManager1);

        colorAdapter = new ColorAdapter(GoodsCommodityActivity.this);
        sizeAdapter = new SizeAdapter(GoodsCommodityActivity.this);
        recylerview_color.setAdapter(colorAdapter);
        recylerview_chima.setAdapter(sizeAdapter);
        sizeAdapter.setOnItemListener(new SizeAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int pos) {
                sizeAdapter.setDefSelect(pos);
            }
        });
        colorAdapter.setOnItemListener(new ColorAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int pos) {
                colorAdapter.setDefSelect(pos);
            }
        });

        // Sends goodsCode, goodsSkuCode and goodsNumber as JSON once a size is chosen and in
        // stock; the quantity goes as a string.
        button_gwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(sizes)) {
                    toast("请选择尺码");
                } else {
                    if (Integer.parseInt(skunums) == 0) {
                        toast("库存不足");
                    } else {
                        String quantity = nub.getText().toString();
                        HashMap<String, String> heads = new HashMap<>();
                        heads.put("Content-Type", "application/json");
                        heads.put("authorization", token);
                        // Headers are set again before each request, as every request method here
                        // does.
                        setHead(heads);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("goodsCode", shopXqBeanData.getCode());
                            json.put("goodsSkuCode", skuids);
                            json.put("goodsNumber", quantity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
                        // The reply comes back as code 3.
                        net(false, false).postraw(3, Api.addgouwuche, requestBody);
                    }
                }
            }
        });

        // Minus keeps the count at 1 or more, as in the buy popup.
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(nub.getText().toString());
                if (num > 1) {
                    num--;
                }
                nub.setText(Integer.toString(num));
            }

        });

        // Plus keeps the count at 999 or less.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(nub.getText().toString());
                if (num < 999) {
                    num++;
                }
                nub.setText(Integer.toString(num));
            }

        });

        image_view_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtil.dismissPopupWindow();
            }
        });

    }


    @Override
    public void success(int requestCode, String json) {
        // The base handling runs first, then this method handles the reply for the given code.
        super.success(requestCode, json);
        if (requestCode == 0) {
            Log.e("xianhq", json);
            Gson gson = new Gson();
            // Code 0: fill the page from the product detail reply.
            ShopXqBean shopXqBean = gson.fromJson(json, ShopXqBean.class);
            shopXqBeanData = shopXqBean.getData();
            shopCode = shopXqBeanData.getShopCode();
            shopXqBeanData.getCommentDO();
            mTextviewGoodsTile.setText(shopXqBeanData.getName());
            List<String> bannerList = shopXqBeanData.getBannerList();
            // The counter starts at the first image, for example "1/5".
            img_num.setText("1/" + bannerList.size());
            xbanners.setData(bannerList, null);
            /**
             * 轮播图
             */
            xbanners.setmAdapter(new XBanner.XBannerAdapter() {
                // Each page loads the URL at its own position in bannerList.
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {

                    ImageView imageView = (ImageView) view;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(GoodsCommodityActivity.this).load(bannerList.get(position)).into(imageView);
                }
            });
            xbanners.setPageTransformer(Transformer.Default);
            xbanners.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position counts from 0, so the third of five pages shows "3/5".
                    img_num.setText((position + 1) + "/" + bannerList.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // detailDesc is a comma-separated list of image URLs. The list reserves one full
            // screen width of height per image; for example, four images on a 1080 px wide screen
            // give 4320 px.
            List<String> list = Arrays.asList(shopXqBeanData.getDetailDesc().split(","));
            ArrayList<String> stringList = new ArrayList<>(list);
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            int listHeight = stringList.size() * point.x;
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = listHeight;
            recyclerView.requestLayout();
            imaViewAdapterTwo.setDate(stringList);
            // Price is shown with a "￥" prefix.
            text_goodsprice.setText("￥" + shopXqBeanData.getGoodsPrice());
            text_view_texture.setText(shopXqBeanData.getShopName() + "  | " + shopXqBeanData.getTexture());

            // The shop icon appears in two places, both with 20 px rounded corners.
            Glide.with(this).load(shopXqBeanData.getShopIcon()).apply(bitmapTransform(new RoundedCorners(20))).into(image_shangjia_jieshao);
            Glide.with(this).load(shopXqBeanData.getShopIcon()).apply(bitmapTransform(new RoundedCorners(20))).into(image_view_store);
            text_view_store.setText(shopXqBeanData.getShopName());
            List<String> serviceItemArr = shopXqBeanData.getServiceItemArr();
            // Only the first service item is shown.
            text_view_fuwu.setText(serviceItemArr.get(0));
            mCommentnumber.setText(shopXqBeanData.getCommentNum() + "  条");
            mFavorablerate.setText("好评率" + shopXqBeanData.getRate() + "%");
            Glide.with(this).load(shopXqBeanData.getCommentDO().getUserIcon()).apply(bitmapTransform(new CircleCrop())).into(image_view_comment_portrait);
            text_view_userName.setText(shopXqBeanData.getCommentDO().getUserName());
            // The review text block is shown only when there is at least one comment; otherwise it
            // is hidden.
            if (shopXqBeanData.getCommentNum() > 0) {
                relative_layout_pj.setVisibility(View.VISIBLE);
                text_view_text.setText(shopXqBeanData.getCommentDO().getText());
            } else {
                relative_layout_pj.setVisibility(View.GONE);
            }
            // Size, color and the isGoods value are joined with no separator.
            text_view_color.setText(shopXqBeanData.getCommentDO().getSize() + shopXqBeanData.getCommentDO().getColor() + shopXqBeanData.getCommentDO().getIsGoods());
        } else if (requestCode == 1) {
            // Code 1: the colors are the values of the first attribute group in the reply.
            ColorBean colorBean = new Gson().fromJson(json, ColorBean.class);
            ColorBean.DataBean.ArrayBean arrayBean = (ColorBean.DataBean.ArrayBean) colorBean.getData().getArray().get(0);
            List<ColorBean.DataBean.ArrayBean.ValueBean> value = arrayBean.getValue();
            colorAdapter.setDate(value);
            // Sizes for the first color are requested at once, so the size list is filled before
            // the user taps a color.
            colorandsku(value.get(0).getSkuColor());
            colorAdapter.setOnCircleListener(new ColorAdapter.OnCircleListener() {
                @Override
                public void circle(String color) {
                    // A color tap reloads the sizes (code 2), records the color for the order
                    // summary and clears the size chosen for the previous color.
                    colorandsku(color);
                    colors = color;
                    sizes = "";
                }
            });
        } else if (requestCode == 2) {
            // Code 2: fills the size list for the chosen color.
            Gson gson1 = new Gson();
            SkuBean skuBean = gson1.fromJson(json, SkuBean.class);
            List<SkuBean.DataBean.SkuListBean> skuList = skuBean.getData().getSkuList();
            sizeAdapter.setDate(skuList);
            skuList1 = skuBean.getData().getSkuList();
            // The first SKU's price, size, color and picture are shown as defaults, but sizes
            // stays empty until a size is tapped.
            text_view_pop_price2.setText("￥" + skuList1.get(0).getGoodsPrice());
            text_view_pop_yc2.setText(skuList1.get(0).getSkuSize() + "     " + skuList1.get(0).getSkuColor());
            Glide.with(this).load(skuList1.get(0).getSkuPicture()).apply(bitmapTransform(new RoundedCorners(15))).into(image_view_pop_tu);
            // A size tap sets the price and title and the four fields the confirm buttons read.
            sizeAdapter.setOnCircleListener(new SizeAdapter.OnCircleListener() {
                @Override
                public void circle(String size, String price, String color, String skuId, String stock) {
                    text_view_pop_price2.setText("￥" + price);
                    text_view_pop_yc2.setText(size + "   " + color);
                    sizes = size;
                    skuids = skuId;
                    skuprices = price;
                    skunums = stock;
                }
            });
        } else if (requestCode == 3) {
            // Code 3: result of the add-to-cart request.
            Log.e("dddws", json);
            AddShopBean addShopBean = new Gson().fromJson(json, AddShopBean.class);
            int code = addShopBean.getCode();
            // A reply code of 0 shows a message and closes the page; other codes show nothing.
            if (code == 0) {
                toast("添加成功,请点击购物车查看");
                finish();
            }
        } else if (requestCode == 4) {
            // Code 4: fills the recommendation grid.
            Gson gson = new Gson();
            HomeShopBean homeShopBean = gson.fromJson(json, HomeShopBean.class);
            List<HomeShopBean.DataBean.RowListBean> rowList = homeShopBean.getData().getRowList();
            shopAdapter.setList(rowList);
        }
    }

    /**
     * Posts the detail request with body {"code": goodsids}; the reply is code 0.
     */
    public void particulars() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authorization", token);
        headers.put("Content-Type", "application/json");
        setHead(headers);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", goodsids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Log.e("商品详情接口传参", jsonObject.toString());
        net(false, false).postraw(0, Api.xiangqing, requestBody);
    }

    /**
     * Posts the color request with body {"goodsCode": goodsids}; the reply is code 1.
     */
    public void skucolor() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authorization", token);
        headers.put("Content-Type", "application/json");
        setHead(headers);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsCode", goodsids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(1, Api.skucolor, requestBody);
    }


    /**
     * Posts the size request for one color with goodsCode and color; the reply is code 2.
     */
    public void colorandsku(String str) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authorization", token);
        headers.put("Content-Type", "application/json");
        setHead(headers);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsCode", goodsids);
            jsonObject.put("color", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(2, Api.colorandsku, requestBody);
    }

    /**
     * Posts the recommendation request with orderType 1; the reply is code 4.
     */
    public void listshomeone() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authorization", token);
        headers.put("Content-Type", "application/json");
        setHead(headers);
        JSONObject json = new JSONObject();
        try {
            json.put("orderType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        net(false, false).postraw(4, Api.listsurltwo, requestBody);
    }

    /**
     * Recolors every tab using the last applied scroll percentage. It scrolls to the checked tab's
     * section only when the check came from the user, that is, when isNeedScrollTo is true.
     */
    private RadioGroup.OnCheckedChangeListener radioGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                radioButton.setTextColor(radioButton.isChecked() ? getRadioCheckedAlphaColor(currentPercentage) : getRadioAlphaColor(currentPercentage));
                if (radioButton.isChecked() && isNeedScrollTo) {
                    ideaScrollView.setPosition(i);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_commodity;
    }

    /**
     * False only while a scroll-driven tab change is being applied.
     */
    private boolean isNeedScrollTo = true;

    public void setRadioButtonTextColor(float percentage) {
        // Repaints only when the percentage moves by 0.1 or more since the last repaint. For
        // example, after 0.30 a value of 0.35 is skipped and 0.42 repaints; currentPercentage
        // changes only on a repaint.
        if (Math.abs(percentage - currentPercentage) >= 0.1f) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                radioButton.setTextColor(radioButton.isChecked() ? getRadioCheckedAlphaColor(percentage) : getRadioAlphaColor(percentage));
            }
            currentPercentage = percentage;
        }
    }

    /**
     * Measures with no size limits and returns the view's preferred height, which can differ from
     * its laid-out height.
     */
    public int getMeasureHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        return height;
    }

    //根据百分比改变颜色透明度
    public int getAlphaColor(float f) {
        // The fraction becomes an alpha and is truncated, so 0.5 gives 127; the color is a dark
        // grey.
        int alpha = (int) (255 * f);
        return Color.argb(alpha, 51, 51, 51);
    }

    /**
     * The same fade on a light blue color.
     */
    public int getLayerAlphaColor(float f) {
        int alpha = (int) (255 * f);
        return Color.argb(alpha, 9, 193, 244);
    }


    /**
     * Orange text for the checked tab, faded by the scroll fraction.
     */
    public int getRadioCheckedAlphaColor(float f) {
        int alpha = (int) (255 * f);
        return Color.argb(alpha, 255, 113, 0);
    }

    /**
     * White text for unchecked tabs, faded the same way.
     */
    public int getRadioAlphaColor(float f) {
        int alpha = (int) (255 * f);
        return Color.argb(alpha, 255, 255, 255);
    }
}
