/*
 * Shows a vertical feed fetched from Api.dongtaichaxun and lets the user act on a row through two
 * adapter callbacks. Each request first passes an authorization header to setHead, then posts a
 * raw JSON body through net(...).postraw with a request code. Each reply comes back through
 * success(), where that code picks the parser and the UI update. The feed is fetched from
 * initData, from onResume and on each MessageEvent. Row actions post with codes 1 and 2, and
 * sharing opens a system chooser. Every request reads the token and usercode fields, which are set
 * in initData.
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

import java.io.File;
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
 * Feed list screen. It loads rows with orderType "2" on start and on every resume, and reloads
 * with orderType "2" plus a type filter when a MessageEvent arrives. All responses arrive in
 * success() and are told apart by request code.
 */
public class RecommendFragment extends BaseFragment {


    private RecyclerView recyclerView;
    /**
     * Holds the current feed rows, which success() replaces whole through setList; the row
     * callbacks registered in initView pass author and dynamic codes back to this fragment.
     */
    private AttentionAdapter attentionAdapter;
    /**
     * Read from shared preferences in initData and put into the authorization header by each
     * request method.
     */
    private String token;
    /**
     * Also read in initData; the feed and guanzhu bodies send it as userCode, but the report body
     * does not.
     */
    private String usercode;

    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        usercode = SharedPreUtils.getString(AbnerApplication.app, "usercode");
        // First feed load, with no type filter; onResume also calls list(), so each return to the
        // screen fetches the same unfiltered feed again.
        list();
    }

    @Override
    protected void initView(View view) {
        // onMessageEvent receives events only between this register call and the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        recyclerView = get(R.id.tuijie_recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        attentionAdapter = new AttentionAdapter(getActivity());
        recyclerView.setAdapter(attentionAdapter);
        // Passes the row's codes straight to guanzhu, which posts with request code 1; guanzhu
        // puts only userCode and dynamicCode into the body.
        attentionAdapter.setOnCircleListener(new AttentionAdapter.OnCircleListener() {
            @Override
            public void circle(String authorCode, String dynamicCode) {
                guanzhu(authorCode, dynamicCode);
            }
        });
        //分享，举报操作
        attentionAdapter.setOnCircleListenertwo(new AttentionAdapter.OnCircleListenertwo() {
            // These are listener fields so the click handlers below can read the label text; each
            // type-1 callback overwrites them with the views of the newly inflated popup.
            private TextView ds;
            private TextView nr;
            private TextView pl;
            private TextView lj;

            @Override
            public void circletwo(String authorCode, String dynamicCode, int type) {
                // type picks the action: 0 opens the system share chooser and 1 shows the report
                // popup. Any other value does nothing.
                if (type == 0) {
                    shareMsg("分享", "分享", "暂无分享链接", null);
                } else if (type == 1) {
                    // A new popup is created and inflated on every report request, so nothing
                    // carries over from one report to the next.
                    final PopupWindow mPopupWindow = new PopupWindow(getActivity());
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.aleart_jvbao, null);
                    TextView wzxx = inflate.findViewById(R.id.wzxx);
                    ds = inflate.findViewById(R.id.ds);
                    nr = inflate.findViewById(R.id.nr);
                    pl = inflate.findViewById(R.id.pl);
                    lj = inflate.findViewById(R.id.lj);
                    mPopupWindow.setContentView(inflate);
                    mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 0xb0000000 is ARGB: alpha 0xb0 (176 of 255) over black, giving a translucent
                    // dark background.
                    mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                    // A focusable popup takes key input, so the back key closes it.
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    // The popup is anchored to the fragment's own view, at the bottom with zero
                    // offsets.
                    mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    // Each of the four reason views sends its own trimmed label text as the reason
                    // and then closes the popup; for example, a label of " abc " is sent as "abc".
                    ds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                    // This view only closes the popup and sends no request.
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
     * MAIN thread mode delivers the event on the UI thread, so lists() runs there even when the
     * event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // The event text becomes the type filter as is; if it is null, JSONObject.put removes the
        // key, and the request goes out with no "type" field.
        String msg = messageEvent.getMsg();
        lists(msg);
    }

    /**
     * 控制popupWindow背景是否更亮
     *
     * @param bgAlpha 1为不透明
     */
    private void backgroundAlpha(float bgAlpha) {
        // This changes the alpha of the whole activity window, not only this fragment, and needs
        // the fragment to be attached so that getActivity() is not null.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_fragment_layout;
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        if (requestCode == 0) {
            // The received rows replace the whole adapter contents; an error reply leaves them.
            final DynamicQueryBean bean = new Gson().fromJson(result, DynamicQueryBean.class);
            // A non-zero code returns before getData() is read, so the adapter keeps its previous
            // rows.
            if (bean.getCode() != 0) {
                return;
            }
            // When the code is 0, the reply must carry data with rows; the rows may be an empty
            // list, which clears the feed.
            List<DynamicQueryBean.DataBean.RowsBean> rows = bean.getData().getRows();
            attentionAdapter.setList(rows);
            // Redraws every row, because setList replaced the entire backing list.
            attentionAdapter.notifyDataSetChanged();
        } else if (requestCode == 1) {
            FaBuBean faBuBean = new Gson().fromJson(result, FaBuBean.class);
            int code = faBuBean.getCode();
        } else if (requestCode == 2) {
            Log.e("jubao", result);
            FaBuBean faBuBean = new Gson().fromJson(result, FaBuBean.class);
            int code = faBuBean.getCode();
            // Only a reply code of 0 shows the toast; any other code gives no feedback.
            if (code == 0) {
                toast("举报成功,待审核");
            }

        } else if (requestCode == 3) {
            // Parsed the same way as code 0, but notifyDataSetChanged is not called here.
            final DynamicQueryBean bean = new Gson().fromJson(result, DynamicQueryBean.class);
            if (bean.getCode() != 0) {
                return;
            }
            List<DynamicQueryBean.DataBean.RowsBean> rows = bean.getData().getRows();
            attentionAdapter.setList(rows);
        }
    }

    public void list() {
        // Each request method rebuilds and passes its headers through setHead before posting, so
        // every request carries the current token.
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userCode", usercode);
            // orderType is sent as the string "2", not as a number.
            jsonObject.put("orderType", "2");
        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        // This sends a raw JSON body such as {"userCode":"u1","orderType":"2"} with a UTF-8 JSON
        // media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Request code 0 sends the reply to the branch in success() that replaces the whole
        // adapter list.
        net(false, false).postraw(0, Api.dongtaichaxun, body);
    }

    /**
     * This uses the same endpoint and request code 0 as list(), so its response replaces the feed
     * in the same branch. The type filter is sent as "type" together with orderType "2".
     */
    public void lists(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userCode", usercode);
            jsonObject.put("orderType", "2");
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.dongtaichaxun, body);
    }


    /**
     * Unlike the feed requests, this sets only the authorization header, and its media type has no
     * charset.
     */
    private void guanzhu(String authorCode, String dynamicCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        setHead(map);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userCode", usercode);
            jsonObject.put("dynamicCode", dynamicCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // With code 1, success() parses a FaBuBean and makes no UI change.
        net(true, true).postraw(1, Api.dongtaiguanzhu, body);
    }

    /**
     * 举报动态
     */
    private void jvbaodongtai(String reason, String authorCode, String dynamicCode) {

        // reason is the trimmed label of the tapped popup view; authorCode is accepted but not put
        // into the body.
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("dynamicCode", dynamicCode);
            jsonObject.put("text", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // With code 2, success() shows the toast when the reply code is 0.
        net(true, true).postraw(2, Api.jubaodongtai, body);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a type-filtered list loaded by an earlier MessageEvent is
        // replaced by the unfiltered feed.
        list();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initView, so a recreated view can register the same
        // fragment instance again.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 跳转到第三方分享界面
     *
     * @param dialogtitle : 分享dialog的标题
     * @param title       : 分享的标题
     * @param msgText     : 分享的内容
     * @param imgPath     : 图片地址
     */
    public void shareMsg(String dialogtitle, String title, String msgText,
                         String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A null or empty imgPath sends plain text; a path to a missing file or to a directory
        // leaves the type unset and attaches no stream.
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imgPath);
            if (f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // createChooser shows the picker titled dialogtitle each time, even if the user has a
        // default share app.
        startActivity(Intent.createChooser(intent, dialogtitle));
    }



}
