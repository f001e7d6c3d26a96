/*
 * Implements BaseModel on top of HttpUtils. Each public verb maps to a numeric type code and a
 * private doHttp* method. That method builds a fresh HttpUtils, copies in this model's context,
 * loading and cache flags and headers, issues the request and registers a result listener. A
 * response is passed on as raw text when no class was given at construction, or parsed with Gson
 * into that class otherwise. Only postraw without a class reads the JSON envelope's code and des
 * fields to show toasts and drive the re-login event. The setters take effect only for requests
 * made after they are called, because their values are read when each request is built.
 */
package com.ralravan.ming.base.mvp.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralravan.ming.base.net.HttpUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseModelIml implements BaseModel {
    /**
     * Target type for Gson parsing; when null, responses reach the listener as plain strings
     * through success instead of successBean.
     */
    private Class cls;
    /**
     * Latch for the re-login event, shared by all models. The first re-login code clears it, and
     * only a postraw response with code 0 sets it again.
     */
    private static Boolean canPostReLogin = true;
    /**
     * setHead stores the caller's map itself rather than a copy, so later changes to that map show
     * up in requests made afterwards.
     */
    private Map<String, String> headMap = new HashMap<>();
    /**
     * Both flags default to false until isReadCache or isShowLoading is called.
     */
    private boolean isReadCache;
    private boolean isShowLoading;

    public BaseModelIml(Class cls) {
        this.cls = cls;
    }

    /**
     * Null until setContext is called; every HttpUtils and every toast in doHttpPostraw receives
     * whatever value is held at that moment.
     */
    private Context mContext;

    @Override
    public void get(int requestCode, String url, Map<String, String> params, final CallBackListener listener) {
        // Type codes 0 to 3 select the verb inside doHttp; the raw verbs use codes 4 to 7, each
        // handled by its own method.
        doHttp(0, requestCode, url, params, listener);
    }

    @Override
    public void post(int requestCode, String url, Map<String, String> params, final CallBackListener listener) {
        doHttp(1, requestCode, url, params, listener);
    }

    @Override
    public void put(int requestCode, String url, Map<String, String> params, CallBackListener listener) {
        doHttp(2, requestCode, url, params, listener);
    }

    @Override
    public void delete(int requestCode, String url, Map<String, String> params, CallBackListener listener) {
        doHttp(3, requestCode, url, params, listener);
    }

    @Override
    public void postraw(int requestCode, String url, RequestBody body, CallBackListener listener) {
        doHttpPostraw(4, requestCode, url, body, listener);
    }

    @Override
    public void deleteraw(int requestCode, String url, RequestBody body, CallBackListener listener) {
        doHttpDeleteraw(5, requestCode, url, body, listener);
    }

    @Override
    public void getraw(int requestCode, String url, RequestBody body, CallBackListener listener) {
        doHttpGetraw(6, requestCode, url, body, listener);
    }

    @Override
    public void putraw(int requestCode, String url, RequestBody body, CallBackListener listener) {
        doHttpPutraw(7, requestCode, url, body, listener);
    }

    /**
     * Shared by the four map-based verbs. Each call gets its own HttpUtils, so concurrent requests
     * from one model do not share transport state, only this model's fields.
     */
    private void doHttp(int type, final int requestCode, String url, Map<String, String> params, final CallBackListener listener) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setContext(mContext);
        httpUtils.isShowLoading(isShowLoading);
        httpUtils.isReadCache(isReadCache);
        httpUtils.setHead(headMap);
        if (type == 0){
            httpUtils.get(url, params);
        }else if (type == 1){
            httpUtils.post(url, params);
        }else if (type == 2){
            httpUtils.put(url, params);
        }else if (type == 3){
            httpUtils.delete(url, params);
        }
        // The anonymous listener captures requestCode and listener, which is why both parameters
        // are final.
        httpUtils.result(new HttpUtils.HttpListener() {
            @Override
            public void success(String result) {
                // The branch is fixed per model by the constructor argument, so a model only ever
                // calls one of success or successBean on its listener.
                if (cls == null) {
                    listener.success(requestCode, result);
                }else {
                    Gson gson = new Gson();
                    Object bean = gson.fromJson(result, cls);
                    listener.successBean(requestCode, bean);
                }
            }

            @Override
            public void fail(String message) {
                listener.fail(requestCode, message);
            }
        });
    }

    /**
     * Same flow as doHttp for a raw body; the type check lets through only code 5, the value
     * deleteraw passes.
     */
    private void doHttpDeleteraw(int type, final int requestCode, String url, RequestBody body, final CallBackListener listener) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setContext(mContext);
        httpUtils.isShowLoading(isShowLoading);
        httpUtils.isReadCache(isReadCache);
        httpUtils.setHead(headMap);
        if (type == 5){
            httpUtils.deleteraw(url, body);
        }
        httpUtils.result(new HttpUtils.HttpListener() {
            @Override
            public void success(String result) {
                if (cls == null) {
                    listener.success(requestCode, result);
                }else {
                    Gson gson = new Gson();
                    Object bean = gson.fromJson(result, cls);
                    listener.successBean(requestCode, bean);
                }
            }

            @Override
            public void fail(String message) {
                listener.fail(requestCode, message);
            }
        });
    }

    /**
     * Same flow as doHttp for a raw body; only code 6, the value getraw passes, issues the
     * request.
     */
    private void doHttpGetraw(int type, final int requestCode, String url, RequestBody body, final CallBackListener listener) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setContext(mContext);
        httpUtils.isShowLoading(isShowLoading);
        httpUtils.isReadCache(isReadCache);
        httpUtils.setHead(headMap);
        if (type == 6){
            httpUtils.getraw(url, body);
        }
        httpUtils.result(new HttpUtils.HttpListener() {
            @Override
            public void success(String result) {
                if (cls == null) {
                    listener.success(requestCode, result);
                }else {
                    Gson gson = new Gson();
                    Object bean = gson.fromJson(result, cls);
                    listener.successBean(requestCode, bean);
                }
            }

            @Override
            public void fail(String message) {
                listener.fail(requestCode, message);
            }
        });
    }

    /**
     * Same flow as doHttp for a raw body; only code 7, the value putraw passes, issues the
     * request.
     */
    private void doHttpPutraw(int type, final int requestCode, String url, RequestBody body, final CallBackListener listener) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setContext(mContext);
        httpUtils.isShowLoading(isShowLoading);
        httpUtils.isReadCache(isReadCache);
        httpUtils.setHead(headMap);
        if (type == 7){
            httpUtils.putraw(url, body);
        }
        httpUtils.result(new HttpUtils.HttpListener() {
            @Override
            public void success(String result) {
                if (cls == null) {
                    listener.success(requestCode, result);
                }else {
                    Gson gson = new Gson();
                    Object bean = gson.fromJson(result, cls);
                    listener.successBean(requestCode, bean);
                }
            }

            @Override
            public void fail(String message) {
                listener.fail(requestCode, message);
            }
        });
    }

    /**
     * Unlike the other request paths, this one inspects the response envelope when no class is
     * set, before deciding whether the caller hears about it at all.
     */
    private void doHttpPostraw(int type, final int requestCode, String url, RequestBody body, final CallBackListener listener) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.setContext(mContext);
        httpUtils.isShowLoading(isShowLoading);
        httpUtils.isReadCache(isReadCache);
        httpUtils.setHead(headMap);
        if (type == 4){
            httpUtils.postraw(url, body);
        }
        httpUtils.result(new HttpUtils.HttpListener() {
            @Override
            public void success(String result) {
                Log.e("datadd", result);
                if (cls == null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Example: a first response with code -1003 clears the latch, posts the
                        // event and returns, so the listener is not called. A second -1003 arrives
                        // while the latch is still clear and falls through to listener.success. A
                        // later response with code 0 sets the latch again.
                        if (object.getInt("code") != 0) {
                            Toast.makeText(mContext,object.getString("des"),Toast.LENGTH_SHORT).show();
                            Log.e("codewee", "" + object.getInt("code"));
                            // isReLoginCode marks -1001 to -1005 as re-login codes.
                            if (isReLoginCode(object.getInt("code"))) {
                                // only the first expired-login response triggers a re-login event
                                if (canPostReLogin) {
                                    canPostReLogin = false;
                                    // Subscribers receive this String as the event payload, so
                                    // they must subscribe to String events to see it.
                                    EventBus.getDefault().post("重新登录");
                                    return;
                                }
                            } else {
                                String des = object.getString("des");
                                if (!TextUtils.isEmpty(des)) {
                                    Toast.makeText(mContext, "" + des, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // A successful response re-arms the latch, so the next expired-login
                            // code can post the event again.
                            canPostReLogin = true;
                        }

                        // Reached for code 0, for non-re-login codes, and for re-login codes while
                        // the latch is already cleared; the caller still receives the full raw
                        // body.
                        listener.success(requestCode, result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Not the JSON expected (no code, or no des with a non-zero code): the
                        // caller is told of the failure.
                        listener.fail(requestCode, e.getMessage());
                    }

                }else {
                    // With a target class set, no envelope check, toast or re-login handling
                    // happens; the whole body is parsed as that class.
                    Gson gson = new Gson();
                    Object bean = gson.fromJson(result, cls);
                    listener.successBean(requestCode, bean);
                }
            }

            @Override
            public void fail(String message) {
                listener.fail(requestCode, message);
            }
        });
    }

    /**
     * Like the other setters, this only affects requests issued after it is called.
     */
    public void isShowLoading(boolean isShowLoading){
        this.isShowLoading = isShowLoading;
    }

    public void isReadCache(boolean isReadCache){
        this.isReadCache = isReadCache;
    }

    public void setHead(Map<String, String> head){
        this.headMap = head;
    }

    /**
     * Used for the toasts in doHttpPostraw and handed to every HttpUtils, so set it before issuing
     * requests.
     */
    public void setContext(Context context){
        this.mContext = context;
    }

    /**
     * Any code outside -1001 to -1005, including 0 and all positive codes, returns false.
     */
    private boolean isReLoginCode(int code) {
        switch (code) {
            case -1001:
            case -1002:
            case -1003:
            case -1004:
            case -1005:
                return true;

        }
        return false;
    }
}
