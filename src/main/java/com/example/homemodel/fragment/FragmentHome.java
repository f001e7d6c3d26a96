/*
 * Shows a two-column product grid filled from a single list request. initView reads the saved
 * token, sends the request through listshome(), then builds the grid and its adapter. The reply
 * comes back in success() with id 0, is parsed by Gson into ProductQuery, and its row list
 * replaces the adapter's contents. The request goes out before the adapter is created, so
 * success() relies on the reply arriving after initView has returned.
 */
package com.example.homemodel.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.homefragment.R;
import com.example.homemodel.adapter.ShopAdapter;
import com.example.homemodel.goodsbean.ProductQuery;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FragmentHome extends BaseFragment {
    private ShopAdapter shopAdapter;
    private RecyclerView recyclerView;
    private String token;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // listshome() reads this field for its authorization header, so the token must be loaded
        // before the call.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        listshome();
        recyclerView = get(R.id.recylerview);
        // Span count 2 puts two items in each row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(manager);
        shopAdapter = new ShopAdapter(getActivity());
        recyclerView.setAdapter(shopAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_two;
    }

    @Override
    public void success(int what, String data) {
        super.success(what, data);
        // Id 0 is the id listshome() passes to postraw; replies with any other id are ignored
        // here.
        if (what == 0) {
            Gson gson = new Gson();
            ProductQuery productQuery = gson.fromJson(data, ProductQuery.class);
            List<ProductQuery.DataBean.RowListBean> rowList = productQuery.getData().getRowList();
            shopAdapter.setList(rowList);
        }
    }

    @Override
    public void fail(int what, String data) {
        // Only the base class handles failures; the grid keeps whatever list it last had.
        super.fail(what, data);


    }

    public void listshome() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // The stored token is sent as it is, with no prefix added.
        stringStringHashMap.put("authorization", token);
        stringStringHashMap.put("Content-Type", "application/json");
        setHead(stringStringHashMap);
        // Nothing is put into the object, so the body is always "{}".
        JSONObject jsonObject = new JSONObject();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        net(false, false).postraw(0, Api.listsurl, body);
    }

}
