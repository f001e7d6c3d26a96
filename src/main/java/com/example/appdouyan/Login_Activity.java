/*
 * A phone-number login screen that uses an SMS code. On start, a stored token skips straight to
 * the main screen. Otherwise logincode checks the phone, starts a 60-second resend countdown on
 * the handler and posts a code request as request 1. login checks both inputs and posts the login
 * as request 0. success tells the two replies apart by request number. A good login saves the
 * token and profile to shared preferences, then asks for the phone-state permission, and the main
 * screen opens once that request has been answered.
 */
package com.example.appdouyan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.PermissionHelperUtil;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.ralravan.ming.base.utils.Utils;
import com.example.appdouyan.mine.bean.GetCodeBean;
import com.example.appdouyan.mine.bean.LoginBean;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_Activity extends BaseAppCompatActivity {

    /**
     * Phone and code inputs. login reads both of them, while logincode reads only the phone.
     */
    private EditText mlogin_phone, mlogin_code;
    /**
     * Set from the code reply (request 1) only when that reply's code is 0. Otherwise it keeps its
     * previous value.
     */
    private String code;
    private String token;
    private String authorization;
    private String mlogin_phones;
    private TextView login_code;
    private GetCodeBean getCodeBean;
    /**
     * Seconds left in the resend countdown. The handler counts it down from 60 and sets it back to
     * 60 when it runs out.
     */
    private int time = 60;
    private static final int QUIT_INTERVAL = 3000;
    private long lastBackPressed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {



    }

    @Override
    protected void initView() {
        // success writes the token after a good login, and MainActivity blanks it on a re-login
        // event. A non-empty token sends the user straight to main, and the view setup below still
        // runs for this call.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        if (token.length() > 0) {
            Intent intent = null;
            try {
                intent = new Intent(Login_Activity.this, Class.forName("com.example.appdouyan.MainActivity"));
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            finish();
        }
        mlogin_phone = get(R.id.edittext_input_login_phone);
        mlogin_code = get(R.id.edittext_input_login_code);
        login_code = get(R.id.login_coded);
        // One listener serves the four ids passed at the end and tells them apart by view id.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickId = v.getId();
                if (clickId == R.id.button_login) {
                    login();
                } else if (clickId == R.id.login_coded) {
                    logincode();
                } else if (clickId == R.id.text_register) {
                    Intent intent = null;
                    try {
                        intent = new Intent(Login_Activity.this, Class.forName("com.example.appdouyan.mine.activity.Register_Activity"));
                        startActivity(intent);
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                } else if (clickId == R.id.longImg_back) {
                    Intent intent = new Intent(Login_Activity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        },R.id.button_login,R.id.login_coded,R.id.text_register,R.id.longImg_back);


    }


    /**
     * Request number 0 is the login call and 1 is the code call, matching the numbers that login
     * and logincode pass to postraw.
     */
    @Override
    public void success(int requestNum, String data) {
        super.success(requestNum, data);
        if (requestNum == 0) {
            LoginBean loginBean = new Gson().fromJson(data, LoginBean.class);
            LoginBean.DataBean dataBean = loginBean.getData();
            Intent intent = null;
            try {
                // Code 0 means the login worked: the token and profile fields are saved under
                // fixed keys, and the permission request then decides when main opens. Any other
                // code goes to the base successCode and toasts the server's des text.
                if (loginBean.getCode() == 0) {
                    authorization = dataBean.getAuthorization();
                    SharedPreUtils.put(AbnerApplication.app, "token", authorization);
                    SharedPreUtils.put(AbnerApplication.app, "usercode", dataBean.getCode());//用户编号
                    SharedPreUtils.put(AbnerApplication.app, "nickName", dataBean.getNickName());//昵称
                    SharedPreUtils.put(AbnerApplication.app, "iconAddress", dataBean.getIconAddress());//头像
                    SharedPreUtils.put(AbnerApplication.app, "introduction", dataBean.getIntroduction());//个人简介
                    SharedPreUtils.put(AbnerApplication.app, "sex", dataBean.getSex());//性别
                    SharedPreUtils.put(AbnerApplication.app, "birthday", dataBean.getBirthday());//生日
                    intent = new Intent(Login_Activity.this, Class.forName("com.example.appdouyan.MainActivity"));
                    //获取权限; the main screen opens once the request has answered, so its dialog
                    // still has this screen's window.
                    getPermission(intent);
                } else {
                    successCode( requestNum,loginBean.getCode());
                    toast(loginBean.getDes());
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestNum == 1) {
            Gson gson = new Gson();
            getCodeBean = gson.fromJson(data, GetCodeBean.class);
            GetCodeBean.DataBean codeData = getCodeBean.getData();
            if (getCodeBean.getCode() == 0) {
                code = codeData.getCode();
            }

        }

    }

    /**
     * Failures of both requests are logged under the tag codes, and a failed login is logged a
     * second time under dex.
     */
    @Override
    public void fail(int requestNum, String error) {
        super.fail(requestNum, error);
        Log.e("codes",error);
        if (requestNum == 0) {
            Log.e("dex", error);

        }
    }


    /**
     * The checks run in order and only the first failing one is toasted: empty phone, empty code,
     * phone shorter than 11, code shorter than 6, then Utils.isMobilePhone. For example, phone
     * 1381234 with code 123456 gets the correct-phone prompt before isMobilePhone is consulted.
     */
    public void login() {
        mlogin_phones = mlogin_phone.getText().toString();
        String inputCode = mlogin_code.getText().toString();
        // The phone is saved under phones before any check runs, so even rejected input is stored.
        SharedPreUtils.put(AbnerApplication.app, "phones", mlogin_phones);
        boolean mobilePhone = Utils.isMobilePhone(mlogin_phones);
        if (TextUtils.isEmpty(mlogin_phones)) {
            toast("请输入手机号");
        } else if (TextUtils.isEmpty(inputCode)) {
            toast("请输入验证码");
        } else if (mlogin_phones.length() < 11) {
            toast("请输入正确手机号");
        } else if (inputCode.length() < 6) {
            toast("请输入正确验证码");
        } else if (!mobilePhone) {
            toast("手机号不合法");
        } else {
            HashMap<String, String> headMap = new HashMap<>();
            headMap.put("Content-Type", "application/json");
            setHead(headMap);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("iphone", mlogin_phones);
                jsonObject.put("checkCode", inputCode);
                jsonObject.put("type", "app");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body carries iphone, checkCode and type app. Request number 0 sends the reply to
            // the login branch of success.
            RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            net(false, false).postraw(0, Api.login, body);
        }


    }

    /**
     * Runs the same phone checks as login, without the code. A valid phone starts the countdown
     * and posts iphone with type login as request 1.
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
            // The countdown starts before the request is sent, so it runs whatever the request's
            // result. While it runs, a further tap sends nothing and starts no second countdown.
            handler.sendEmptyMessageDelayed(10, 1000);
            HashMap<String, String> headMap = new HashMap<>();
            headMap.put("Content-Type", "application/json");
            setHead(headMap);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("iphone", phone);
                jsonObject.put("type", "login");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            net(false, false).postraw(1, Api.code, body);
        }


    }

    /**
     * Each what-10 message lowers time and queues the next message one second later. Starting from
     * 60, the tick one second after the tap shows 59s and the tick at 60 seconds shows 0s. The
     * tick at 61 seconds shows the resend label, clears the queue and resets time to 60, so
     * hasMessages(10) turns false and logincode can send again.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                if (time > 0) {
                    time--;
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

    /**
     * On denial with "don't ask again" on API 23+, a dialog offers to open the settings page. Each
     * answer then opens main and closes this screen.
     */
    public void getPermission(Intent main) {
        // Every answer path starts main and finishes this screen: grant, plain denial, and both
        // dialog buttons. The dialog is not cancelable, so it closes only through a button.
        AndPermission.with(Login_Activity.this)
                .runtime()
                .permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(permissions -> {
                    startActivity(main);
                    finish();
                })
                .onDenied(permissions -> {
                    // When the denial is not permanent, or the device is below API 23, main opens
                    // at once, just as on a grant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            AndPermission.hasAlwaysDeniedPermission(Login_Activity.this, permissions)) {
                        // 是否有不再提示并拒绝的权限。
                        // 打开权限设置页
                        new AlertDialog.Builder(Login_Activity.this)
                                .setTitle(getResources().getString(R.string.Permission_acquisition_failed))
                                .setMessage(getResources().getString(R.string.quanxian))
                                .setPositiveButton(getResources().getString(R.string.haode), ((dialog, which) -> {
                                    startActivity(main);
                                    PermissionHelperUtil.simpleSetting(Login_Activity.this);
                                    finish();
                                }))
                                .setNegativeButton(getResources().getString(R.string.quxiao), (dialog, which) -> {
                                    startActivity(main);
                                    finish();
                                })
                                .setCancelable(false)
                                .create()
                                .show();

                    } else {
                        startActivity(main);
                        finish();
                    }
                })
                .start();
    }

    /**
     * The system back key only shows a hint toast. The screen is left through the back image, the
     * register link or a successful login.
     */
    @Override
    public void onBackPressed() {
        toast("请点击左上角返回");
    }
}
