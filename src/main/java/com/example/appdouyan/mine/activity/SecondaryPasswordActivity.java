/*
 * Sets a new payment password confirmed by a verification code. initData reads the phone saved
 * under phones and the token. Tapping the code area runs logincode, which starts a 60-second
 * countdown and requests a secondaryPassword code for that phone as request 1. Tapping confirm
 * runs secondpwd, which checks both entries and the code, then posts the code and the hashed
 * password with the token as request 0. success closes the screen when request 0's reply code is 0
 * and otherwise shows its message; the code reply is only logged.
 */
package com.example.appdouyan.mine.activity;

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
import com.ralravan.ming.base.MD5;
import com.ralravan.ming.base.SuccesBean;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.appdouyan.R;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondaryPasswordActivity extends BaseAppCompatActivity {
    private EditText edittext_pwd, edittext_pwds, edittext_code;
    /**
     * hashedPwd holds MD5.md5 of the second password entry, and it is sent in place of the typed
     * password.
     */
    private String phone, token,hashedPwd;
    private TextView login_coded;
    /**
     * Seconds left on the resend countdown. handler shares it and resets it to 60 when the
     * countdown ends.
     */
    private int time = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_secondary_password;
    }

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("支付密码");
        //获取电话
        phone = SharedPreUtils.getString(AbnerApplication.app, "phones");
        //获取token
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
    }

    @Override
    protected void initView() {
        edittext_pwd = get(R.id.edittext_pwd);
        edittext_pwds = get(R.id.edittext_pwds);
        edittext_code = get(R.id.edittext_code);
        login_coded = get(R.id.login_coded);
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.relative_layout_code_secondary) {
                    logincode();
                } else if (v.getId() == R.id.button_confirm_amend) {
                    secondpwd();
                }
            }
        }, R.id.relative_layout_code_secondary, R.id.button_confirm_amend);
    }

    @Override
    public void success(int type, String res) {
        super.success(type, res);
        if (type == 0) {
            Gson gson = new Gson();
            SuccesBean succesBean = gson.fromJson(res, SuccesBean.class);
            if (succesBean.getCode() == 0) {
                finish();
            } else {
                toast(succesBean.getDes());
            }
        } else if (type == 1) {
            Log.e("sdv====", res);

        }
    }

    public void secondpwd() {
        String pwd = edittext_pwd.getText().toString();
        String pwdAgain = edittext_pwds.getText().toString();
        String code = edittext_code.getText().toString();
        // The hash is taken from the second entry before validation, but it is sent only once the
        // checks below pass, and by then both entries are equal.
        hashedPwd = MD5.md5(pwdAgain);
        // Equality is checked first. Two empty entries pass it and are caught by the next check,
        // while "a" with an empty entry shows 俩次密码输入不一致.
        if (!pwd.equals(pwdAgain)) {
            toast("俩次密码输入不一致");
        } else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)) {
            toast("请输入密码");
        }  else if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
        } else {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // Changing the password sends the token, unlike the code request in logincode, which
            // sends no authorization header.
            headers.put("authorization", token);
            setHead(headers);
            final JSONObject json = new JSONObject();
            try {

                json.put("checkCode", code);
                json.put("newSecondaryPassword", hashedPwd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            // Request id 0 routes the reply to the branch of success that closes the screen on
            // code 0 or shows des otherwise.
            net(false, false).postraw(0, Api.changepwd, body);
        }

    }

    //获取验证码
    public void logincode() {
        // The phone is not checked here. The code request uses whatever was saved under "phones",
        // and the countdown starts regardless. While it runs (a tick is pending), a tap sends no
        // further code.
        if (handler.hasMessages(10)) {
            return;
        }
        handler.sendEmptyMessageDelayed(10, 1000);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        setHead(headers);
        final JSONObject json = new JSONObject();
        try {
            //账号
            json.put("iphone", phone);
            //登陆类型获取验证码是什么就传什么
            json.put("type", "secondaryPassword");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Request id 1 sends the reply only to the logging branch of success.
        net(false, false).postraw(1, Api.code, body);


    }

    /**
     * Same countdown as on the register screen: each second lowers time and shows it on
     * login_coded. One tick after showing 0s, it shows 重新发送, drops pending messages and resets
     * time to 60, which lets logincode send again.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                if (time > 0) {
                    --time;
                    login_coded.setText(time + "s");
                    handler.sendEmptyMessageDelayed(10, 1000);
                } else {
                    login_coded.setText("重新发送");
                    handler.removeCallbacksAndMessages(null);
                    time = 60;
                }

            }

        }
    };
}
