/*
 * Shows a paged feed of posts from the current user's followed authors, with pull-to-refresh and
 * load-more, and lets the user follow a post or share or report it. Every list query goes through
 * list() or lists() under request code 0. success() then either replaces the rows or appends them,
 * depending on the firstPage flag set by whichever caller sent the query. Follow and report
 * requests use codes 1 and 2. Category clicks reach it as a MessageEvent over EventBus between
 * initView and onDestroyView.
 */
package com.example.findfragment.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.findfragment.R;
import com.example.findfragment.adapter.AttentionAdapter;
import com.example.findfragment.bean.DynamicQueryBean;
import com.example.findfragment.bean.FaBuBean;
import com.example.findfragment.bean.MessageEvent;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionFragment extends BaseFragment {


    /**
     * Vertical list of posts, bound to attentionAdapter, which always holds allList.
     */
    private RecyclerView guanzhu_recylerview;
    private AttentionAdapter attentionAdapter;
    /**
     * Read once in initData and sent as the authorization header on every request.
     */
    private String token;
    private String usercode;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * True makes the next code-0 response replace the shown rows and decide the empty view; false
     * treats it as a load-more page, where an empty page ends paging. Load-more sets it false;
     * refresh, onResume and category queries set it true and ask page 1 again.
     */
    private boolean firstPage = true;
    /**
     * 1-based page number sent as pageNo; it only grows through load-more and goes back to 1 on
     * any first-page query.
     */
    private int page = 1;
    /**
     * Fixed page size sent as pageSize on every list query.
     */
    private int size = 10;
    /** Every row shown: the pages received since the last first-page query. */
    private List<DynamicQueryBean.DataBean.RowsBean> allList = new ArrayList<>();
    /**
     * Placeholder shown instead of the list when a first-page query returns no rows.
     */
    private RelativeLayout relativeLayoutNone;

    /**
     * Uses mSmartRefreshLayout, which initView assigns, so initView must already have run. The
     * token and usercode are read before list() because list() puts them into the request.
     */
    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        usercode = SharedPreUtils.getString(AbnerApplication.app, "usercode");
        Log.e("hhhhk", usercode);
        list();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                firstPage = true;
                page = 1;
                list();
                // finishRefresh runs as soon as list() returns, not when success() handles the
                // reply.
                mSmartRefreshLayout.finishRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is incremented before the call, so after page 1 this asks for page 2. The
                // next page goes through list(), which sends no type field.
                firstPage = false;
                page++;
                list();
                mSmartRefreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroyView; registering the same subscriber twice
        // makes EventBus throw, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        guanzhu_recylerview = get(R.id.guanzhu_recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        guanzhu_recylerview.setLayoutManager(linearLayoutManager);
        attentionAdapter = new AttentionAdapter(getActivity());
        guanzhu_recylerview.setAdapter(attentionAdapter);
        mSmartRefreshLayout = get(R.id.smart_refresh_layout);
        relativeLayoutNone = get(R.id.relative_layout_none);
        // Follow callback from a row: sends a follow request for that post under request code 1.
        attentionAdapter.setOnCircleListener(new AttentionAdapter.OnCircleListener() {
            @Override
            public void circle(String authorCode, String dynamicCode) {
                guanzhu(authorCode, dynamicCode);

            }
        });
        // Row action callback: type 0 opens the share chooser and type 1 opens the report popup;
        // other type values do nothing.
        attentionAdapter.setOnCircleListenertwo(new AttentionAdapter.OnCircleListenertwo() {
            // Kept as fields so each click handler can read its own label, which becomes the
            // report reason.
            private TextView ds;
            private TextView nr;
            private TextView pl;
            private TextView lj;

            @Override
            public void circletwo(String authorCode, String dynamicCode, int type) {
                if (type == 0) {
                    // Calls with a null image path, so shareMsg sends a plain-text share.
                    shareMsg("分享", "分享", "暂无分享链接", null);
                } else if (type == 1) {
                    PopupWindow mPopupWindow = new PopupWindow(getActivity());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.aleart_jvbao, null);
                    TextView wzxx = view.findViewById(R.id.wzxx);
                    ds = view.findViewById(R.id.ds);
                    nr = view.findViewById(R.id.nr);
                    pl = view.findViewById(R.id.pl);
                    lj = view.findViewById(R.id.lj);
                    mPopupWindow.setContentView(view);
                    mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                    // A focusable popup takes key and touch focus, so Back dismisses it. Touches
                    // outside it are not treated as a dismiss.
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(false);
                    // Shown at the bottom of this fragment's root view.
                    mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 3, 5);
                    ds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The trimmed label of the tapped option is sent as the report text
                            // under request code 2, and the popup is then closed.
                            jvbaodongtai(ds.getText().toString().trim(), authorCode, dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    nr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jvbaodongtai(nr.getText().toString().trim(), authorCode, dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jvbaodongtai(pl.getText().toString().trim(), authorCode, dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    lj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jvbaodongtai(lj.getText().toString().trim(), authorCode, dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    // Closes the popup without sending a report.
                    wzxx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPopupWindow.dismiss();

                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window: 1 is opaque, 0 fully transparent.
     */
    private void backgroundAlpha(float v) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = v;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 按选中的分类重新查询动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Category text posted by FindFragment becomes the "type" filter; the response comes back
        // as request code 0 and replaces the rows from page 1.
        firstPage = true;
        page = 1;
        lists(event.getMsg());
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention;
    }

    /**
     * Routes replies by request code: 0 is the list query, 1 is follow, 2 is report.
     */
    @Override
    public void success(int requestCode, String data) {
        super.success(requestCode, data);
        if (requestCode == 0) {
            Log.e("yangyang", "+++++++++++++++++++++++++++++++++++++++++++++");
            Log.e("datad", data);
            // Clears any earlier no-more-data state before each list reply, so a later empty page
            // can end paging again.
            mSmartRefreshLayout.setNoMoreData(false);
            Gson gson = new Gson();
            DynamicQueryBean dynamicQueryBean = gson.fromJson(data, DynamicQueryBean.class);
            // An error reply (code other than 0) carries no rows and leaves the list as it is.
            if (dynamicQueryBean.getCode() != 0) {
                return;
            }
            // A code-0 reply is read as always carrying data.rows.
            List<DynamicQueryBean.DataBean.RowsBean> rows = dynamicQueryBean.getData().getRows();
            // Example: a refresh returns 10 rows, so allList is cleared, filled with those 10 and
            // shown; with 0 rows it is cleared and the placeholder is shown instead.
            if (firstPage) {
                allList.clear();

                if (rows.size() == 0) {
                    //无数据图片显示
                    relativeLayoutNone.setVisibility(View.VISIBLE);
                    guanzhu_recylerview.setVisibility(View.GONE);
                } else {
                    //展示数据
                    relativeLayoutNone.setVisibility(View.GONE);
                    guanzhu_recylerview.setVisibility(View.VISIBLE);
                    allList.addAll(rows);
                    attentionAdapter.setList(allList);
                    attentionAdapter.notifyDataSetChanged();
                }
            } else {
                // Example: pages 1 and 2 are shown and page 3 comes back empty. Paging is marked
                // finished, allList is left as it is, and page stays at 3.
                if (rows.size() == 0) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // Example: 10 rows shown plus a 7-row page gives 17 rows.
                allList.addAll(rows);
                attentionAdapter.setList(allList);
                attentionAdapter.notifyDataSetChanged();
            }
            // After an empty first page this hands the adapter the cleared list while the list
            // view is hidden.
            attentionAdapter.setList(allList);

        } else if (requestCode == 1) {
            Gson gson = new Gson();
            FaBuBean faBuBean = gson.fromJson(data, FaBuBean.class);
            int code = faBuBean.getCode();


        } else if (requestCode == 2) {
            Gson gson = new Gson();
            FaBuBean faBuBean = gson.fromJson(data, FaBuBean.class);
            int code = faBuBean.getCode();
            // Only code 0 gives feedback; any other code is ignored without a message.
            if (code == 0) {
                toast("举报成功,待审核");
            }
        }
    }

    /**
     * Unfiltered feed query. It sets the auth and JSON headers through setHead, builds a JSON body
     * from the current page and size, and posts it under request code 0, so success() handles the
     * reply using firstPage.
     */
    public void list() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("authorization", token);
        hashMap.put("Content-Type", "application/json");
        setHead(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderType", "1");
            jsonObject.put("userCode", usercode);
            // Numbers are sent as strings, e.g. page 2 becomes "2".
            jsonObject.put("pageNo", "" + page);
            jsonObject.put("pageSize", "" + size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.dongtaichaxun, body);

    }

    /**
     * Same query as list() with an added type filter (the category text). It shares request code
     * 0, so success() cannot tell the two replies apart and relies only on firstPage.
     */
    public void lists(String type) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("authorization", token);
        hashMap.put("Content-Type", "application/json");
        setHead(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderType", "1");
            jsonObject.put("type", type);
            jsonObject.put("userCode", usercode);
            jsonObject.put("pageNo", "" + page);
            jsonObject.put("pageSize", "" + size);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        net(false, false).postraw(0, Api.dongtaichaxun, body);
    }

    //动态关注
    private void guanzhu(String authorCode, String dynamicCode) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("authorization", token);
        hashMap.put("Content-Type", "application/json");
        setHead(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dynamicCode", dynamicCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        net(true, true).postraw(1, Api.dongtaiguanzhu, body);
    }

    //举报动态
    private void jvbaodongtai(String reason, String authorCode, String dynamicCode) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("authorization", token);
        hashMap.put("Content-Type", "application/json");
        setHead(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dynamicCode", dynamicCode);
            jsonObject.put("text", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        net(true, true).postraw(2, Api.jubaodongtai, body);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the unfiltered first-page query on every resume, so a category chosen through
        // lists() is not kept across a pause.
        firstPage = true;
        page = 1;
        list();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without an image path the intent is typed text/plain. With a path to an existing file it is
     * typed image/jpg and carries the file Uri as EXTRA_STREAM. With a path that is not an
     * existing file, no type is set. Subject and text are always added, and the chooser uses
     * activityTitle.
     */
    public void shareMsg(String activityTitle, String msgTitle, String msgText,
                         String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imgPath);
            if (f != null && f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(Intent.createChooser(intent, activityTitle));
    }
}
