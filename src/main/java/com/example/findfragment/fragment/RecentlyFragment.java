/*
 * Shows a vertical list of posts queried from Api.dongtaichaxun with orderType "3", and sends
 * follow and report requests for rows the adapter reports as tapped. initData reads token and
 * usercode from shared preferences. token goes into the authorization header of every request;
 * usercode goes into the query and follow bodies but not the report body. Replies return through
 * success, sorted by the code passed to postraw. The query re-runs unfiltered on resume, and
 * re-runs with a type filter when a MessageEvent arrives on the EventBus.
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

public class RecentlyFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Session values set in initData before the first list() call. A null usercode makes
     * JSONObject.put drop the userCode key rather than send a null.
     */
    private String token ;
    private String usercode;
    /**
     * success uses this on every good query reply, so initView must create it before that reply is
     * handled.
     */
    private AttentionAdapter attentionAdapter;

    @Override
    protected void initData() {
        token=SharedPreUtils.getString(AbnerApplication.app,"token");
        usercode=SharedPreUtils.getString(AbnerApplication.app,"usercode");
        list();
    }
    @Override
    protected void initView(View view) {
        // Unregistered in onDestroyView. A second register of the same object throws in
        // EventBus, so it must run once per view.
        EventBus.getDefault().register(this);
        recyclerView = get(R.id.zuixin_recylerview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        attentionAdapter = new AttentionAdapter(getActivity());
        recyclerView.setAdapter(attentionAdapter);
        attentionAdapter.setOnCircleListener(new AttentionAdapter.OnCircleListener() {
            @Override
            public void circle(String authorCode, String dynamicCode) {
                guanzhu( authorCode, dynamicCode);

            }
        });
        attentionAdapter.setOnCircleListenertwo(new AttentionAdapter.OnCircleListenertwo() {
            // Listener fields shared across openings. Each type 1 tap points them at the new
            // popup's views, and each click handler reads the field at click time, not at
            // creation.
            private TextView ds;
            private TextView nr;
            private TextView pl;
            private TextView lj;

            @Override
            public void circletwo(String authorCode, String dynamicCode, int type) {
                if (type==0){
                    // Passing a null imgPath makes shareMsg send plain text.
                    shareMsg("分享","分享","暂无分享链接",null);
                }
                else if (type==1){
                    // Built fresh on every type 1 tap. Each click handler captures this local, so
                    // it dismisses its own popup.
                    PopupWindow mPopupWindow = new PopupWindow(getActivity());
                    View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.aleart_jvbao, null);
                    //弹窗关闭监听事件
                    final TextView wzxxView = popupView.findViewById(R.id.wzxx);
                    ds= popupView.findViewById(R.id.ds);
                    nr= popupView.findViewById(R.id.nr);
                    pl= popupView.findViewById(R.id.pl);
                    lj= popupView.findViewById(R.id.lj);
                    mPopupWindow.setContentView(popupView);
                    mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setHeight( ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The background drawable and outside-touchable flag let a tap outside the
                    // popup dismiss it. Focusable lets the back key close it too.
                    mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    // Shown at the bottom of the window, anchored to the fragment's root view,
                    // with no offset.
                    mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    // Each reason view reports dynamicCode with its own trimmed label as the
                    // reason, then closes the popup without waiting for the server.
                    ds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jvbaodongtai(ds.getText().toString().trim(), dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    nr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jvbaodongtai(nr.getText().toString().trim(),  dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jvbaodongtai(pl.getText().toString().trim(),  dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    lj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jvbaodongtai(lj.getText().toString().trim(), dynamicCode);
                            mPopupWindow.dismiss();
                        }
                    });
                    // wzxx closes the popup and sends nothing.
                    wzxxView.setOnClickListener(new View.OnClickListener() {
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
     * Delivered on the main thread. The event's msg is sent as the type of a new query, whose
     * reply uses code 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        lists(event.getMsg());
    }

    /**
     * Sets the alpha of the activity window as a whole. The change takes effect only through
     * setAttributes. The value is expected in 0.0 to 1.0.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
    @Override
    public int getLayoutId() {
        return R.layout.recently_fragment_layout;
    }
    @Override
    public void success(int what, String result) {
        super.success(what, result);
        if (what==0){
            // Writes the raw reply to the log at error level under a fixed tag, before parsing.
            Log.e("hhhbf",result);
            DynamicQueryBean bean = new Gson().fromJson(result, DynamicQueryBean.class);
            // An error reply (code other than 0) carries no rows and leaves the list as it is.
            if (bean.getCode() != 0) {
                return;
            }
            List<DynamicQueryBean.DataBean.RowsBean> rows = bean.getData().getRows();
            // Gives the rows to the adapter, then has the RecyclerView rebind all visible rows.
            attentionAdapter.setList(rows);
            attentionAdapter.notifyDataSetChanged();
        }else if (what==1){
            new Gson().fromJson(result, FaBuBean.class).getCode();
        } else if (what==2){
            FaBuBean faBuBean = new Gson().fromJson(result, FaBuBean.class);
            Log.e("hhhhjn",result);
            // The toast appears only for code 0; other codes show nothing.
            if (faBuBean.getCode()==0){
                toast("举报成功,待审核");
            }
        } else if (what==3){
            DynamicQueryBean bean = new Gson().fromJson(result, DynamicQueryBean.class);
            // An error reply (code other than 0) carries no rows and leaves the list as it is.
            if (bean.getCode() != 0) {
                return;
            }
            List<DynamicQueryBean.DataBean.RowsBean> rows = bean.getData().getRows
                    ();
            attentionAdapter.setList(rows);
        }
    }
    /**
     * Unfiltered query with body {"userCode": usercode, "orderType": "3"}; orderType is a string.
     * The headers are rebuilt from token and set before each postraw.
     */
    public void list() {
        HashMap<String, String> head = new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userCode",usercode);
            jsonObject.put("orderType","3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The charset is given explicitly, so the JSON goes out as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.dongtaichaxun, requestBody);
    }

    /**
     * list() plus a type field. For example, msg "1" gives {"userCode": usercode, "orderType":
     * "3", "type": "1"}. A null type drops the key, leaving the list() body.
     */
    public void lists(String type) {
        HashMap<String, String> head = new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userCode",usercode);
            jsonObject.put("orderType","3");
            jsonObject.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.dongtaichaxun, requestBody);
    }
    //关注
    private void guanzhu(String authorCode, String dynamicCode) {
        // Follow request with userCode and dynamicCode in the body. Its reply comes back with code
        // 1.
        HashMap<String, String> head = new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userCode",usercode);
            jsonObject.put("dynamicCode",dynamicCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no charset named, OkHttp's RequestBody.create still writes the string as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        net(true, true).postraw(1, Api.dongtaiguanzhu, requestBody);
    }
    /**
     * The report body holds dynamicCode, the reason under "text", and type as the integer 0, not a
     * string; there is no userCode. The reply comes back with code 2.
     */
    private void jvbaodongtai(String reason, String dynamicCode) {
        HashMap<String, String> head = new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dynamicCode",dynamicCode);
            jsonObject.put("text",reason);
            jsonObject.put("type",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        net(true, true).postraw(2, Api.jubaodongtai, requestBody);
    }
    /**
     * Opens an ACTION_SEND chooser titled activityTitle. A null or empty imgPath means text/plain.
     * An existing regular file means image/jpg plus a file Uri in EXTRA_STREAM. Any other path
     * sets no type. The subject and text are always attached.
     */
    public void shareMsg(String activityTitle, String msgTitle, String msgText,
                         String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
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
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, activityTitle));
    }
    @Override
    public void onResume() {
        // Every resume sends the unfiltered query again, so the next code 0 request after
        // returning carries no type, whatever lists() sent before.
        super.onResume();
        list();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
