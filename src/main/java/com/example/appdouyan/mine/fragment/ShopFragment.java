package com.example.appdouyan.mine.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.SuccesBean;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.adapter.ShapAdapter;
import com.example.appdouyan.mine.bean.CollectionGoodsBean;
import com.google.gson.Gson;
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
 * Shows collected goods in a two-column grid. Pull to refresh asks for page 1 again and load more
 * for the next page; refreshing tells success() which of the two a reply belongs to.
 */
public class ShopFragment extends BaseFragment {
    private RecyclerView recylerview_conllectiongoods;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ShapAdapter shapAdapter;
    private String token;
    private String usercode;
    private RelativeLayout relativeLayoutNone;
    private boolean refreshing = true;
    private List<CollectionGoodsBean.DataBean.RowsBean> allList = new ArrayList<>();
    /**
     * Sent as strings, so page 1 and size 10 go out as pageNo "1" and pageSize "10".
     */
    private int page = 1;
    private int size = 10;

    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        usercode = SharedPreUtils.getString(AbnerApplication.app, "usercode");
        collectiongoodslist();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // refreshing is set before the request so success() treats the reply as a first page.
                refreshing = true;
                page = 1;
                collectiongoodslist();
                // The refresh indicator is closed as soon as the request is sent; it does not wait
                // for success().
                mSmartRefreshLayout.finishRefresh();
            }


        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // refreshing false makes an empty reply end paging instead of showing the empty layout.
                refreshing = false;
                page++;
                collectiongoodslist();
                mSmartRefreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    protected void initView(View view) {
        recylerview_conllectiongoods = get(R.id.recylerview_conllectiongoods);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recylerview_conllectiongoods.setLayoutManager(gridLayoutManager);
        //创建适配器
        shapAdapter = new ShapAdapter(getActivity());
        //给RecyclerView设置适配器
        recylerview_conllectiongoods.setAdapter(shapAdapter);
        mSmartRefreshLayout = get(R.id.smart_refresh_layout);
        relativeLayoutNone = get(R.id.relative_layout_none);

    }
    @Override
    public int getLayoutId() {
        return R.layout.shop_fragment;
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        if (requestCode == 0) {
            // No-more-data is cleared on every reply, so only a later empty load-more page sets it
            // again.
            mSmartRefreshLayout.setNoMoreData(false);
            Gson gson = new Gson();
            // An error reply (reply code other than 0, e.g. an unknown token) carries no rows.
            if (gson.fromJson(result, SuccesBean.class).getCode() != 0) {
                return;
            }
            CollectionGoodsBean collectionGoodsBean = gson.fromJson(result, CollectionGoodsBean.class);
            CollectionGoodsBean.DataBean data = collectionGoodsBean.getData();
            List<CollectionGoodsBean.DataBean.RowsBean> rows = data.getRows();
            if (refreshing) {
                // On a refresh, the rows shown start again from this first page; an empty list
                // swaps the grid for the empty-state layout; any rows swap them back.
                allList.clear();
                if (rows.size() == 0) {
                    relativeLayoutNone.setVisibility(View.VISIBLE);
                    recylerview_conllectiongoods.setVisibility(View.GONE);
                } else {
                    relativeLayoutNone.setVisibility(View.GONE);
                    recylerview_conllectiongoods.setVisibility(View.VISIBLE);
                    allList.addAll(rows);
                    shapAdapter.setList(allList);
                    shapAdapter.notifyDataSetChanged();
                }
            } else {
                // During load more, an empty page ends paging and returns early, leaving the grid
                // unchanged; a page with rows is added after the rows already shown.
                if (rows.size() == 0) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                allList.addAll(rows);
                shapAdapter.setList(allList);
                shapAdapter.notifyDataSetChanged();
            }
            shapAdapter.setList(allList);
            //给适配器传递数据
            shapAdapter.setList(allList);
        }

    }

    public void collectiongoodslist() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            // The page asked for: 1 on a first load or refresh, the next one on each load more.
            jsonObject.put("pageNo", "" + page);
            jsonObject.put("pageSize", "" + size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody create = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        net(false, false).postraw(0, Api.shoplist, create);
    }
}
