/*
 * Lets the user set or change their phone number. A tap on the confirm button runs changephone(),
 * which rejects an empty field and otherwise posts {"newPhone": ...} with the stored token to the
 * change-phone endpoint as request 0. On a code-0 reply, success() stores the number under
 * "phones" in shared preferences and closes the screen.
 */
package com.example.appdouyan.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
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

public class ChangePhoneActivity extends BaseAppCompatActivity {

    private EditText edittext_phone;
    private String token;

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("设置/修改手机号");

        token = SharedPreUtils.getString(AbnerApplication.app, "token");
    }

    @Override
    protected void initView() {
        edittext_phone = get(R.id.edittext_phone);
        setOnClick(v -> {
            if (v.getId() == R.id.button_confirm_phone) {
                changephone();
            }
        }, R.id.button_confirm_phone);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void success(int requestCode, String str) {
        super.success(requestCode, str);
        // Code 0 keeps the new phone and closes the screen; any other code shows the server's des
        // text and keeps the screen open.
        if (requestCode == 0) {
            SuccesBean  succesBean= new Gson().fromJson(str, SuccesBean.class);
            if (succesBean.getCode() == 0) {
                // The saved number is read from the field when the reply arrives, so it is
                // whatever the field holds at that moment.
                SharedPreUtils.put(AbnerApplication.app, "phones", edittext_phone.getText().toString());
                finish();
            }else {
                toast(succesBean.getDes());
            }
        }
    }

    /**
     * 更换手机号
     */
    public void changephone(){
        String phone = edittext_phone.getText().toString();
        // Only emptiness is checked here; any other text is sent, and the server decides whether
        // it is accepted.
        if (TextUtils.isEmpty(phone)){
            toast("请输入手机号");
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("authorization",token);
        setHead(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newPhone",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.changephone, requestBody);
    }
}
