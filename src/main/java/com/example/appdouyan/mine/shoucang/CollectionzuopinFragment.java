/*
 * Shows works from Api.zuopin in a two-column grid with pull-to-refresh and load-more, and lets
 * the user like or unlike a work through the adapter's callback. initView must run first, because
 * initData uses the refresh layout that initView looks up. initData then reads the token, requests
 * page one and installs the refresh and load-more listeners. Every reply arrives in success,
 * chosen by request code: 0 for the list, 1 for like, 2 for unlike. The listeners set flag and
 * page just before prodctionlist sends, and success reads flag to decide whether to replace
 * allList or extend it.
 */
package com.example.appdouyan.mine.shoucang;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.adapter.ProductionAdapter;
import com.example.appdouyan.mine.bean.CollectionProductionBean;
import com.example.appdouyan.mine.bean.DianZanBean;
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
 * 作品收藏
 */
public class CollectionzuopinFragment extends BaseFragment {
    private RecyclerView recylerview_conllectionproduction;
    private ProductionAdapter productionAdapter;

    /**
     * Read once in initData and sent as the authorization header on every request, including like
     * and unlike.
     */
    private String token;
    private String usercode;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * True makes success treat the next list reply as a first load or refresh; false treats it as
     * load-more.
     */
    private boolean flag = true;
    /**
     * Rows from every non-empty list response since the last first page are appended here; the
     * adapter shows this list.
     */
    private List<CollectionProductionBean.DataBean.RowsBean> allList = new ArrayList<>();
    /**
     * Requested page number: 1 at start and on refresh, plus one for each load-more, so two
     * load-mores after the first load ask for page 3.
     */
    private int page = 1;
    /**
     * Rows per page, sent as the pageSize string 10.
     */
    private int size = 10;
    /**
     * Placeholder shown instead of the grid when a first load or refresh returns no rows.
     */
    private RelativeLayout relativeLayoutNone;


    @Override
    protected void initData() {

        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        usercode = SharedPreUtils.getString(AbnerApplication.app, "usercode");

        prodctionlist();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                flag = true;
                page = 1;
                prodctionlist();
                // finishRefresh runs as soon as prodctionlist returns, not from success.
                mSmartRefreshLayout.finishRefresh();

            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                flag = false;
                // Advanced before the request so that it asks for the page after the last one
                // loaded.
                page++;
                prodctionlist();
                mSmartRefreshLayout.finishLoadMore();
            }
        });


    }

    @Override
    protected void initView(View view) {
        recylerview_conllectionproduction = get(R.id.recylerview_conllectionproduction);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2); //列数为2
        //设置布局管理器
        recylerview_conllectionproduction.setLayoutManager(gridLayoutManager);
        productionAdapter = new ProductionAdapter(getActivity());
        recylerview_conllectionproduction.setAdapter(productionAdapter);
        mSmartRefreshLayout = get(R.id.smart_refresh_layout);
        relativeLayoutNone = get(R.id.relative_layout_none);

        // circle posts a like and cancle posts an unlike. Both send only opusCode, not userId, and
        // use request codes 1 and 2 so their replies reach the matching branch of success.
        productionAdapter.setOnCircleListener(new ProductionAdapter.OnCircleListener() {
            @Override
            public void circle(String userId, String opusCode) {
                HashMap<String, String> header = new HashMap<>();
                header.put("authorization", token);
                setHead(header);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("opusCode", opusCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike prodctionlist, no Content-Type header is put here; the media type comes
                // from the RequestBody.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                net(false, false).postraw(1, Api.dianzanOk, body);
            }

            @Override
            public void cancle(String userId, String opusCode) {
                HashMap<String, String> header = new HashMap<>();
                header.put("authorization", token);
                setHead(header);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("opusCode", opusCode);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                net(false, false).postraw(2, Api.dianzanNo, body);

            }
        });


    }

    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        if (requestCode == 0) {
            // An error reply (reply code other than 0, e.g. an unknown token) carries no rows.
            if (new Gson().fromJson(response, DianZanBean.class).getCode() != 0) {
                return;
            }
            CollectionProductionBean collectionProductionBean = new Gson().fromJson(response, CollectionProductionBean.class);
            // A code-0 reply is expected to carry data.rows, since rows.size() below needs a
            // non-null list.
            final List<CollectionProductionBean.DataBean.RowsBean> rows = collectionProductionBean.getData().getRows();


            // On a first load or refresh, the shown rows start again; an empty page shows the
            // placeholder and hides the grid. A non-empty page does the reverse and shows that page.
            if (flag) {
                allList.clear();
                if (rows.size() == 0) {
                    relativeLayoutNone.setVisibility(View.VISIBLE);
                    recylerview_conllectionproduction.setVisibility(View.GONE);

                } else {
                    relativeLayoutNone.setVisibility(View.GONE);
                    recylerview_conllectionproduction.setVisibility(View.VISIBLE);
                    allList.addAll(rows);
                    productionAdapter.setList(allList);
                    productionAdapter.notifyDataSetChanged();
                }

            } else {
                // On load-more, an empty page tells the refresh layout there is no more data. It
                // returns before the trailing setList, so the adapter keeps its current rows. A
                // non-empty page is added after the rows already shown.
                if (rows.size() == 0) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // E.g. page 1 gave 10 rows and this page gives 4: allList grows from 10 to 14 and
                // the grid redraws all 14.
                allList.addAll(rows);
                productionAdapter.setList(allList);

                productionAdapter.notifyDataSetChanged();
            }


            // This runs for every list response except an empty load-more page, so the adapter
            // ends up holding every page received since the last first page.
            productionAdapter.setList(allList);

        } else if (requestCode == 1) {

            Log.e("yes", response);
            DianZanBean dianZanBean = new Gson().fromJson(response, DianZanBean.class);
            int code = dianZanBean.getCode();
            // Only code 0 shows a toast; other codes pass silently and the list is not reloaded.
            if (code == 0) {
                toast("点赞成功");
            }

        } else if (requestCode == 2) {

            Log.e("no", response);
            DianZanBean dianZanBean = new Gson().fromJson(response, DianZanBean.class);
            int code = dianZanBean.getCode();
            // Same rule as the like reply: only code 0 shows a toast.
            if (code == 0) {
                toast("取消点赞成功");
            }
        }

    }

    //获取作品列表
    public void prodctionlist() {
        // The caller sets page and flag first. The body carries both paging values as strings, and
        // request code 0 routes the reply to the list branch of success.
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
        JSONObject jsonObject = new JSONObject();
        try {
            // Page 1 on a first load or refresh, the next page on each load-more; flag tells
            // success() which one it was.
            jsonObject.put("pageNo", "" + page);
            jsonObject.put("pageSize", "" + size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.zuopin, body);

    }


    @Override
    public int getLayoutId() {
        // This layout must hold recylerview_conllectionproduction, smart_refresh_layout and
        // relative_layout_none, because initView looks them up.
        return R.layout.mine_shop_fragment;
    }
}
