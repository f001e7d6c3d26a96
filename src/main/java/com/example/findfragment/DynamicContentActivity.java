/*
 * Shows one post's detail screen, identified by the "code" intent extra, with its comment list,
 * and lets the user comment, reply to a comment, toggle a favorite and open a share sheet. Every
 * request sets headers with the stored token, posts a JSON body carrying the post code or a
 * comment id, and passes a numeric tag. success() switches on that tag: 0 fills the post header
 * and picture grid, 1 fills the comment list, and 2 and 3 reload the comments after a successful
 * comment or reply. The comment and reply popups each create their view and window once, reuse
 * them on later openings, and rebind their listeners on every opening.
 */
package com.example.findfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.findfragment.adapter.CommentAdapter;
import com.example.findfragment.adapter.CommentAdapterTwo;
import com.example.findfragment.adapter.FindImageViewAdapter;
import com.example.findfragment.bean.CommentBean;
import com.example.findfragment.bean.DynamicContenQueryBean;
import com.example.findfragment.bean.FaBuBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详细
 */
public class DynamicContentActivity extends BaseAppCompatActivity {
    /**
     * Header views filled from the tag 0 response in success(). They are looked up in initView, so
     * that lookup must have run before a response arrives.
     */
    private ImageView touxiang_id_mm;
    private TextView text_userid_mm;
    private TextView text_view_type_mm;
    private TextView text_view_neirong_mm;
    private TextView text_view_time_mm;
    private TextView commrnt_num;
    private RecyclerView recyler_view_comment;
    private CommentAdapter commentAdapter;
    private RecyclerView find_imageview_recylerview;
    private FindImageViewAdapter findImageViewAdapter;
    /**
     * Post data from the last tag 0 response. It stays null until that response arrives.
     */
    private DynamicContenQueryBean.DataBean dataBean;
    /**
     * Trimmed text from the comment popup. The submit button sets it just before pinglun() puts it
     * into the request body.
     */
    private String commentText;
    /**
     * Auth token read from shared preferences in initData. Every request sends it as the
     * authorization header.
     */
    private  String token;
    private InputMethodManager mInputManager;
    private InputMethodManager replyInputManager;
    private PopupWindow popupWindow;
    private PopupWindow replyPopupWindow;
    private EditText inputComment;
    private TextView btn_submit;
    private EditText replyInput;
    private TextView replySubmitButton;
    private RelativeLayout rl_input_container;
    private RelativeLayout replyInputContainer;
    /**
     * Inflated the first time the comment popup opens and then kept. Later openings reuse the same
     * views, so the EditText keeps whatever text it held.
     */
    private View popupView = null;
    //回复弹窗使用自己的布局
    private View replyPopupView = null;
    /**
     * Post identifier from the "code" intent extra. It is sent as dynamicCode in the post,
     * comment-list, comment and favorite requests, and it stays null if the extra is missing.
     */
    private String code;
    private CheckBox text_view_shoucang;

    @Override
    public int getLayoutId(){
        return R.layout.activity_dynamic_content;
    }

    @Override
    protected void initData() {
        // Both loads start here. Their responses come back through success() with tags 0 and 1, in
        // whatever order the server answers.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        code = getIntent().getStringExtra("code");
        dynamic();
        pinglunlist();

    }

    @Override
    protected void initView() {
        // One listener serves the three ids passed after it and branches on the clicked view's id.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.go_banck) {
                    finish();
                } else if (v.getId() == R.id.text_view_xiepinglun) {
                    showPopupcomment();
                } else if (v.getId() == R.id.text_view_fengxiang) {
                    // Dims the activity window to half opacity while the share sheet is up. The
                    // dismiss listener below sets it back to 1.
                    backgroundAlpha(0.5f);
                    // A fresh share window is built on each tap, unlike the comment popups, which
                    // are kept.
                    PopupWindow sharePopupWindow = new PopupWindow(DynamicContentActivity.this);
                    View alertView = LayoutInflater.from(DynamicContentActivity.this).inflate(R.layout.aleart_fenxiang, null);
                    ImageView imageView = alertView.findViewById(R.id.iamge_fenxiang);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    sharePopupWindow.setContentView(alertView);
                    sharePopupWindow.setAnimationStyle(R.style.showPopupAnimation);
                    sharePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    sharePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    sharePopupWindow.setFocusable(true);
                    sharePopupWindow.setTouchable(true);
                    sharePopupWindow.setOutsideTouchable(false);
                    // Anchored to the decor view at the bottom of the screen, shifted by offsets 3
                    // and 5.
                    sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 3, 5);
                    sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            //弹窗消失的时候恢复成正常的透明度
                            backgroundAlpha(1f);
                        }
                    });
                }
            }
        }, R.id.go_banck, R.id.text_view_xiepinglun, R.id.text_view_fengxiang);

        touxiang_id_mm = get(R.id.touxiang_id_mm);
        text_userid_mm = get(R.id.text_userid_mm);
        text_view_type_mm = get(R.id.text_view_type_mm);
        text_view_neirong_mm = get(R.id.text_view_neirong_mm);
        commrnt_num =  get(R.id.commrnt_numtwo);
        text_view_shoucang =get(R.id.text_view_shoucang);
        // Both the checked and the unchecked branch call shoucang(). Its body carries only
        // dynamicCode, so the request itself does not say which state the box moved to.
        text_view_shoucang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    shoucang();
                    text_view_shoucang.setChecked(true);
                } else {
                    shoucang();
                    text_view_shoucang.setChecked(false);

                }
            }
        });


        text_view_time_mm = get(R.id.text_view_time_mm);
        recyler_view_comment = get(R.id.recyler_view_comment);
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(DynamicContentActivity.this);
        commentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyler_view_comment.setLayoutManager(commentLayoutManager);
        commentAdapter = new CommentAdapter(DynamicContentActivity.this);
        recyler_view_comment.setAdapter(commentAdapter);
        // Tapping a comment passes its id to showReplyPopup, which keeps that id for the reply
        // request.
        commentAdapter.setOnCircleListener(new CommentAdapter.OnCircleListener() {
            @Override
            public void circle(String id) {
                showReplyPopup(id);
            }
        });
        CommentAdapterTwo commentAdapterTwo=new CommentAdapterTwo(DynamicContentActivity.this);
        commentAdapterTwo.setOnCircleListener(new CommentAdapterTwo.OnCircleListener() {
            @Override
            public void circle(String id) {
                showReplyPopup(id);
            }
        });
        find_imageview_recylerview = get(R.id.find_imageview_recylerview);
        // Three columns for the post's pictures.
        GridLayoutManager layoutManager = new GridLayoutManager(DynamicContentActivity.this, 3);
        find_imageview_recylerview.setLayoutManager(layoutManager);
        findImageViewAdapter = new FindImageViewAdapter(DynamicContentActivity.this);
        find_imageview_recylerview.setAdapter(findImageViewAdapter);

    }

    /**
     * 设置屏幕背景透明度
     * */
    private void backgroundAlpha(float a) {
        // Sets the alpha of the whole window: 0.5 makes the activity translucent behind the share
        // sheet, and 1 restores it to fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = a;
        getWindow().setAttributes(lp);
    }
    @Override
    public void success(int tag, String result) {
        // super.success runs first for every tag, then the branch for that tag. Tag 4, sent by
        // shoucang(), has no branch here.
        super.success(tag, result);
        if (tag == 0) {
            Gson gson = new Gson();
            DynamicContenQueryBean dynamicContenQueryBean = gson.fromJson(result, DynamicContenQueryBean.class);
            dataBean = dynamicContenQueryBean.getData();
            text_userid_mm.setText(dataBean.getNickName());
            text_view_type_mm.setText("#" + dataBean.getType());
            text_view_time_mm.setText(dataBean.getCreateDate());
            text_view_neirong_mm.setText(dataBean.getText());
            Glide.with(DynamicContentActivity.this).load(dataBean.getUserIcon()).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(touxiang_id_mm);
            touxiang_id_mm.setScaleType(ImageView.ScaleType.FIT_XY);
            // pics is one string separated by ";". For example, "a.jpg;b.jpg" gives two items,
            // while "a.jpg;" gives one because String.split drops a trailing empty piece. An empty
            // string gives one empty item, and a null pics throws here.
            List<String> list = Arrays.asList(dataBean.getPics().split(";"));
            Log.e("aaaaaaaa2", "" + list);
            // Arrays.asList returns a fixed-size view over the array, so copying it into an
            // ArrayList gives the adapter a resizable list.
            ArrayList<String> arrayList = new ArrayList<>(list);
            for (String pic : arrayList) {
                Log.e("aaaaaaaa", pic);
            }
            findImageViewAdapter.setDate(arrayList);
        } else if (tag == 1) {
            Log.e("ddd", result);
            Gson gson = new Gson();
            CommentBean bean=gson.fromJson(result, CommentBean.class);
            List<CommentBean.DataBean.RowsBeanX> rows=bean.getData().getRows();
            // The count comes from the server's rowCount, not from rows.size(). For example, 12 is
            // shown as "12条".
            commrnt_num.setText(bean.getData().getRowCount()+"条");
            commentAdapter.setList(rows);
        } else if (tag == 2) {
            //发布评论
            Gson gson = new Gson();
            FaBuBean bean = gson.fromJson(result, FaBuBean.class);
            // Only code 0 counts as success; any other code gives no toast and no reload. On
            // success the comment list is fetched again so the new comment shows.
            if (bean.getCode() == 0) {
                pinglunlist();
                toast("评论成功");
            }
        } else if (tag == 3) {
            //回复评论
            Gson gson = new Gson();
            FaBuBean bean = gson.fromJson(result, FaBuBean.class);
            // Same rule as tag 2: only code 0 toasts and reloads the comments.
            if (bean.getCode() == 0) {
                toast("回复成功");
                pinglunlist();
            }
        }

    }
    @Override
    public void fail(int tag, String msg) {
        // Failures for every tag go only to the base class, and the views keep whatever they last
        // showed.
        super.fail(tag, msg);
    }

    //收藏
    public void shoucang(){
        // Headers go through setHead before net(...).postraw; every request method here follows
        // that order.
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("authorization",token);
        hashMap.put("Content-Type","application/json");
        setHead(hashMap);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("dynamicCode",code);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        net(true,true).postraw(4, Api.dongtaiguanzhu,requestBody);
    }


    //获取动态
    public void dynamic(){
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("authorization",token);
        hashMap.put("Content-Type", "application/json");
        setHead(hashMap);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("dynamicCode", code);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Tag 0: in success() the response fills the post header and the picture grid.
        net(false,false).postraw(0,Api.dongtaihuoqu,requestBody);
    }
    //评论查询
    public void pinglunlist(){
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("authorization",token);
        hashMap.put("Content-Type", "application/json");
        setHead(hashMap);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("dynamicCode", code);
        }catch (JSONException e){
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Tag 1: also re-run after each successful comment or reply, replacing the adapter's list.
        net(false,false).postraw(1,Api.pinglunchaxun,requestBody);
    }
    //发布评论
    public void pinglun(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("authorization", token);
        setHead(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dynamicCode", code);
            // commentText is the field set by the submit button. If pinglun() is called any other
            // way, it sends whatever text was stored last.
            jsonObject.put("text", commentText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Log.e("st", jsonObject + "");
        net(false, false).postraw(2, Api.pinglundongtai, requestBody);
    }
    //回复评论
    public void replytocomment(String id, String replyText) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("authorization",token);
        hashMap.put("Content-Type", "application/json");
        setHead(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            // The reply is keyed by the comment's id rather than the post code, and its response
            // comes back as tag 3.
            jsonObject.put("commentCode", id);
            jsonObject.put("text", replyText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        net(false, false).postraw(3, Api.huifupinglun, requestBody);
    }




    //发布评论弹窗
    private void showPopupcomment() {

        // The view and the window below are each created only once. Later calls look up the same
        // child views again and rebind every listener, replacing the previous ones.
        if (popupView == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow, null);
        }
        inputComment = popupView.findViewById(R.id.et_discuss);
        btn_submit = popupView.findViewById(R.id.btn_confirm);
        rl_input_container = popupView.findViewById(R.id.rl_input_container);
        // Assigned before the popup shows, since the dismiss and close handlers below read it.
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //延时自动弹出输入法
        Timer timer = new Timer();
        // A new Timer is created on each opening and schedules a single task.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread after 200 ms, which gives the popup time to
                // attach before the keyboard is requested.
                mInputManager.showSoftInput(inputComment, 0);
            }
        }, 200);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // ACTION_OUTSIDE arrives for touches outside the window because outside touches are
        // enabled above. Returning false lets the window go on handling the event as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, this hides the keyboard through the manager obtained
                // above.
                mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
            }
        });

        // Tapping the container area closes the popup, the same as an outside tap.
        rl_input_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
                popupWindow.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is trimmed, so input made only of spaces counts as empty and shows the
                // prompt instead of being sent.
                commentText =inputComment.getText().toString().trim() ;
                if ((commentText == null) || ("".equals(commentText))) {
                    toast("请输入评论内容");
                } else {

                    // commentText is already stored, so pinglun() reads the trimmed text. The
                    // popup closes right away, before the server replies, and the input is not
                    // cleared.
                    pinglun();
                    Log.e("text", commentText);
                    mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
                    popupWindow.dismiss();
                }

            }
        });

    }

    //评论回复
    private void showReplyPopup(String id) {

        // Reused the same way as the comment popup, but with its own layout and views, so the two
        // popups keep separate text.
        if (replyPopupView == null) {
            replyPopupView = LayoutInflater.from(this).inflate(R.layout.comment_popupwindow_two, null);
        }
        replyInput = replyPopupView.findViewById(R.id.et_discusss);
        replySubmitButton = replyPopupView.findViewById(R.id.btn_confirms);
        replyInputContainer = replyPopupView.findViewById(R.id.rl_input_container);
        // Assigned before the popup shows, since the dismiss and close handlers below read it.
        replyInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //延时自动弹出输入法
        Timer timer= new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread after 200 ms.
                replyInputManager.showSoftInput(replyInput, 0);
            }
        }, 200);
        // Created once, so the same window instance is shown for every comment the user replies
        // to.
        if (replyPopupWindow == null) {
            replyPopupWindow = new PopupWindow(replyPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        replyPopupWindow.setTouchable(true);
        replyPopupWindow.setFocusable(true);
        replyPopupWindow.setOutsideTouchable(true);
        replyPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        replyPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    replyPopupWindow.dismiss();
                }
                return false;
            }
        });
        replyPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        replyPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        replyPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        replyPopupWindow.update();
        replyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                replyInputManager.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
            }
        });

        replyInputContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyInputManager.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
                replyPopupWindow.dismiss();

            }
        });

        // Rebinding on each opening makes this listener capture the id of the most recently tapped
        // comment, so the reply goes to that comment.
        replySubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Input made only of spaces is rejected with the prompt, as in the comment popup.
                String replyText =replyInput.getText().toString().trim() ;
                if ((replyText == null) || ("".equals(replyText))) {
                    toast("请输入回复内容");
                } else {
                    // Sent with tag 3. On code 0, success() shows a toast and reloads the comment
                    // list.
                    replytocomment(id, replyText);
                    replyInputManager.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
                    replyPopupWindow.dismiss();

                }
            }
        });

    }
}
