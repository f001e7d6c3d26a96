/*
 * Fetches the users followed by the current user from the user list endpoint and shows them in a
 * four-column grid, with an empty view when the first page is empty. initData makes the first
 * request and sets up refresh and load-more. Those listeners set flag and page and then call
 * useridlist(). The reply comes back to success() with id 0 and, depending on flag, either
 * replaces allList or is appended to it. page, flag and allList are the state shared between the
 * listeners and success().
 */
package com.example.appdouyan.mine.guanzhu;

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
import com.example.appdouyan.mine.adapter.UserIdadapter;
import com.example.appdouyan.mine.bean.UserIdBean;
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
 * Shows the followed-user list as a grid, with refresh and load-more handled the same way as the
 * dynamics tab: refresh asks for page 1 again, load-more for the next page.
 */
public class UserIdFragment extends BaseFragment {
    /**
     * True means the next reply is a first page and replaces allList; false means it is appended.
     */
    private boolean flag = true;
    private RecyclerView recyclerview_userid;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RelativeLayout relativeLayoutNone;
    private UserIdadapter userIdadapter;
    private String usercode;
    private String token;
    /**
     * Sent as pageNo. Refresh resets it to 1, and load-more adds one before each request.
     */
    private int page = 1;
    /**
     * Users asked for per page; with 10, page 2 covers users 11 to 20.
     */
    private int size = 10;

    @Override
    public int getLayoutId() {
        return R.layout.userid_fragment;
    }

    /**
     * Collects every batch received since the last first page; the adapter shows this list.
     */
    private List<UserIdBean.DataBean.FollowUserListBean> allList = new ArrayList<>();

    @Override
    protected void initData() {
        // The stored token authorizes each request, and the stored usercode is sent as
        // targetUserCode.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        usercode = SharedPreUtils.getString(AbnerApplication.app, "usercode");
        useridlist();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting flag and page before the request makes the reply for page 1 replace
                // the whole grid.
                flag = true;
                page = 1;
                useridlist();
                mSmartRefreshLayout.finishRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Clearing flag before raising page makes the next page's users appear after those
                // already shown.
                flag = false;
                page++;
                useridlist();
                mSmartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initView(View view) {
        recyclerview_userid = get(R.id.recyclerview_userid);
        // Four users per grid row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerview_userid.setLayoutManager(manager);
        userIdadapter = new UserIdadapter(getActivity());
        recyclerview_userid.setAdapter(userIdadapter);
        mSmartRefreshLayout = get(R.id.smart_refresh_layout);
        relativeLayoutNone = get(R.id.relative_layout_none);
    }

    @Override
    public void success(int id, String data) {
        super.success(id, data);
        // Only replies tagged 0, from useridlist(), are handled here.
        if (id == 0) {
            // An error reply (reply code other than 0, e.g. an unknown token) carries no rows.
            if (new Gson().fromJson(data, SuccesBean.class).getCode() != 0) {
                return;
            }
            // The users come from the reply's followUserList, parsed as UserIdBean after the code
            // check passes.
            List<UserIdBean.DataBean.FollowUserListBean> rows = new Gson().fromJson(data, UserIdBean.class).getData().getFollowUserList();
            if (flag) {
                // A first page starts the shown rows again.
                allList.clear();
                // An empty first page hides the grid and shows the empty view.
                if (rows.size() == 0) {
                    relativeLayoutNone.setVisibility(View.VISIBLE);
                    recyclerview_userid.setVisibility(View.GONE);
                } else {
                    relativeLayoutNone.setVisibility(View.GONE);
                    recyclerview_userid.setVisibility(View.VISIBLE);
                    allList.addAll(rows);
                    userIdadapter.setList(allList);
                    userIdadapter.notifyDataSetChanged();
                }
            } else {
                // An empty further page ends load-more and leaves the grid as it was; page keeps
                // its raised value.
                if (rows.size() == 0) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // A further page is added after the rows already shown.
                allList.addAll(rows);
                userIdadapter.setList(allList);
                userIdadapter.notifyDataSetChanged();
            }
            // The adapter is handed allList after either branch, so it keeps showing the
            // accumulated list.
            userIdadapter.setList(allList);
        }

    }


    //用户列表接口
    public void useridlist() {
        HashMap<String, String> map = new HashMap<>();
        //添加请求参数
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            // Paging values go as strings, and targetUserCode is the user's own code, so the list
            // is the users that user follows.
            jsonObject.put("pageNo", "" + page);
            jsonObject.put("pageSize", "" + size);
            jsonObject.put("targetUserCode", usercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Tagged 0 so success() treats the reply as a page of followed users.
        net(false, false).postraw(0, Api.userlist, body);
    }

}
