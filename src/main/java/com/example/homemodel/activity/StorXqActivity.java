/*
 * Shows one shop. initData reads the stored token and the shop code from the intent, then homestor
 * posts them to Api.homestor. The reply arrives in success, which fills in the name and icon and
 * rebuilds the goods list from goodsList, with one inflated row per goods and a click that opens
 * that goods' detail page. homestor reads both fields, so it must run after initData has assigned
 * them.
 */
package com.example.homemodel.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.bumptech.glide.Glide;
import com.example.homefragment.R;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store page, opened with the shop code under "storcode". It shows the shop's name and icon and
 * its goods; tapping a goods opens CommodityDetailsActivity with its code under "goodscode".
 */
public class StorXqActivity extends BaseAppCompatActivity {
    private String token;
    private String storcode;
    private ImageView stor_icon;
    private TextView stor_name;
    private LinearLayout stor_goods;

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("店铺");
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        storcode = getIntent().getStringExtra("storcode");
        homestor();
    }

    @Override
    protected void initView() {
        stor_icon = get(R.id.stor_icon);
        stor_name = get(R.id.stor_name);
        stor_goods = get(R.id.stor_goods);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stor_xq;
    }

    @Override
    public void success(int code, String result) {
        super.success(code, result);
        // 0 is the first argument homestor passes to postraw; replies with other codes are
        // ignored.
        if (code == 0) {
            try {
                // getJSONObject throws if data is missing; the catch below only logs it, so the
                // page stays unfilled.
                JSONObject data = new JSONObject(result).getJSONObject("data");
                // optString gives "" for a missing key, so a missing shop name shows blank instead
                // of failing.
                stor_name.setText(data.optString("shopName"));
                Glide.with(this).load(data.optString("shopIcon")).into(stor_icon);
                JSONArray goodsList = data.getJSONArray("goodsList");
                // Cleared first, so a second reply replaces the rows instead of adding to them.
                stor_goods.removeAllViews();
                for (int i = 0; i < goodsList.length(); i++) {
                    // final, so the click listener below can capture this goods' object; each row
                    // keeps its own.
                    final JSONObject goods = goodsList.getJSONObject(i);
                    // attachToRoot is false because addView below adds the row; passing the parent
                    // still gives the row its layout params.
                    View item = LayoutInflater.from(this).inflate(R.layout.stor_goods_item, stor_goods, false);
                    ((TextView) item.findViewById(R.id.stor_goods_name)).setText(goods.optString("goodsName"));
                    ((TextView) item.findViewById(R.id.stor_goods_price)).setText("￥" + goods.optString("goodsPrice"));
                    Glide.with(this).load(goods.optString("goodsIcon")).into((ImageView) item.findViewById(R.id.stor_goods_icon));
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(StorXqActivity.this, CommodityDetailsActivity.class);
                            // Read at click time from the captured object; an absent goodsCode
                            // sends "" to the detail page.
                            intent.putExtra("goodscode", goods.optString("goodsCode"));
                            startActivity(intent);
                        }
                    });
                    stor_goods.addView(item);
                }
            } catch (JSONException e) {
                // A parse failure partway through leaves any rows added before it in place.
                e.printStackTrace();
            }
        }
    }

    public void homestor() {
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("authorization", token);
        headMap.put("Content-Type", "application/json");
        // Headers go to the base class before net() is called, so this request carries them.
        setHead(headMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopCode", storcode);
        } catch (JSONException e) {
            // If put fails, the body is sent without shopCode.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The 0 passed here is the code that success checks.
        net(false, false).postraw(0, Api.homestor, requestBody);
    }
}
