/*
 * Registers a new account with a phone number and a verification code. Tapping login_coded runs
 * logincode, which validates the phone, starts a 60-second countdown on handler and requests a
 * code of type register as request 1. Tapping button_login runs register, which validates both
 * fields and posts phone, code and type as request 0. success handles each reply by its type: a
 * registration with code 0 saves the token and profile fields in SharedPreUtils and opens the main
 * screen, and a code reply with code 0 keeps the returned code and shows its message. The
 * countdown state, time and handler's pending tick, is shared by logincode and handler.
 */
package com.example.appdouyan.mine.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.ralravan.ming.base.utils.Utils;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.GetCodeBean;
import com.example.appdouyan.mine.bean.RegisterBean;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Register_Activity extends BaseAppCompatActivity {

    private EditText mlogin_phone, mlogin_code;
    private TextView login_code;
    /**
     * Seconds left on the resend countdown. It drops by one each tick from 60 and goes back to 60
     * when the countdown ends.
     */
    private int time = 60;
    private GetCodeBean getCodeBean;
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_;
    }


    @Override
    protected void initView() {
        mlogin_phone = get(R.id.edittext_input_login_phone);
        mlogin_code = get(R.id.edittext_input_login_code);
        login_code = get(R.id.login_coded);
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.button_login) {
                    register();
                } else if (v.getId() == R.id.login_coded) {
                    logincode();
                }
            }
        }, R.id.button_login, R.id.login_coded);
    }

    @Override
    public void success(int type, String res) {
        super.success(type, res);
        if (type == 0) {
            Gson gson = new Gson();
            RegisterBean registerBean = gson.fromJson(res, RegisterBean.class);
            RegisterBean.DataBean data = registerBean.getData();
            // Only a reply code of 0 counts as success; any other code leaves the screen open with
            // no message shown here.
            if (registerBean.getCode() == 0) {
                try {
                    // MainActivity is resolved by name at run time. If it cannot be found, the
                    // exception is printed and the finish below still closes this screen.
                    Intent intent = new Intent(Register_Activity.this, Class.forName("com.example.appdouyan.MainActivity"));
                    // Token and user code are saved before the main screen is started, so they are
                    // in place when it opens.
                    SharedPreUtils.put(AbnerApplication.app, "token", data.getAuthorization());
                    SharedPreUtils.put(AbnerApplication.app, "usercode", data.getCode());
                    // 手机号, as login keeps it: settings and the payment password read "phones".
                    SharedPreUtils.put(AbnerApplication.app, "phones", mlogin_phone.getText().toString());
                    //获取用户名称
                    SharedPreUtils.put(AbnerApplication.app, "nickName", data.getNickName());
                    //用户头像
                    SharedPreUtils.put(AbnerApplication.app, "iconAddress", data.getIconAddress());
                    //用户简介
                    SharedPreUtils.put(AbnerApplication.app, "introduction", data.getIntroduction());
                    startActivity(intent);
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                finish();
            }
        } else if (type == 1) {
            Log.e("ffff", res);
            Gson gson = new Gson();
            getCodeBean = gson.fromJson(res, GetCodeBean.class);
            // The code is kept and the toast shown only when the reply code is 0; an error reply
            // carries no data.
            if (getCodeBean.getCode() == 0) {
                code = getCodeBean.getData().getCode();
                toast(getCodeBean.getDes());
            }
        }
    }

    @Override
    public void fail(int type, String res) {
        super.fail(type, res);
        // Failures are only logged here. A failed registration, type 0, is logged a second time
        // under another tag.
        Log.e("codes", res);
        if (type == 0) {
            Log.e("dex", res);
        }
    }


    public void register() {
        String phone = mlogin_phone.getText().toString();
        String checkCode = mlogin_code.getText().toString();
        boolean mobilePhone = Utils.isMobilePhone(phone);
        // Checks run in this order and stop at the first that fails. For example, phone 1380013
        // with code 123456 fails the length check and shows 请输入正确手机号. Utils.isMobilePhone is
        // computed first but checked only last.
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
        } else if (TextUtils.isEmpty(checkCode)) {
            toast("请输入验证码");
        } else if (phone.length() < 11) {
            toast("请输入正确手机号");
        } else if (checkCode.length() < 6) {
            toast("请输入正确验证码");
        } else if (!mobilePhone) {
            toast("手机号不合法");
        } else {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            setHead(headers);
            final JSONObject json = new JSONObject();
            try {
                //账号
                json.put("iphone", phone);
                json.put("checkCode", checkCode);
                //登陆类型获取验证码是什么就传什么
                json.put("type", "register");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            // Request id 0 routes the reply to the registration branch of success.
            net(false, false).postraw(0, Api.register, body);
        }

    }

    /**
     * Phone checks match those in register, without the code checks.
     */
    public void logincode() {
        String phone = mlogin_phone.getText().toString();
        boolean mobilePhone = Utils.isMobilePhone(phone);
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
        } else if (phone.length() < 11) {
            toast("请输入正确手机号");
        } else if (!mobilePhone) {
            toast("手机号不合法");
        } else if (!handler.hasMessages(10)) {
            // While the countdown runs (a tick is pending), a tap sends no further code.
            // The countdown starts before the request is sent and does not depend on its result.
            handler.sendEmptyMessageDelayed(10, 1000);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            setHead(headers);
            final JSONObject json = new JSONObject();
            try {
                //账号
                json.put("iphone", phone);
                //登陆类型获取验证码是什么就传什么
                json.put("type", "register");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            // Request id 1 routes the reply to the code branch of success.
            net(false, false).postraw(1, Api.code, body);
        }

    }




    /**
     * While what is 10, ticks once a second. Each tick lowers time and shows it, so 60 becomes 59s
     * after the first second. When time is already 0, the tick shows 重新发送, clears all pending
     * messages and resets time to 60. About 61 seconds pass from the tap to 重新发送, and then
     * hasMessages(10) is false, so a new code can be requested.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                if (time > 0) {
                    --time;
                    login_code.setText(time + "s");
                    handler.sendEmptyMessageDelayed(10, 1000);
                } else {
                    login_code.setText("重新发送");
                    handler.removeCallbacksAndMessages(null);
                    time = 60;
                }

            }

        }
    };

    @Override
    protected void initData() {

    }
}
