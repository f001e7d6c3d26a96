/*
 * A feedback screen with one text field and a submit button. The button checks that the text is
 * non-empty, then wenti posts it as JSON with the stored token as the authorization header, as
 * request 0. A reply with code 0 toasts and closes the screen.
 */
package com.example.appdouyan;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.SuccesBean;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemActivity extends BaseAppCompatActivity {

    private EditText editText;
    private String token;

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem;
    }

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("问题反馈");
        // The token is read once here, so a token that changes while the screen is open is not
        // picked up.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");

    }

    @Override
    protected void initView() {
        editText = get(R.id.ed_Text);
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickId = v.getId();
                if (clickId == R.id.tijiao) {
                    String text = editText.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        toast("请输入内容");
                    } else {
                        wenti();
                    }

                }
            }
        }, R.id.tijiao);

    }
    @Override
    public void success(int requestNum, String data) {
        super.success(requestNum, data);
        if (requestNum==0){
            SuccesBean succesBean = new Gson().fromJson(data, SuccesBean.class);
            // A non-zero code shows nothing and keeps the screen open with the text intact.
            if (succesBean.getCode()==0){
                toast("提交成功，待审核");
                finish();
            }
        }
    }

    /**
     * Checks for empty text again because this method is public and can be called without the
     * button check. The body is {"text": ...}.
     */
    public void wenti() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)){
            toast("请输入内容");
        }else{
            HashMap<String, String> headMap = new HashMap<>();
            headMap.put("authorization", token);
            headMap.put("Content-Type", "application/json");
            setHead(headMap);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("text", text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            net(false, false).postraw(0, Api.wenti, body);
        }


    }
}
