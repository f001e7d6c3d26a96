/*
 * Shows another user's profile, whose user code comes from the launching intent's "code" extra,
 * and lets the viewer follow that user through a checkbox. initData reads the token and code and
 * at once requests the profile with request code 0; its reply fills the nickname and a
 * circle-cropped avatar and sets the checkbox from isFollow. Each tap on the checkbox sends the
 * same follow request with request code 1, whose reply only shows the server's message.
 */
package com.example.findfragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.SuccesBean;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.findfragment.bean.UserIdBean;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIdActivity extends BaseAppCompatActivity {

    private TextView text_yonghunicheng;
    private ImageView touxiang_id;
    private TextView text_view_sex_age;
    private String token;
    /**
     * Target user's code from the intent; sent as targetUserCode by info and as followUserCode by
     * followUser.
     */
    private String code;
    private CheckBox button_guanzhu;

    @Override
    protected void initData() {
        // Sent as the authorization header of both requests.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        setShowTitle(false);
        isShowBack(true);
        setTitle("用户ID");
        info();
    }

    @Override
    protected void initView() {

        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId()==R.id.button_guanzhu){

                    // Both states send the same followUser request; only the checked state and
                    // label differ, and they are set at once, before the server answers.
                    if (button_guanzhu.isChecked()){
                        followUser();
                        button_guanzhu.setChecked(true);
                        button_guanzhu.setText("已关注");
                    }else {
                        followUser();
                        button_guanzhu.setChecked(false);
                        button_guanzhu.setText("未关注");
                    }
                }
            }
        }, R.id.button_guanzhu);

        text_yonghunicheng = get(R.id.text_yonghunicheng);
        touxiang_id = get(R.id.touxiang_id);
        text_view_sex_age = get(R.id.text_view_sex_age);
        button_guanzhu = get(R.id.button_guanzhu);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_id;
    }

    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        switch (requestCode) {
            case 0:
                Log.e("asd", response);

                UserIdBean userIdBean = new Gson().fromJson(response,UserIdBean.class);
                // The nickname and avatar come from the reply's data object.
                text_yonghunicheng.setText(userIdBean.getData().getNickName());
                Glide.with(UserIdActivity.this)
                        .load(userIdBean.getData().getIconAddress())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(touxiang_id);
                // An isFollow of 0 is shown as checked with the followed label; any other value is
                // shown as unchecked.
                if (userIdBean.getData().getIsFollow()==0){
                    button_guanzhu.setChecked(true);
                    button_guanzhu.setText("已关注");
                }else {
                    button_guanzhu.setChecked(false);
                    button_guanzhu.setText("未关注");
                }
                break;
            // Reply to followUser: a code of 0 and any other code both just toast des, and the
            // checkbox keeps the state the tap gave it.
            case 1:
                SuccesBean bean = new Gson().fromJson(response, SuccesBean.class);
                if (bean.getCode() == 0){
                    toast(bean.getDes());

                }else {
                    toast(bean.getDes());
                }
                break;
        }
    }

    /**
     * Posts targetUserCode with the token header; request code 0 routes the reply to the profile
     * case in success.
     */
    public void info() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("authorization", token);
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("targetUserCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Log.e("st", "" + jsonObject);
        net(false, false).postraw(0, Api.zhuyeinfo, body);
    }

    /**
     * Posts followUserCode with the token header under request code 1. No follow or unfollow flag
     * is sent, so the request is the same whichever state the checkbox shows.
     */
    public void followUser() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("authorization", token);
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("followUserCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Log.e("st", "" + jsonObject);
        net(false, false).postraw(1, Api.followUser, body);
    }
}
