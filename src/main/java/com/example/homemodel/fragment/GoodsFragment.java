/*
 * Lists goods in a two-column grid, filtered by search text, brand, price range, season, goods
 * type and sort index. The filters live in fields, and each entry point updates some of them and
 * then calls listshometwo(): the argument check in initView, the three sort buttons, setDate() and
 * setString(). listshometwo() posts every filter as JSON with request id 0. success() parses the
 * reply into GoosBean rows and either fills the adapter or hides the grid. initView loads the
 * token from preferences, but setDate() and setString() replace it with the caller's value.
 */
package com.example.homemodel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.homefragment.R;
import com.example.homemodel.adapter.GoodsAdapter;
import com.example.homemodel.adapter.ShopAdapter;
import com.example.homemodel.goodsbean.GoosBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFragment extends BaseFragment {
    private GoodsAdapter goodsAdapter;
    private RecyclerView recyclerView;
    private String token;
    /**
     * All filters start as empty strings, so a request sent before any setter carries "" for each.
     * An exception is a goods type read from arguments, which can be null.
     */
    private String goodsTypeCode = "";
    private String searchInfo = "";
    /**
     * The sort buttons set this to "1", "2" or "3". setDate() overwrites it, while setString()
     * reuses it.
     */
    private String sortIndex = "";
    private String mPricemin = "";
    private String mPricemax = "";
    private String season = "";
    private String brandCode = "";
    /**
     * Mirrors the visibility hint passed to setUserVisibleHint().
     */
    protected boolean isVisible;
    private ShopAdapter shopAdapter;

    /**
     * Callers pass the minimum price before the maximum price.
     */
    public void setDate(String tokens, String brandCode, String minPrice, String
            maxPrice, String season, String searchInfo, String sortIndex) {
        token = tokens;
        this.searchInfo = searchInfo;
        this.brandCode = brandCode;
        mPricemin = minPrice;
        mPricemax = maxPrice;
        this.season = season;
        this.sortIndex = sortIndex;
        // The stored min and max go out as max, then min, which matches listshometwo()'s parameter
        // order. Prefixing with "" turns a null argument into the text "null", for example
        // brandCode null becomes "null". goodsTypeCode has no prefix, so a null stays null, and
        // org.json's put then leaves that key out.
        listshometwo("" + searchInfo, "" + brandCode, "" + mPricemax, "" + mPricemin,
                goodsTypeCode, "" + season, "" + sortIndex, "");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // setDate() and setString() may later overwrite this token.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        RadioButton overallSort = view.findViewById(R.id.goods_zonghepaixu);
        RadioButton salesSort = view.findViewById(R.id.goods_xiaoliang);
        RadioButton priceSort = view.findViewById(R.id.goodsjiage);
        recyclerView = get(R.id.goods_recylerviews);
        // Span count 2 puts two goods in each row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(manager);
        goodsAdapter = new GoodsAdapter(getActivity());
        recyclerView.setAdapter(goodsAdapter);
        // The "data" argument is the goods type (category) code, kept for every request but a new
        // search. Both branches send the same filter.
        Bundle arguments = getArguments();
        // Without arguments no request is sent here; the grid stays empty until a button or setter
        // runs.
        if (arguments != null) {
            String type = arguments.getString("typet");
            goodsTypeCode = arguments.getString("data");
            if ("asdf".equals(type)) {
                listshometwo("" + searchInfo, "" + brandCode, "" + mPricemax, "" + mPricemin,
                        goodsTypeCode, "" + season, "" + sortIndex, "");
            } else {
                listshometwo("" + searchInfo, "" + brandCode, "" + mPricemax, "" + mPricemin,
                        goodsTypeCode, "" + season, "" + sortIndex, "");
            }

        }
        // Each sort button stores its index and re-sends the full current filter set, so brand,
        // prices and season from setDate() are kept.
        overallSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index stays in the field, so a later setString() search keeps this sort.
                sortIndex = "1";
                listshometwo("" + searchInfo, "" + brandCode, "" + mPricemax, "" + mPricemin,
                        goodsTypeCode, "" + season, "" + sortIndex, "");
            }
        });
        salesSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortIndex = "2";
                listshometwo("" + searchInfo, "" + brandCode, "" + mPricemax, "" + mPricemin,
                        goodsTypeCode, "" + season, "" + sortIndex, "");

            }
        });
        priceSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortIndex = "3";
                listshometwo("" + searchInfo, "" + brandCode, "" + mPricemax, "" + mPricemin,
                        goodsTypeCode, "" + season, "" + sortIndex, "");

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_fragment_list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint() returns the value just passed to super, so isVisible tracks the
        // latest call.
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }
    //网络访问的状态

    @Override
    public void success(int what, String data) {
        super.success(what, data);
        // Id 0 matches listshometwo(). A null rows list hides the grid instead of reaching the
        // adapter; a later list shows it again.
        if (what == 0) {
            Gson gson = new Gson();
            GoosBean goosBean = gson.fromJson(data, GoosBean.class);
            List<GoosBean.DataBean.RowsBean> rows = goosBean.getData().getRows();
            // String.valueOf prints "null" when the reply has no rows.
            Log.e("aaaaaaaaaaaaaa", String.valueOf(rows));
            if (rows == null) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                goodsAdapter.setList(rows);
            }
        }
    }

    /**
     * Parameter order is search, brand, max, min, goods type, season, sort index, sort order.
     * Every caller shown passes "" for sort order.
     */
    public void listshometwo(String searchInfo, String brandCode, String maxPrice, String
            minPrice, String goodsTypeCode, String season, String sortIndex, String sortOrder) {
        // The token comes from the field, so it is null if neither initView nor a setter has set
        // it yet.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("authorization", token);
        stringStringHashMap.put("Content-Type", "application/json");
        setHead(stringStringHashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchInfo", searchInfo);
            jsonObject.put("brandCode", brandCode);
            jsonObject.put("maxPrice", maxPrice);
            jsonObject.put("minPrice", minPrice);
            jsonObject.put("goodsTypeCode", goodsTypeCode);
            jsonObject.put("season", season);
            jsonObject.put("sortIndex", sortIndex);
            jsonObject.put("sortOrder", sortOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is a JSON object with all eight keys, except any whose value is null.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        // The endpoint and id 0 are the same as FragmentHome's list request; only the JSON filter
        // body differs.
        net(false, false).postraw(0, Api.listsurl, body);
    }

    public void setString(String tokens, String searchInfo) {
        token = tokens;
        this.searchInfo = searchInfo;
        // Brand, prices, type and season are sent as "" but stay unchanged in the fields. A later
        // sort-button click therefore sends the stored filters again together with the new search
        // text.
        listshometwo("" + searchInfo, "", "", "", "", "", "" + sortIndex, "");
    }

}
