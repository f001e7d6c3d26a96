/*
 * Loads an event page. initData reads the token and calls banner, which posts an empty JSON body
 * to Api.banner. success takes data.url from the reply and loads it in the WebView set up in
 * initView.
 */
package com.example.homemodel.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.homefragment.R;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page of a home carousel image. Its address comes from Api.banner and is shown in a WebView.
 */
public class WebActivity extends BaseAppCompatActivity {
    private String token;
    private WebView web_view;

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("活动");
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        banner();
    }

    @Override
    protected void initView() {
        web_view = get(R.id.web_view);
        // Set in initView, so the settings are in place before success calls loadUrl.
        web_view.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView rather than in a browser.
        web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void success(int code, String result) {
        super.success(code, result);
        if (code == 0) {
            try {
                // getString throws if data or url is missing; the catch only logs it, so the
                // WebView stays blank.
                web_view.loadUrl(new JSONObject(result).getJSONObject("data").getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void banner() {
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("authorization", token);
        headMap.put("Content-Type", "application/json");
        setHead(headMap);
        JSONObject jsonObject = new JSONObject();
        // The body is "{}": the endpoint gets no fields, only the headers set above.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.banner, requestBody);
    }
}
