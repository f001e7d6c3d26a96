/*
 * Loads the user's shopping cart and cart goods count from the server, lists the cart, keeps the
 * checked-count and total-price labels in step with the check boxes, and on checkout passes the
 * whole cart as JSON to an order screen. initView reads the token and user code from shared
 * preferences and then fires both requests. Both answers come back through success, told apart by
 * request code 0 (cart) or 1 (count). The cart answer fills dataBean and rows, which the item
 * callback, the select-all box and the checkout button all read, so those act on the cart only
 * after it has loaded.
 */
package com.example.homemodel.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.homefragment.R;
import com.example.homemodel.adapter.ShoppingCartAdapter;
import com.example.homemodel.goodsbean.GoodsCount;
import com.example.homemodel.goodsbean.ShoppingCartBean;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShopActivity extends BaseAppCompatActivity {


    /**
     * Cart groups from the last cart answer, each group holding its own list of item rows; null
     * until that answer arrives.
     */
    private List<ShoppingCartBean.DataBean.RowsBeanX> rows;
    private ShoppingCartAdapter cartAdapter;
    private String token;
    private String usercode;
    /**
     * Scratch counter of checked groups during one item-click recalculation, reset to 0 when each
     * recalculation ends.
     */
    private int checkedShops = 0;
    private boolean flag = false;
    private Intent intent;
    /**
     * Whole cart data from the last cart answer; checkout serializes it as it stands, and null
     * means no cart has loaded.
     */
    private ShoppingCartBean.DataBean dataBean;
    /**
     * Label for the cart goods count, filled from the request 1 answer.
     */
    private TextView shopnum;
    private int code;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Token and user code have to be read before the two requests below, which put them in the
        // header and body.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        usercode = SharedPreUtils.getString(AbnerApplication.app, "usercode");
        // Both requests are sent before the views are set up; their answers arrive later in
        // success as codes 0 and 1.
        chaxungouwuche();
        goodsnum();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        CheckBox checkboxx = findViewById(R.id.checkboxx);
        TextView checked_num = findViewById(R.id.checked_num);
        TextView hj = findViewById(R.id.hj);
        shopnum = get(R.id.shopnum);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        cartAdapter = new ShoppingCartAdapter(this);
        recyclerView.setAdapter(cartAdapter);
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.addshopfanhui) {
                    finish();
                }
            }
        }, R.id.addshopfanhui);
        // The adapter calls this after a check change; both totals are rebuilt from scratch over
        // the whole cart from the checked flags, not adjusted by the one change.
        cartAdapter.setonclicklistener(new ShoppingCartAdapter.setonclick() {
            @Override
            public void click() {
                double totalCount = 0;
                double totalPrice = 0;

                // The select-all box is set again for each group, so only its state after the last
                // group counts, and it ends up ticked only when every group is checked. Example:
                // with 3 groups, 2 of them checked, checkedShops ends at 2 and the box is
                // unticked.
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).isChecked()) {
                        checkedShops = checkedShops + 1;
                    }
                    if (checkedShops == rows.size()) {
                        checkboxx.setChecked(true);
                    } else {
                        checkboxx.setChecked(false);
                    }
                    // Adds quantity times promotion price for each checked item, both parsed from
                    // strings as doubles. Example: "2" at "9.50" plus "1" at "3.00" gives count 3
                    // and total 22.00.
                    for (int j = 0; j < rows.get(i).getRows().size(); j++) {
                        if (rows.get(i).getRows().get(j).isChecked()) {
                            String goodsNumber = rows.get(i).getRows().get(j).getGoodsNumber();
                            Double promotePrice = Double.parseDouble(rows.get(i).getRows().get(j).getPromotePrice());
                            Double quantity = Double.parseDouble(goodsNumber);
                            double price = quantity * promotePrice;
                            totalPrice = totalPrice + price;
                            totalCount = totalCount + quantity;
                        }
                    }
                }
                // checkedShops is a field, so it must go back to 0 or the next click would keep
                // counting from this one.
                checkedShops = 0;

                cartAdapter.notifyDataSetChanged();
                // "#0" prints the count with no decimal places.
                checked_num.setText("全部(" + new DecimalFormat("#0").format(totalCount) + ")");

                // The total is rendered from HTML so the label part is small grey text and the
                // amount large orange text, with two decimals.
                hj.setText(Html.fromHtml("<font color='#333333'><small>总计：</small></font>  <font color='#FD9733'><big>￥" + new DecimalFormat("#0.00").format(totalPrice) + "</big></font>"));

            }
        });
        // Select-all copies the box state to every group and every item, then redraws the labels
        // and the list.
        checkboxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the cart has loaded (or when it failed) there is nothing to select.
                if (rows == null) {
                    return;
                }
                // Every item is summed whatever its state, and the sums are shown only when the
                // box ends up ticked; unticking shows 0 and 0.00 instead.
                double totalCount = 0;
                double totalPrice = 0;
                for (int i = 0; i < rows.size(); i++) {
                    rows.get(i).setChecked(checkboxx.isChecked());
                    for (int j = 0; j < rows.get(i).getRows().size(); j++) {
                        rows.get(i).getRows().get(j).setChecked(checkboxx.isChecked());
                        String goodsNumber = rows.get(i).getRows().get(j).getGoodsNumber();
                        Double promotePrice = Double.parseDouble(rows.get(i).getRows().get(j).getPromotePrice());
                        Double quantity = Double.parseDouble(goodsNumber);
                        double price = quantity * promotePrice;
                        totalPrice = totalPrice + price;
                        totalCount = totalCount + quantity;
                    }
                }

                if (!checkboxx.isChecked()) {
                    checked_num.setText("全部(" + new DecimalFormat("#0").format(0L) + ")");

                    hj.setText(Html.fromHtml("<font color='#333333'><small>总计：</small></font>  <font color='#FD9733'><big>￥" + new DecimalFormat("#0.00").format(0.00) + "</big></font>"));
                } else {
                    checked_num.setText("全部(" + new DecimalFormat("#0").format(totalCount) + ")");

                    hj.setText(Html.fromHtml("<font color='#333333'><small>总计：</small></font>  <font color='#FD9733'><big>￥" + new DecimalFormat("#0.00").format(totalPrice) + "</big></font>"));
                }

                // Redraws the list so each row's check box shows the state just copied into it.
                cartAdapter.notifyDataSetChanged();
            }
        });
//       确认购买
        setOnClick(new View.OnClickListener() {
            private ShoppingCartBean.DataBean.RowsBeanX.RowsBean rowsBean;

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.button_jiesuan) {
                    // A cart not loaded (yet) or a null row list counts as an empty cart.
                    if (dataBean == null || dataBean.getRows() == null) {
                        Toast.makeText(AddShopActivity.this, "购物车当前无商品", Toast.LENGTH_SHORT).show();
                    } else {
                        // Checkout goes ahead only when at least one item in any group is checked.
                        Boolean noneChecked = true;
                        for (int i = 0; i < dataBean.getRows().size(); i++) {
                            for (int j = 0; j < dataBean.getRows().get(i).getRows().size(); j++) {
                                ShoppingCartBean.DataBean.RowsBeanX.RowsBean rowsBean = dataBean.getRows().get(i).getRows().get(j);
                                if (rowsBean.isChecked()) {
                                    noneChecked = false;
                                }
                            }
                        }
                        if (!noneChecked) {
                            try {
                                // The order screen is looked up at runtime by its fully qualified
                                // class name, not through a class reference.
                                intent = new Intent(AddShopActivity.this, Class.forName("com.example.appdouyan.SubmitOrderActivityTwo"));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            Gson gson = new Gson();
                            // The whole cart, unchecked items included, goes to the order screen
                            // as the "json" extra, and this screen then closes.
                            String json = gson.toJson(dataBean);
                            intent.putExtra("json", json);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(AddShopActivity.this, "请选择商品后提交", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        }, R.id.button_jiesuan);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_shop;
    }

    @Override
    public void success(int code, String data) {
        super.success(code, data);
        if (code == 0) {
            Gson gson = new Gson();
            ShoppingCartBean shoppingCartBean = gson.fromJson(data, ShoppingCartBean.class);
            dataBean = shoppingCartBean.getData();
            // An empty or missing row list only shows a toast, and the adapter keeps whatever it
            // held before.
            rows = dataBean.getRows();
            // An empty cart (or no row list) only shows a toast, and the adapter keeps whatever it
            // held before.
            if (rows == null || rows.size() == 0) {
                toast("暂时没有数据哟~~");
                return;
            }
            cartAdapter.setData(rows);
            cartAdapter.setData(rows);
        } else if (code == 1) {
            Gson gson = new Gson();
            GoodsCount goodsCount = gson.fromJson(data, GoodsCount.class);
            GoodsCount.DataBean countData = goodsCount.getData();
            // A count of 0 hides the label; any other count shows in brackets, so 5 shows "(5)".
            int cartGoodsCount = countData.getCartGoodsCount();
            if (cartGoodsCount == 0) {
                shopnum.setVisibility(View.GONE);
            } else {
                shopnum.setVisibility(View.VISIBLE);
                shopnum.setText("(" + cartGoodsCount + ")");

            }

        }
    }

    @Override
    public void fail(int code, String data) {
        super.fail(code, data);
        Toast.makeText(this, "" + data, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the token and JSON headers, then posts {"userCode": ...} as request 0, which success
     * reads as the cart.
     */
    public void chaxungouwuche() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("authorization", token);
        headMap.put("Content-Type", "application/json");
        setHead(headMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userCode", usercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.chaxungouwuche, requestBody);

    }

    /**
     * Same headers as the cart query but an empty "{}" body, posted as request 1 for the goods
     * count.
     */
    public void goodsnum() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("authorization", token);
        headMap.put("Content-Type", "application/json");
        setHead(headMap);
        JSONObject jsonObject = new JSONObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(1, Api.goodsnum, requestBody);

    }
}
