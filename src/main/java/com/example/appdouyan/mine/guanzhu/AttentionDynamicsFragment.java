/*
 * Loads the signed-in user's feed of posts ("dynamics") page by page from the query endpoint and
 * shows it in a vertical list, with an empty view when the first page has no rows. Follow, share
 * and report actions come back from the list adapter through two listeners. Every request is sent
 * through net(...).postraw with an id: 0 for the query, 1 for follow and 2 for report. success()
 * branches on that id. The shared fields flag and page are set by refresh, load-more and onResume
 * just before a query, and success() reads flag to decide whether the reply replaces allList or
 * extends it. The fragment registers with EventBus in initView and unregisters in onDestroy, and a
 * MessageEvent triggers a query filtered by type.
 */
package com.example.appdouyan.mine.guanzhu;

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
import com.example.appdouyan.R;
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

/**
 * 这只Fragment模拟关注页面动态
 */


public class AttentionDynamicsFragment extends BaseFragment {


    private AttentionAdapter attentionAdapter;
    private RecyclerView guanzhu_recylerview;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RelativeLayout relativeLayoutNone;

    /**
     * When true, the next query reply is treated as a first page, and success() clears allList
     * before adding rows. When false, the reply is appended after the rows already shown.
     */
    private boolean flag = true;

    /**
     * Collects every row received since the last first page; the adapter shows this list.
     */
    private List<DynamicQueryBean.DataBean.RowsBean> allList = new ArrayList<>();
    /**
     * Page number sent as pageNo. Refresh and onResume reset it to 1, and each load-more adds one.
     */
    private int page = 1;
    /**
     * Rows asked for per page, sent as pageSize; with 10, page 3 asks for rows 21 to 30.
     */
    private int size = 10;
    private String token;
    private String usercode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    protected void initData() {
        // The token and usercode stored in shared preferences are sent with every request this
        // fragment makes.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        usercode = SharedPreUtils.getString(AbnerApplication.app, "usercode");
        Log.e("hhhhk", usercode);
        //通过token获取动态查询列表
        list();
        // Refresh sets flag and page before list(), so the reply for page 1 replaces the whole
        // list.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                flag = true;
                page = 1;
                list();
                mSmartRefreshLayout.finishRefresh();
            }
        });
        // Load-more asks for the next page. The flag tells success() to treat the result as an
        // extra page.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // flag is cleared before page is raised: after page 1 is shown, one load-more asks
                // for page 2 and its rows are appended.
                flag = false;
                page++;
                list();
                mSmartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initView(View view) {
        // Registration here is paired with the unregister in onDestroy, so onMessageEvent receives
        // MessageEvent only while the fragment exists.
        EventBus.getDefault().register(this);
        // A vertical LinearLayoutManager makes the feed a single column list fed by
        // AttentionAdapter.
        guanzhu_recylerview = get(R.id.guanzhu_recylerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        guanzhu_recylerview.setLayoutManager(layoutManager);
        attentionAdapter = new AttentionAdapter(getActivity());
        guanzhu_recylerview.setAdapter(attentionAdapter);
        mSmartRefreshLayout = get(R.id.smart_refresh_layout);
        relativeLayoutNone = get(R.id.relative_layout_none);
        //关注
        attentionAdapter.setOnCircleListener(new AttentionAdapter.OnCircleListener() {
            @Override
            public void circle(String userCode,String dynamicCode) {
                //动态关注
                followDynamic(userCode,dynamicCode);

            }
        });
        //分享+举报
        attentionAdapter.setOnCircleListenertwo(new AttentionAdapter.OnCircleListenertwo() {
            // These label views are reassigned each time a report popup opens, and the click
            // handlers read their current text.
            private TextView ds;
            private TextView nr;
            private TextView pl;
            private TextView lj;

            @Override
            public void circletwo(String usercodeone, String dynamicCode,int type) {
                // Type 0 shares and type 1 opens the report popup; any other type does nothing.
                if (type == 0) {
                    //分享
                    shareMsg("分享", "分享", "暂无分享链接", null);
                } else if (type == 1) {
                    //举报
                    PopupWindow mPopupWindow = new PopupWindow(getActivity());
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.aleart_jvbao, null);
                    TextView wz=view.findViewById(R.id.wzxx);
                    ds=view.findViewById(R.id.ds);
                    nr=view.findViewById(R.id.nr);
                    pl=view.findViewById(R.id.pl);
                    lj=view.findViewById(R.id.lj);
                    mPopupWindow.setContentView(view);
                    mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The ARGB value 0xb0000000 is a partly transparent black background.
                    mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                    // The popup is focusable and outside touches are off, so taps go to the popup
                    // until one of its labels closes it.
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(false);
                    // The popup is pinned to the bottom of the window, offset by 3 and 5 pixels.
                    // The fragment's view passed here is only used for its window token.
                    mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 3, 5);
                    // Each reason label sends its own trimmed text as the report reason for this
                    // post and then closes the popup.
                    ds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportDynamic(ds.getText().toString().trim(),usercodeone,dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    nr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportDynamic(nr.getText().toString().trim(),usercodeone,dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportDynamic(pl.getText().toString().trim(),usercodeone,dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    lj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportDynamic(lj.getText().toString().trim(),usercodeone,dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    // The wz label only closes the popup and sends nothing.
                    wz.setOnClickListener(new View.OnClickListener() {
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
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque).
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Runs on the main thread. The event's message becomes the type filter for a new query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The reply is tagged 0 like a page query, so whether it replaces or extends the list
        // depends on flag at that moment.
        listByType(event.getMsg());
    }

    @Override
    public void success(int id, String data) {
        super.success(id, data);
        if (id == 0) {
            //动态查询回调
            Log.e("datad", data);
            // Clears any earlier no-more-data state on every query reply, so load-more works again
            // after a previous empty page.
            mSmartRefreshLayout.setNoMoreData(false);
            // An error reply (reply code other than 0, e.g. an unknown token) carries no rows.
            if (new Gson().fromJson(data, FaBuBean.class).getCode() != 0) {
                return;
            }
            List<DynamicQueryBean.DataBean.RowsBean> rows = new Gson().fromJson(data, DynamicQueryBean.class).getData().getRows();
            if (flag) {
                // A first page starts the shown rows again.
                allList.clear();
                // An empty first page hides the list and shows the empty view instead.
                if (rows.size() == 0) {
                    relativeLayoutNone.setVisibility(View.VISIBLE);
                    guanzhu_recylerview.setVisibility(View.GONE);
                } else {
                    relativeLayoutNone.setVisibility(View.GONE);
                    guanzhu_recylerview.setVisibility(View.VISIBLE);
                    allList.addAll(rows);
                    attentionAdapter.setList(allList);
                    attentionAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty further page marks the end of the data and leaves allList unchanged.
                // page keeps its raised value; for example, if page 3 came back empty, page stays
                // 3.
                if (rows.size() == 0) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // A further page is added after the rows already shown.
                allList.addAll(rows);
                attentionAdapter.setList(allList);
                attentionAdapter.notifyDataSetChanged();
            }
            // After either branch the adapter is given allList again, so it always holds the list
            // that success() fills.
            attentionAdapter.setList(allList);
        } else if (id == 1) {
            //动态关注回调
            new Gson().fromJson(data, FaBuBean.class).getCode();
        } else if (id == 2) {
            //动态举报回调
            int code = new Gson().fromJson(data, FaBuBean.class).getCode();
            // Only code 0 shows the toast; any other code is ignored.
            if (code == 0) {
                toast("举报成功,待审核");
            }
        }
    }
    /**
     * 动态查询
     */
    public void list() {
        // The authorization token and JSON content type are passed to setHead before the request
        // is built.
        HashMap<String, String> map = new HashMap<>();
        //添加请求参数
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        // Paging values are sent as strings: page 2 with size 10 sends "2" and "10".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderType", "1");
            jsonObject.put("userCode", usercode);
            jsonObject.put("pageNo", "" + page);
            jsonObject.put("pageSize", "" + size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Tagged 0, so success() handles the reply as a page of feed rows.
        net(false, false).postraw(0, Api.dongtaichaxun, body);
    }
    /**
     * 动态查询
     */
    public void listByType(String type) {
        // Same query as list(), but it sends a type filter and no pageNo or pageSize.
        HashMap<String, String> map = new HashMap<>();
        //添加请求参数
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderType", "1");
            jsonObject.put("type", type);
            jsonObject.put("userCode", usercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.dongtaichaxun, body);
    }
    /**
     * 动态关注
     */
    private void followDynamic(String userCode, String dynamicCode) {
        // Only dynamicCode goes into the body; userCode is not sent. The reply comes back to
        // success() with id 1.
        HashMap<String, String> map = new HashMap<>();
        //添加请求参数
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dynamicCode", dynamicCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        net(true, true).postraw(1, Api.dongtaiguanzhu, body);
    }
    /**
     * 动态举报
     */
    private void reportDynamic(String text, String userCode, String dynamicCode) {
        HashMap<String, String> map = new HashMap<>();
        //添加请求参数
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dynamicCode", dynamicCode);
            jsonObject.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        net(true, true).postraw(2, Api.jubaodongtai, body);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume.
        flag = true;
        // Setting flag as well as page makes the reply replace the list rather than append to it.
        page = 1;
        list();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 分享内容
     */
    public void shareMsg(String title, String subject, String text, final String imgPath) {
        // Builds an ACTION_SEND intent. A null or empty path gives a text/plain share. A path to
        // an existing file gives an image/jpg share with the file attached as EXTRA_STREAM. Any
        // other path sets no type.
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain");
        } else {
            File f = new File(imgPath);
            if (f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // FLAG_ACTIVITY_NEW_TASK is set on the share intent before it is wrapped in the chooser.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser lets the user pick the receiving app, and it shows title as its heading.
        startActivity(Intent.createChooser(intent, title));
    }
}
