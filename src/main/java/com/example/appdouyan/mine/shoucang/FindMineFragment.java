/*
 * Lists entries from Api.Collectlist in a vertical list with pull-to-refresh and load-more, and
 * handles two row callbacks from the adapter. One posts a follow request; the other opens a share
 * popup, or a report popup whose options post a report. initView builds the list and wires the
 * callbacks. initData reads the token, requests page one and installs the refresh and load-more
 * listeners, and onResume requests page one again. Every reply arrives in success, chosen by
 * request code: 0 for the list, 1 for follow, 2 for a report. The listeners and onResume set flag
 * and page before list sends.
 */
package com.example.appdouyan.mine.shoucang;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.example.appdouyan.mine.adapter.FindMineAdapter;
import com.example.appdouyan.mine.bean.DesBean;
import com.example.appdouyan.mine.bean.FindMineAdapterBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏
 */
public class FindMineFragment extends BaseFragment {
    private RecyclerView recyclerview_collect_found;
    private FindMineAdapter findMineAdapter;
    /**
     * Rows of the latest list reply only; each reply overwrites them, while allList accumulates.
     */
    private List<FindMineAdapterBean.DataBean.RowsBean> rows;
    /**
     * Latest parsed list reply.
     */
    private FindMineAdapterBean findMineAdapterBean;
    /**
     * Read in initData and sent as the authorization header on every request this fragment makes.
     */
    private String token;
    private String usercode;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * True treats the next list response as a first load or refresh, false as load-more. Only the
     * refresh and load-more listeners and onResume change it.
     */
    private boolean flag = true;
    /**
     * Rows from every non-empty list response since the last first page are appended here; the
     * adapter shows this list.
     */
    private List<FindMineAdapterBean.DataBean.RowsBean> allList = new ArrayList<>();
    /**
     * Requested page: 1 at start, on refresh and on resume, plus one for each load-more.
     */
    private int page = 1;
    /**
     * Rows per page, sent as the pageSize string 10.
     */
    private int size = 10;
    /**
     * Placeholder shown in place of the list when a first-page reply has no rows.
     */
    private RelativeLayout relativeLayoutNone;


    @Override
    protected void initView(View view) {
        // initView must run before initData, which uses the mSmartRefreshLayout set here.
        recyclerview_collect_found = get(R.id.recyclerview_collect_found);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recyclerview_collect_found.setLayoutManager(linearLayoutManager);
        findMineAdapter = new FindMineAdapter(getActivity());
        recyclerview_collect_found.setAdapter(findMineAdapter);
        mSmartRefreshLayout = get(R.id.smart_refresh_layout);
        relativeLayoutNone = get(R.id.relative_layout_none);


        // The callback's userCode is not forwarded; guanzhu posts only dynamicCode.
        findMineAdapter.setOnCircleListener(new FindMineAdapter.OnCircleListener() {
            @Override
            public void circle(String userCode, String dynamicCode) {
                //点击关注
                guanzhu(userCode, dynamicCode);


            }
        });

        // type 0 opens the share popup and type 1 opens the report popup; any other type does
        // nothing.
        findMineAdapter.setOnCircleListenertwo(new FindMineAdapter.OnCircleListenertwo() {
            // These hold the four report options of the most recently opened report popup; each
            // click handler reads its option's label from them when tapped.
            private TextView ds;
            private TextView nr;
            private TextView pl;
            private TextView lj;
            @Override
            public void circletwo(String usercodeone, String dynamicCode, int type) {


                if (type == 0) {


                    //点击分享
                    final PopupWindow mPopupWindow = new PopupWindow(getActivity());
                    // Inflated with a null parent, so the popup's own width and height, set below,
                    // decide its size.
                    View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.aleart_fenxiang, null);
                    ImageView fenxiangImage = menuView.findViewById(R.id.iamge_fenxiang);
                    fenxiangImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    mPopupWindow.setContentView(menuView);
                    mPopupWindow.setAnimationStyle(R.style.showPopupAnimation);


                    mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    //设置背景部分透明
                    mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mPopupWindow.setFocusable(true);//设置是否允许获取焦点
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(false);//设置是否允许点击弹框外 让其取消
                    // Anchored to this fragment's view, which is in the activity's window.
                    mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 3, 5);
                    // backgroundAlpha(1f) returns the activity window to full opacity when this
                    // popup closes.
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha(1f);
                        }
                    });


                    // pictruePath is null, so shareMsg takes its text/plain branch; the chooser
                    // opens right after the popup is shown.
                    shareMsg("分享", "分享", "暂无分享链接", null);
                } else if (type == 1) {
                    // Report popup from aleart_jvbao: four reason options that each post a report,
                    // and a wzxx view that only closes the popup.
                    final PopupWindow mPopupWindow = new PopupWindow(getActivity());
                    View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.aleart_jvbao, null);
                    TextView wzxxView = menuView.findViewById(R.id.wzxx);
                    ds = menuView.findViewById(R.id.ds);
                    nr = menuView.findViewById(R.id.nr);
                    pl = menuView.findViewById(R.id.pl);
                    lj = menuView.findViewById(R.id.lj);

                    mPopupWindow.setContentView(menuView);
                    //宽度
                    mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    //高度
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    //设置背景部分透明
                    mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                    mPopupWindow.setFocusable(true);//设置是否允许获取焦点
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(false);//设置是否允许点击弹框外 让其取消
                    // Anchored to this fragment's view, which is in the activity's window.
                    mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 3, 5);

                    ds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击举报
                            // The report reason sent as "text" is the trimmed label of the tapped
                            // option, so changing the layout strings changes what the server
                            // receives.
                            jvbaodongtai(ds.getText().toString().trim(), usercodeone, dynamicCode);
                            // Dismiss follows the request, so the popup closes whether or not the
                            // report succeeds.
                            mPopupWindow.dismiss();
                        }
                    });
                    nr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击举报
                            jvbaodongtai(nr.getText().toString().trim(), usercodeone, dynamicCode);

                            mPopupWindow.dismiss();
                        }
                    });
                    pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击举报
                            jvbaodongtai(pl.getText().toString().trim(), usercodeone, dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    lj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击举报
                            jvbaodongtai(lj.getText().toString().trim(), usercodeone, dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });


                    wzxxView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //关闭弹框
                            mPopupWindow.dismiss();
                        }
                    });

                }
            }
        });
    }

    /**
     * 设置窗口背景透明度
     */

    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, with 1f fully opaque; getActivity() must
        // be non-null, so this works only while the fragment is attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    protected void initData() {
        // Read before list() so that its header carries the token.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        usercode = SharedPreUtils.getString(AbnerApplication.app, "usercode");

        list();

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                flag = true;
                page = 1;
                list();
                // finishRefresh runs as soon as list() returns, not from success.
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
                list();
                mSmartRefreshLayout.finishLoadMore();
            }
        });


    }

    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        if (requestCode == 0) {
            // Runs before the code check on every list reply and re-enables load-more. E.g. after
            // an empty page 4 sets no-more-data, the next refresh's reply clears it, and a later
            // empty load-more page sets it again below.
            mSmartRefreshLayout.setNoMoreData(false);
            // An error reply (reply code other than 0, e.g. an unknown token) carries no rows.
            if (new Gson().fromJson(response, DesBean.class).getCode() != 0) {
                return;
            }
            findMineAdapterBean = new Gson().fromJson(response, FindMineAdapterBean.class);
            // A code-0 reply is expected to carry data.rows, since rows.size() below needs a
            // non-null list.
            rows = findMineAdapterBean.getData().getRows();

            // On a first load or refresh, the shown rows start again; an empty page shows the
            // placeholder and hides the list. Otherwise the list is shown with this page.
            if (flag) {
                allList.clear();
                if (rows.size() == 0) {
                    relativeLayoutNone.setVisibility(View.VISIBLE);
                    recyclerview_collect_found.setVisibility(View.GONE);

                } else {
                    relativeLayoutNone.setVisibility(View.GONE);
                    recyclerview_collect_found.setVisibility(View.VISIBLE);
                    allList.addAll(rows);
                    findMineAdapter.setList(allList);
                    findMineAdapter.notifyDataSetChanged();
                }

            } else {
                // On load-more, an empty page ends paging and returns before the trailing setList,
                // so the adapter keeps its rows. A non-empty page is added after them.
                if (rows.size() == 0) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // E.g. 10 rows are shown and this page has 10 more: allList goes from 10 to 20 and
                // the list redraws all 20.
                allList.addAll(rows);
                findMineAdapter.setList(allList);

                findMineAdapter.notifyDataSetChanged();
            }


            // This runs for every list response except an empty load-more page, leaving the
            // adapter with every page received since the last first page.
            findMineAdapter.setList(allList);

        } else if (requestCode == 1) {
            DesBean desBean = new Gson().fromJson(response, DesBean.class);
            int code = desBean.getCode();
            // Only code 0 shows a toast; other codes pass silently and the list is not reloaded.
            if (code == 0) {
                toast("收藏成功");
            }

        } else if (requestCode == 2) {
            DesBean desBean = new Gson().fromJson(response, DesBean.class);
            int code = desBean.getCode();
            // Same rule for a report reply: only code 0 shows a toast.
            if (code == 0) {
                toast("举报成功,待审核");
            }

        }
    }

    //获取我的收藏列表
    public void list() {
        // The caller sets page and flag first; request code 0 routes the reply to the list branch
        // of success.
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
        JSONObject jsonObject = new JSONObject();
        try {
            // Page 1 on a first load, refresh or resume, the next page on each load-more; flag
            // decides how success() treats the result.
            jsonObject.put("pageNo", "" + page);
            jsonObject.put("pageSize", "" + size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.Collectlist, body);
    }

    //点击关注
    private void guanzhu(String userCode, String dynamicCode) {

        // Posts only dynamicCode under request code 1, through net(true, true) rather than the
        // net(false, false) that list uses.
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("dynamicCode", dynamicCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The media type here is application/json without a charset, unlike in list.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        net(true, true).postraw(1, Api.dongtaiguanzhu, body);
    }

    //点击举报
    private void jvbaodongtai(String text, String usercodeone, String dynamicCode) {

        // Posts dynamicCode and the reason text under request code 2; usercodeone is accepted but
        // not sent.
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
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
        // The list reloads from its first page on every resume.
        flag = true;
        // Resetting page drops earlier load-more pages: after pages 1 to 3 (30 rows), coming back
        // here asks for page 1, and its reply replaces the 30 rows with 10. If initData's own
        // request also ran, both replies have flag true and each clears allList first, so rows are
        // not doubled.
        page = 1;
        list();


    }


    /*
     * 分享的方法
     *
     * @param chooserTitle
     *            分享界面的标题
     * @param subject
     *            标题
     * @param text
     *            内容
     * @param pictruePath
     *            图片
     * */
    public void shareMsg(String chooserTitle, String subject, String text,
                         String pictruePath) {
        // Builds an ACTION_SEND intent. It carries an image stream when pictruePath names an
        // existing file, and uses text/plain when the path is null or empty; a non-empty path to a
        // missing file leaves the type unset.
        Intent intent = new Intent(Intent.ACTION_SEND); // 启动分享发送的属性
        if (null != pictruePath && !pictruePath.equals("")) {
            File f = new File(pictruePath);
            if (f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        } else {
            intent.setType("text/plain"); // 分享发送的数据类型
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, subject); // 分享的标题
        intent.putExtra(Intent.EXTRA_TEXT, text); // 分享的内容
        // The flag goes on the intent the chooser launches, not on the chooser intent passed to
        // startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 目标应用选择对话框的标题
        startActivity(Intent.createChooser(intent, chooserTitle));
    }

    @Override
    public int getLayoutId() {
        // find_fragment must hold recyclerview_collect_found, smart_refresh_layout and
        // relative_layout_none, which initView looks up.
        return R.layout.find_fragment;
    }
}
