/*
 * Shows a vertical list of posts queried from Api.dongtaichaxun with orderType "4", and sends
 * follow and report requests for rows the adapter reports as tapped. initData reads token and
 * usercode from shared preferences. Every request here puts token in the authorization header and
 * usercode in the JSON body, so both must be loaded before any request is built. Replies return
 * through success, sorted by the code each request passes to postraw. A MessageEvent on the
 * EventBus re-runs the query with a type filter, and onResume re-runs it without one.
 */
package com.example.findfragment.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

public class MineFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Session values read in initData and used by every request. If a preference is missing and
     * the value is null, JSONObject.put drops the userCode key instead of sending a null.
     */
    private String token ;
    private String usercode;
    /**
     * Created in initView and dereferenced by success on each good query reply, so it must exist
     * before the first reply is handled.
     */
    private AttentionAdapter attentionAdapter;

    /**
     * Loads the session values before calling list(), because list() reads both while it builds
     * the header and the body.
     */
    @Override
    protected void initData() {
        token=SharedPreUtils.getString(AbnerApplication.app,"token");
        usercode=SharedPreUtils.getString(AbnerApplication.app,"usercode");
        list();
    }

    /**
     * Wires the list and both adapter callbacks. circle goes to guanzhu. circletwo opens the share
     * chooser for type 0 and a report popup for type 1; any other type does nothing.
     */
    @Override
    protected void initView(View view) {
        // This is paired with unregister in onDestroyView. EventBus rejects a second register of
        // the same subscriber, so registration happens only here.
        EventBus.getDefault().register(this);
        recyclerView = get(R.id.wode_recylerview);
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
            // These are fields of the listener, not locals. Each type 1 tap replaces them with the
            // views of the new popup, and the click handlers below read whatever view the field
            // holds when the click happens.
            private TextView ds;
            private TextView nr;
            private TextView pl;
            private TextView lj;

            @Override
            public void circletwo(String authorCode, String dynamicCode, int type) {
                if (type==0){
                    // imgPath is null, so shareMsg always takes its text/plain branch for this
                    // call.
                    shareMsg("分享","分享","暂无分享链接",null);
                }
                else if (type==1){
                    // A new popup is built on every type 1 tap. The handlers below capture this
                    // local, so each handler dismisses only its own popup.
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
                    // With a background drawable set and outside touch enabled, a tap outside the
                    // popup dismisses it. Being focusable lets the popup take key input, so the
                    // back key also closes it.
                    mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    // Anchored to the fragment's root view and placed at the bottom of the window,
                    // with no x or y offset.
                    mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    // Each of the four reason views sends the same report, using its own trimmed
                    // label text as the reason. It then dismisses at once without waiting for the
                    // reply. For example, a label of " A " is sent as text "A".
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
                    // wzxx only closes the popup; no request is sent.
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
     * Runs on the main thread. The event's msg becomes the type field of a new query, and that
     * query's reply comes back through success with code 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        lists(event.getMsg());
    }

    /**
     * Sets the alpha of the whole host activity window, not only the popup. Editing lp does
     * nothing by itself; the setAttributes call is what applies it. The value is expected between
     * 0.0 and 1.0.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_layout;
    }
    /**
     * Routes replies by the code given to postraw. 0 comes from both list() and lists(), 1 from
     * guanzhu, and 2 from jvbaodongtai. Because both query paths share 0, a filtered reply and an
     * unfiltered reply take the same branch.
     */
    @Override
    public void success(int what, String result) {
        super.success(what, result);
        if (what==0){
            DynamicQueryBean bean = new Gson().fromJson(result, DynamicQueryBean.class);
            // An error reply (code other than 0) carries no rows and leaves the list as it is.
            if (bean.getCode() != 0) {
                return;
            }
            List<DynamicQueryBean.DataBean.RowsBean> rows = bean.getData().getRows();
            // Hands the rows to the adapter, then asks the RecyclerView to rebind every visible
            // row.
            attentionAdapter.setList(rows);
            attentionAdapter.notifyDataSetChanged();
        }else if (what==1){
            new Gson().fromJson(result, FaBuBean.class).getCode();
        } else if (what==2){
            FaBuBean faBuBean = new Gson().fromJson(result, FaBuBean.class);
            // Only a reply code of 0 shows the toast. Any other code gives the user no message.
            if (faBuBean.getCode()==0){
                toast("举报成功,待审核");
            }
        } else if (what==3){
            DynamicQueryBean bean = new Gson().fromJson(result, DynamicQueryBean.class);
            // An error reply (code other than 0) carries no rows and leaves the list as it is.
            if (bean.getCode() != 0) {
                return;
            }
            List<DynamicQueryBean.DataBean.RowsBean> rows = bean.getData().getRows();
            attentionAdapter.setList(rows);
        }
    }
    /**
     * Unfiltered query with body {"userCode": usercode, "orderType": "4"}. orderType goes out as
     * the string "4", not a number. setHead is called before net(...).postraw in each request
     * method, and the headers are rebuilt from token each time.
     */
    public void list() {
        HashMap<String, String> head = new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userCode",usercode);
            jsonObject.put("orderType","4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both query methods give the charset explicitly, so the body is UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.dongtaichaxun, requestBody);
    }

    /**
     * Same as list() plus a type field. For example, a MessageEvent with msg "2" sends
     * {"userCode": usercode, "orderType": "4", "type": "2"}. A null msg removes the key, which
     * gives the same body as list().
     */
    public void lists(String type) {
        HashMap<String, String> head = new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userCode",usercode);
            jsonObject.put("orderType","4");
            jsonObject.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.dongtaichaxun, requestBody);
    }
    //关注
    private void guanzhu(String authorCode, String dynamicCode) {
        // Follow request. The body holds userCode and dynamicCode only, and the reply arrives in
        // success with code 1.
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
        // No charset is named here. OkHttp's RequestBody.create then encodes the string as UTF-8
        // anyway, so the bytes match those of the query requests.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        net(true, true).postraw(1, Api.dongtaiguanzhu, requestBody);
    }
    /**
     * Report request. The body holds userCode, dynamicCode and the reason as text, and the reply
     * arrives with code 2.
     */
    private void jvbaodongtai(String reason, String authorCode, String dynamicCode) {
        HashMap<String, String> head = new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userCode",usercode);
            jsonObject.put("dynamicCode",dynamicCode);
            jsonObject.put("text",reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        net(true, true).postraw(2, Api.jubaodongtai, requestBody);
    }


    /**
     * Re-runs the query without a type on every resume. After the user returns, the next code 0
     * request is unfiltered, even if a lists() filter was applied earlier.
     */
    @Override
    public void onResume() {
        super.onResume();
        list();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Builds an ACTION_SEND chooser titled activityTitle. A null or empty imgPath gives
     * text/plain. A path to an existing regular file gives image/jpg, with the file Uri as
     * EXTRA_STREAM. Any other path leaves the type unset. The subject and text are added in every
     * case.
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

}
