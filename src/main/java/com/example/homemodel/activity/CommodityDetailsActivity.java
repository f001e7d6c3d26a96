/*
 * Shows one product's detail page and lets the user pick a color and a size, then add the item to
 * the cart or go on to an order screen. Every server call goes through net(false, false).postraw
 * with a numeric id, and success dispatches on that id: 0 details, 1 recommended goods, 2 and 4
 * the color lists for the popup and the page, 3 the sizes of one color, 5 add to cart, 6
 * collection, 7 cart count. Each of the three popup methods builds fresh color and size adapters
 * and rebinds the price, label and picture fields, so responses 2 and 3 land in the popup opened
 * last. The selection lives in shared fields that the adapter callbacks fill and the cart and buy
 * buttons read.
 */
package com.example.homemodel.activity;

import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.dialog.AlertUtil;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.homefragment.R;
import com.example.homemodel.adapter.ColorAdapter;
import com.example.homemodel.adapter.ColorAdapterTwo;
import com.example.homemodel.adapter.CommodityAdapter;
import com.example.homemodel.adapter.GoodsAdapter;
import com.example.homemodel.adapter.ImaViewAdapterTwo;
import com.example.homemodel.adapter.ShopAdapter;
import com.example.homemodel.adapter.SizeAdapter;
import com.example.homemodel.goodsbean.AddShopBean;
import com.example.homemodel.goodsbean.ColorBean;
import com.example.homemodel.goodsbean.GoodsCount;
import com.example.homemodel.goodsbean.GoosBean;
import com.example.homemodel.goodsbean.ShopXqBean;
import com.example.homemodel.goodsbean.SkuBean;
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

/**
 * Relies on the base class for get, setOnClick, toast, setHead and net, and for the success and
 * fail callbacks that every request here answers through.
 */
public class CommodityDetailsActivity extends BaseAppCompatActivity {

    private XBanner xbanners;
    private TextView text_view_xq_price, text_view_xq_name, text_view_xq_city;
    private RecyclerView recylerview_xq, recylerview_color_xq;
    private TextView comment_number, haoping;
    private RecyclerView commodity_recylerview, recyclerView;
    private ShopAdapter commodityDetailsAdapter;
    private CommodityAdapter commodityAdapter;
    private ColorAdapter colorAdapter;
    private ColorAdapterTwo colorAdapterTwo;
    private SizeAdapter sizeAdapter;
    private TextView text_view_fuwu;
    private TextView text_view_pop_price2, text_view_pop_yc2, text_view_num;
    private ImageView image_view_guanbi;
    private ImageView image_view_pop_tu;
    private Intent intent;
    private GoodsAdapter goodsAdapter;
    /**
     * Stays null until the details response (id 0) arrives. It is then the source of the product
     * code, name and shop name read by the popups and by the cart and buy buttons.
     */
    private ShopXqBean commodityDetailsBean;
    private ShopXqBean.DataBean commodityDetails;
    private ImaViewAdapterTwo imaViewAdapterTwo;
    /**
     * Holds the size list of the most recent id 3 response. Its first entry gives the popup's
     * default price, label and picture.
     */
    private List<SkuBean.DataBean.SkuListBean> skuList1;
    private String goodscode;
    /**
     * Holds the stock of the size last tapped, as the string the size adapter passed. The cart and
     * buy buttons parse it with Integer.parseInt and refuse when it is 0.
     */
    private String skunums;
   private CheckBox checkbox_commodity;

    @Override
    protected void initData() {
        // The token is read once and sent as the authorization header on every request below.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        // The product key from the launching intent. It keys the details, color and size requests.
        // The separate goodscode field is filled later from the details response.
        goodsids = getIntent().getStringExtra("goodscode");

        Log.e("商品详情入参", "=============" + goodsids);
        // All six requests are sent together. Each answer is handled independently in success by
        // its id, so their order of arrival does not matter to the page.
        commodity();
        listshome();
        skucolor();
        skucolortwo();
        // colors has not been assigned yet here, so this first size request carries no chosen
        // color. Its answer is dropped by the sizeAdapter guard in success because no popup exists
        // yet.
        colorandsku(colors);
        goodsnum();
    }


    @Override
    protected void initView() {
        // success writes into these views, so they must be bound before any response is handled.
        xbanners = get(R.id.xbanners);
        text_view_xq_price = get(R.id.text_view_xq_price);
        text_view_xq_name = get(R.id.text_view_xq_name);
        text_view_xq_city = get(R.id.text_view_xq_city);
        recylerview_xq = get(R.id.recylerview_xq);
        recylerview_color_xq = get(R.id.recylerview_color_xq);
        comment_number = get(R.id.text_view_comment_number);
        haoping = get(R.id.text_view_haoping);
        commodity_recylerview = get(R.id.commodity_recylerview);
        text_view_fuwu = get(R.id.text_view_fuwu);
      goodsnums=get(R.id.goodsnum);
      checkbox_commodity=get(R.id.checkbox_commodity);
        //累计评价
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commodity_recylerview.setLayoutManager(linearLayoutManager);
        //评价内容
        commodityAdapter = new CommodityAdapter(this);
        commodity_recylerview.setAdapter(commodityAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recylerview_color_xq.setLayoutManager(linearLayoutManager1);
        //颜色
        colorAdapterTwo = new ColorAdapterTwo(this);
        recylerview_color_xq.setAdapter(colorAdapterTwo);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Vertical scrolling is turned off for this one-column list. The details response sets its
        // height to screen width times image count, so every image is laid out at once instead of
        // scrolling inside the list.
        recyclerView = get(R.id.commodity_iamgeview_recylerview);
        recyclerView.setLayoutManager(new GridLayoutManager(CommodityDetailsActivity.this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        imaViewAdapterTwo = new ImaViewAdapterTwo(this);
        recyclerView.setAdapter(imaViewAdapterTwo);
        //点击事件
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.image_view_fanhui) {
                    finish();
                } else if (v.getId() == R.id.relative_layout_addshop) {
                    // The popups read the code, name and shop from commodityDetails, so they open only after
                    // the details response (id 0) has arrived.
                    if (commodityDetails==null){
                        toast("数据为空");
                    }else {
                        createPops();
                    }
                } else if (v.getId() == R.id.relative_layout_lijigoumai) {
                    if (commodityDetails==null){
                        toast("数据为空");
                    }
                    else {
                        createPop();
                    }

                } else if (v.getId() == R.id.image_view_gouwucche) {
                    if (commodityDetails==null){
                        toast("数据为空");
                    }else {
                        startActivity(new Intent(CommodityDetailsActivity.this, AddShopActivity.class));
                    }
                } else if (v.getId() == R.id.fanhui) {
                    finish();
                } else if (v.getId() == R.id.dianpu) {
                    // mshopCode is set from the details response. Before that response arrives the
                    // extra is put as null.
                    Intent intent1 = new Intent(CommodityDetailsActivity.this, StorXqActivity.class);
                    intent1.putExtra("storcode", mshopCode);
                    startActivity(intent1);
                } else if (v.getId() == R.id.textview_youhuiquan) {
                    // The target activity is loaded by class name, so this module compiles without
                    // it. If the class is absent, the exception is printed and nothing opens.
                    try {
                        Intent intent1 = new Intent(CommodityDetailsActivity.this, Class.forName("com.example.appdouyan.mine.youhuiquan.DiscountMineActivity"));
                        startActivity(intent1);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                else if (v.getId() == R.id.checkbox_commodity) {
                    // Both states send the same request (id 6), whose body carries only goodscode,
                    // not the checked state. The checkbox itself already shows the new state.
                    if (checkbox_commodity.isChecked()){
                        shoucang();
                    }
                    else {
                        shoucang();
                    }
                }
                else if (v.getId() == R.id.linear_layout_color) {
                    colorshop();
                    toast("kkk");
                }
                }
        }, R.id.image_view_fanhui, R.id.relative_layout_addshop, R.id.relative_layout_lijigoumai, R.id.image_view_gouwucche, R.id.fanhui, R.id.dianpu, R.id.textview_youhuiquan,R.id.checkbox_commodity,R.id.linear_layout_color);

        //推荐商品
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recylerview_xq.setLayoutManager(gridLayoutManager);
        goodsAdapter = new GoodsAdapter(this);
        recylerview_xq.setAdapter(goodsAdapter);

        // A tap on a color in the page's inline list opens the color popup. The tapped color is
        // not passed on, and the popup starts with no color or size chosen.
        colorAdapterTwo.setOnCircleListener(new ColorAdapterTwo.OnCircleListener() {
            @Override
            public void circle(String color) {
                colorshop();
            }
        });


}

    /**
     * Opens the popup used from the page's color row. It resets the selection, then asks for the
     * colors again (id 2) so success can fill the adapters built below.
     */
    private void colorshop() {
        // Resetting to empty makes the cart and buy buttons refuse until a size is tapped in this
        // popup.
        colors = "";
        sizes = "";
        View viewTwo = AlertUtil.popupWindow(CommodityDetailsActivity.this, CommodityDetailsActivity.this,
                R.layout.activity_commodity_details, R.layout.color_bounceds);
        skucolor();
        LinearLayout image_view_guanbi = viewTwo.findViewById(R.id.image_view_guanbi);
        ImageView add = viewTwo.findViewById(R.id.add);
        ImageView jian = viewTwo.findViewById(R.id.jian);
        TextView nub = viewTwo.findViewById(R.id.nub);
        RecyclerView recylerview_color = viewTwo.findViewById(R.id.recylerview_color);
        RecyclerView recylerview_chima = viewTwo.findViewById(R.id.recylerview_chima);
        Button button_shopingcart = viewTwo.findViewById(R.id.button_shopingcart);
        // These fields are rebound to this popup's views because success (id 3) and the size
        // callback write the price, label and picture through them.
        text_view_pop_price2 = viewTwo.findViewById(R.id.text_view_pop_price);
        text_view_pop_yc2 = viewTwo.findViewById(R.id.text_view_pop_yc);
        image_view_pop_tu = viewTwo.findViewById(R.id.image_view_pop_tu);

        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(CommodityDetailsActivity.this);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview_color.setLayoutManager(colorLayoutManager);

        LinearLayoutManager sizeLayoutManager = new LinearLayoutManager(CommodityDetailsActivity.this);
        sizeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview_chima.setLayoutManager(sizeLayoutManager);

        colorAdapter = new ColorAdapter(CommodityDetailsActivity.this);
        sizeAdapter = new SizeAdapter(CommodityDetailsActivity.this);
        recylerview_color.setAdapter(colorAdapter);
        recylerview_chima.setAdapter(sizeAdapter);
        // Tapping a size only moves the highlight. The size, SKU id, price and stock reach the
        // shared fields through the circle listener that success sets for id 3.
        sizeAdapter.setOnItemListener(new SizeAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int position) {
                sizeAdapter.setDefSelect(position);
            }
        });

        colorAdapter.setOnItemListener(new ColorAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int position) {
                colorAdapter.setDefSelect(position);
            }
        });
        //加入购物车
        button_shopingcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sizes stays empty until the size circle callback runs, so a color pick alone is
                // not enough.
                if ("".equals(sizes)) {
                    toast("请选择尺码");
                    return;
                }
                // skunums is the stock of the chosen size. Zero stops the request with a toast.
                if (Integer.parseInt(skunums) == 0) {
                    toast("库存不足");
                    return;
                } else {
                    // The quantity is sent as the counter's text, so the JSON carries it as a
                    // string, for example "2" rather than 2.
                    String quantity = nub.getText().toString();
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("authorization", token);
                    setHead(headers);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("goodsCode", commodityDetails.getCode());
                        jsonObject.put("goodsSkuCode", skuids);
                        jsonObject.put("goodsNumber", quantity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
                    // The answer arrives as id 5. A code of 0 there shows a toast and closes this
                    // details page.
                    net(false, false).postraw(5, Api.addgouwuche, body);
                }
            }
        });
       viewTwo.findViewById(R.id.button_buyshop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(sizes)) {
                    toast("请选择尺码");
                    return;
                }
                if (Integer.parseInt(skunums) == 0) {
                    toast("库存不足");
                    return;
                } else {
                    try {
                        // The order screen is opened by class name, as with the coupon screen
                        // above.
                        intent = new Intent(CommodityDetailsActivity.this, Class.forName("com.example.appdouyan.SubmitOrderActivity"));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("shapname", commodityDetails.getShopName());
                    intent.putExtra("goodsName", commodityDetails.getName());
                    // Color and size are joined with three spaces. For example, "Red" and "XL"
                    // give "Red   XL".
                    intent.putExtra("shuxing", colors + "   " + sizes);
                    intent.putExtra("code", commodityDetails.getCode());
                    intent.putExtra("skuId", skuids);
                    intent.putExtra("goodsPrice", skuprices);
                    intent.putExtra("shopcode", shopCode);
                    intent.putExtra("num", nub.getText().toString());
                    startActivity(intent);
                }
           }
            });
        // Decrements the counter but never below 1. At 1 a tap writes 1 back unchanged.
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
        // Increments up to 999. At 999 a tap leaves the value as it is.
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

    /**
     * Opens the add-to-cart popup from the page's cart button. It is built the same way as the
     * color popup, with a different layout and only a cart button.
     */
    private void createPops() {
        colors = "";
        sizes = "";
        View view = AlertUtil.popupWindow(CommodityDetailsActivity.this, CommodityDetailsActivity.this,
                R.layout.activity_commodity_details, R.layout.popwindow_bounceds);
        skucolor();
        // Unlike the other two popups, this stores the close view in the image_view_guanbi field.
        image_view_guanbi = view.findViewById(R.id.image_view_guanbi);
        ImageView add = view.findViewById(R.id.add);
        ImageView jian = view.findViewById(R.id.jian);
        TextView nub = view.findViewById(R.id.nub);
        RecyclerView recylerview_color = view.findViewById(R.id.recylerview_color);
        RecyclerView recylerview_chima = view.findViewById(R.id.recylerview_chima);
        Button button_shopingcart = view.findViewById(R.id.button_gwc);
        text_view_pop_price2 = view.findViewById(R.id.text_view_pop_price);
        text_view_pop_yc2 = view.findViewById(R.id.text_view_pop_yc);
        image_view_pop_tu = view.findViewById(R.id.image_view_pop_tu);

        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(CommodityDetailsActivity.this);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview_color.setLayoutManager(colorLayoutManager);

        LinearLayoutManager sizeLayoutManager = new LinearLayoutManager(CommodityDetailsActivity.this);
        sizeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview_chima.setLayoutManager(sizeLayoutManager);

        colorAdapter = new ColorAdapter(CommodityDetailsActivity.this);
        sizeAdapter = new SizeAdapter(CommodityDetailsActivity.this);
        recylerview_color.setAdapter(colorAdapter);
        recylerview_chima.setAdapter(sizeAdapter);
        sizeAdapter.setOnItemListener(new SizeAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int position) {
                sizeAdapter.setDefSelect(position);
            }
        });

        colorAdapter.setOnItemListener(new ColorAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int position) {
                colorAdapter.setDefSelect(position);
            }
        });
      //加入购物车
        button_shopingcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(sizes)) {
                    toast("请选择尺码");
                    return;
                }
                if (Integer.parseInt(skunums) == 0) {
                    toast("库存不足");
                    return;
                } else {
                    String quantity = nub.getText().toString();
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("authorization", token);
                    setHead(headers);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("goodsCode", commodityDetails.getCode());
                        jsonObject.put("goodsSkuCode", skuids);
                        jsonObject.put("goodsNumber", quantity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
                    // Same add-to-cart request as the color popup, answered as id 5.
                    net(false, false).postraw(5, Api.addgouwuche, body);
                }
        }});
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

    private TextView nub;
    private String s;

    /**
     * Opens the buy-now popup. Its quantity counter is kept in text_view_num so that the confirm
     * button can read it.
     */
    private void createPop() {
        colors = "";
        sizes = "";
        View view = AlertUtil.popupWindow(CommodityDetailsActivity.this, CommodityDetailsActivity.this,
                R.layout.activity_commodity_details, R.layout.popwindow_bounced);
       skucolor();
       ImageView image_view_guanbi = view.findViewById(R.id.image_view_guanbi);
        ImageView add = view.findViewById(R.id.add);
        ImageView jian = view.findViewById(R.id.jian);
        text_view_num = view.findViewById(R.id.nub);
        s = text_view_num.getText().toString();
        RecyclerView recylerview_color = view.findViewById(R.id.recylerview_color);
        RecyclerView recylerview_chima = view.findViewById(R.id.recylerview_chima);
        // This layout uses the ids ending in 2 for its price and label views, while the other two
        // popups use the ids without it.
        text_view_pop_price2 = view.findViewById(R.id.text_view_pop_price2);
        text_view_pop_yc2 = view.findViewById(R.id.text_view_pop_yc2);
        image_view_pop_tu = view.findViewById(R.id.image_view_pop_tu);
        nub = get(R.id.nub);

        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(CommodityDetailsActivity.this);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview_color.setLayoutManager(colorLayoutManager);

        LinearLayoutManager sizeLayoutManager = new LinearLayoutManager(CommodityDetailsActivity.this);
        sizeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview_chima.setLayoutManager(sizeLayoutManager);

        colorAdapter = new ColorAdapter(CommodityDetailsActivity.this);
        sizeAdapter = new SizeAdapter(CommodityDetailsActivity.this);
        recylerview_color.setAdapter(colorAdapter);
        recylerview_chima.setAdapter(sizeAdapter);
        sizeAdapter.setOnItemListener(new SizeAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int position) {
                sizeAdapter.setDefSelect(position);
            }
        });

        colorAdapter.setOnItemListener(new ColorAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int position) {
                colorAdapter.setDefSelect(position);
            }
        });
        //立即购买确定
        Button button_commit = view.findViewById(R.id.button_commit);
        // Passes the same extras as the color popup's buy button, with the quantity taken from
        // text_view_num.
        button_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the cart buttons: a size must have been tapped, and its stock must
                // not be 0.
                if ("".equals(sizes)) {
                    toast("请选择尺码");
                    return;
                }
                if (Integer.parseInt(skunums) == 0) {
                    toast("库存不足");
                    return;
                } else {
                    try {
                        intent = new Intent(CommodityDetailsActivity.this, Class.forName("com.example.appdouyan.SubmitOrderActivity"));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("shapname", commodityDetails.getShopName());
                    intent.putExtra("goodsName", commodityDetails.getName());
                    intent.putExtra("shuxing", colors + "   " + sizes);
                    intent.putExtra("code", commodityDetails.getCode());
                    intent.putExtra("skuId", skuids);
                    intent.putExtra("goodsPrice", skuprices);
                    intent.putExtra("shopcode", shopCode);
                    intent.putExtra("num", text_view_num.getText().toString());
                    startActivity(intent);
                }

            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter text must hold an integer for parseInt; the clamp keeps it between 1
                // and 999.
                int num = Integer.parseInt(text_view_num.getText().toString());
                if (num > 1) {
                    num--;
                }
                text_view_num.setText(Integer.toString(num));
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(text_view_num.getText().toString());
                if (num < 999) {
                    num++;
                }
                text_view_num.setText(Integer.toString(num));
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
    public int getLayoutId() {
        return R.layout.activity_commodity_details;
    }


    /**
     * Shop code from the details response, passed to the order screen as "shopcode". mshopCode
     * holds the same value for the store screen.
     */
    private String shopCode;
    private String goodsids;
    private String token;
    private String mshopCode;
   private TextView goodsnums;

    /**
     * Dispatches each response by the id its request was sent with. An id with no branch here is
     * ignored.
     */
    @Override
    public void success(int id, String result) {
        super.success(id, result);
        if (id == 0) {
            Log.e("com", result);
            // Parsed with Gson into ShopXqBean. All later branches for id 0 read from its data
            // object.
            commodityDetailsBean = new Gson().fromJson(result, ShopXqBean.class);
            commodityDetails = commodityDetailsBean.getData();
            shopCode = commodityDetails.getShopCode();
            text_view_xq_price.setText("￥" + commodityDetails.getGoodsPrice());
            comment_number.setText("评价" + commodityDetails.getCommentNum() + "条");
            haoping.setText(commodityDetails.getRate() + "%");
            text_view_xq_city.setText(commodityDetails.getProvince() + commodityDetails.getCity());
            text_view_xq_name.setText(commodityDetails.getName());
            mshopCode=commodityDetails.getShopCode();
            // goodscode is the code the server returned, and the collection request sends it.
            // Until this response it is null.
            goodscode=commodityDetails.getCode();
            //获取描述图片
            List<String> detailImages = Arrays.asList(commodityDetails.getDetailDesc().split(","));

            ArrayList<String> images = new ArrayList<>(detailImages);
            Point outSize = new Point();
            // getRealSize measures the full display, including system bars, in pixels.
            getWindowManager().getDefaultDisplay().getRealSize(outSize);
            int width = outSize.x;
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            // For example, with a screen 1080 px wide and two images, the list becomes 2160 px
            // tall.
            params.height = width * images.size();
            recyclerView.requestLayout();

            //绑定轮播图、
            List<String> bannerList = commodityDetails.getBannerList();
            xbanners.setData(bannerList, null);
            // Each banner page loads the address at its own position with Glide into the page's
            // ImageView.
            xbanners.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    Glide.with(CommodityDetailsActivity.this).load(bannerList.get(position)).into((ImageView) view);
                }
            });

            xbanners.setPageTransformer(Transformer.Default); //横向移动，还有其他效果
            // The value is in milliseconds, so page changes animate over one second.
            xbanners.setPageChangeDuration(1000);// 设置切换时间间隔


            // The checkbox mirrors the collection flag from the server each time details load.
            if (commodityDetails.isIsCollection()){
                checkbox_commodity.setChecked(true);
            }else {
                checkbox_commodity.setChecked(false);
            }

            // Only the first service item is shown, so the list must hold at least one entry.
            String serviceItem = commodityDetails.getServiceItemArr().get(0);
            text_view_fuwu.setText(serviceItem);
            // The adapter gets the same list whose size set the height above, so height and
            // content match.
            imaViewAdapterTwo.setDate(images);

        } else if (id == 1) {
            // Recommended goods come back as the rows of one data page, and the grid adapter gets
            // them as they are.
            List<GoosBean.DataBean.RowsBean> rows = new Gson().fromJson(result, GoosBean.class).getData().getRows();
            goodsAdapter.setList(rows);

        } else if (id == 2) {
            // Only the values of the first attribute group are used. After the popup's color list
            // is filled, the SKUs for the first color are requested at once (id 3), so the popup
            // shows sizes before any color is tapped. colors is not set here and stays empty until
            // a color is tapped. Before any popup exists (the request of initData) there is no
            // list to fill; each popup asks again when it opens.
            if (colorAdapter == null) {
                return;
            }
            // The first group must also hold at least one value, because its first color seeds the
            // size request below.
            List<ColorBean.DataBean.ArrayBean.ValueBean> value = new Gson().fromJson(result, ColorBean.class).getData().getArray().get(0).getValue();
            colorAdapter.setDate(value);
            colorandsku(value.get(0).getSkuColor());

            // Each id 2 response sets a fresh listener on the current popup's color adapter.
            colorAdapter.setOnCircleListener(new ColorAdapter.OnCircleListener() {
                @Override
                public void circle(String color) {
                    // The size chosen for the previous color is cleared.
                    colorandsku(color);
                    colors = color;
                    sizes = "";
                }
            });

        } else if (id == 3) {
            // As for id 2, the sizes have nowhere to go before a popup exists.
            if (sizeAdapter == null) {
                return;
            }
            // sizeAdapter is the one built by the popup opened last, so the sizes show in that
            // popup.
            SkuBean skuBean = new Gson().fromJson(result, SkuBean.class);
            sizeAdapter.setDate(skuBean.getData().getSkuList());

            skuList1 = skuBean.getData().getSkuList();
            // The first SKU fills the price, label and picture as a default view. It does not set
            // sizes or skuids, so nothing counts as chosen until a size is tapped.
            text_view_pop_price2.setText("￥" + skuList1.get(0).getGoodsPrice());
            text_view_pop_yc2.setText(skuList1.get(0).getSkuSize() + "     " + skuList1.get(0).getSkuColor());
            // RoundedCorners takes its radius in pixels, here 40.
            Glide.with(this).load(skuList1.get(0).getSkuPicture()).apply(RequestOptions.bitmapTransform(new RoundedCorners(40))).into(image_view_pop_tu);

            sizeAdapter.setOnCircleListener(new SizeAdapter.OnCircleListener() {
                @Override
                public void circle(String size, String price, String color, String skuId, String stock) {
                    text_view_pop_price2.setText("￥" + price);
                    text_view_pop_yc2.setText(size + "   " + color);
                    sizes = size;
                    skuids = skuId;
                    skuprices = price;
                    skunums=stock;
                }
            });
        } else if (id == 4) {
            // Same endpoint as id 2, but this answer fills the page's inline color list rather
            // than a popup. Only the first attribute group is used.
            List<ColorBean.DataBean.ArrayBean.ValueBean> value = new Gson().fromJson(result, ColorBean.class).getData().getArray().get(0).getValue();
            colorAdapterTwo.setList(value);
        } else if (id == 5) {
            Log.e("dddws", result);
            AddShopBean addShopBean = new Gson().fromJson(result, AddShopBean.class);
            int code = addShopBean.getCode();
            // Only code 0 counts as success. It shows the toast and then finishes this activity.
            // Any other code shows nothing.
            if (code == 0) {
                toast("添加成功,请点击购物车查看");
                finish();
            }
        }
        else if(id==6) {
            // The collection response is only logged, and the checkbox is not updated from it.
            Log.e("dddddwa",result);
        }
        else if (id==7){
            // The cart count from the server is shown in the goodsnum view as plain text.
            GoodsCount goodsCount = new Gson().fromJson(result, GoodsCount.class);
            int cartGoodsCount = goodsCount.getData().getCartGoodsCount();
            goodsnums.setText(cartGoodsCount+"");
        }
    }

    @Override
    public void fail(int id, String result) {
        // Only the details failure is logged. The other ids fail without any message on screen.
        super.fail(id, result);
        if (id == 0) {
            Log.e("wwwwe", result);
        }
    }

    /**
     * The result (id 0) fills the page fields and sets commodityDetails, which gates the popups and the cart
     * button.
     */
    public void commodity() {
        // The header map is set through setHead before each request, so each call carries the
        // token and the JSON content type.
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses goodsids from the intent, not goodscode, because goodscode exists only after
            // this request's response.
            jsonObject.put("code", goodsids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Log.e("商品详情接口传参", jsonObject.toString());
        net(false, false).postraw(0, Api.xiangqing, requestBody);
    }

    //商品推荐
    public void listshome() {
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
        JSONObject jsonObject = new JSONObject();
        // The body is an empty JSON object. The recommendation request takes no product key.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(1, Api.listsurl, requestBody);
    }

    //颜色集合
    public void skucolor() {
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsCode", goodsids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Sent as id 2, so the answer feeds the popup's color adapter. skucolortwo hits the same
        // endpoint as id 4 for the page list.
        net(false, false).postraw(2, Api.skucolor, requestBody);
    }

    //尺码
    private String colors,sizes,skuids;
    public void colorandsku(String color) {
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsCode", goodsids);
            // The color narrows the SKU list to that color's sizes. The answer comes back as id 3.
            jsonObject.put("color", color);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(3, Api.colorandsku, requestBody);
    }

    //颜色集合
    public void skucolortwo() {
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsCode", goodsids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Id 4 routes this answer to colorAdapterTwo on the page, so the same data can serve both
        // lists.
        net(false, false).postraw(4, Api.skucolor, requestBody);
    }
/**
 * Price of the size last tapped, passed to the order screen as "goodsPrice".
 */
private  String skuprices;
   //收藏
    public void shoucang() {
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
        JSONObject jsonObject = new JSONObject();
        try {
            // goodscode comes from the details response, so the checkbox only sends a code once
            // details have loaded.
            jsonObject.put("goodsCode", goodscode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(6, Api.collection, requestBody);
    }

    //查询商品数量
    public void goodsnum() {
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
        JSONObject jsonObject = new JSONObject();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The body is an empty JSON object. The answer (id 7) updates the cart badge.
        net(false, false).postraw(7, Api.goodsnum, requestBody);
    }




}
