/*
 * Declares the asynchronous HTTP operations a model offers: four verbs that take a string
 * parameter map and four "raw" verbs that take a prepared OkHttp RequestBody. Each call carries a
 * caller-chosen requestCode, which comes back through CallBackListener so that one listener can
 * tell its responses apart.
 */
package com.ralravan.ming.base.mvp.model;

import java.util.Map;

import okhttp3.RequestBody;

public interface BaseModel {
    void get(int requestCode, String url, Map<String, String> params, CallBackListener listener);
    void post(int requestCode, String url, Map<String, String> params, CallBackListener listener);
    void put(int requestCode, String url, Map<String, String> params, CallBackListener listener);
    void delete(int requestCode, String url, Map<String, String> params, CallBackListener listener);
    void postraw(int requestCode, String url, RequestBody body, CallBackListener listener);
    void deleteraw(int requestCode, String url, RequestBody body, CallBackListener listener);
    void getraw(int requestCode, String url, RequestBody body, CallBackListener listener);
    void putraw(int requestCode, String url, RequestBody body, CallBackListener listener);

    /**
     * BaseModelIml calls success with the raw response text when it was built without a class,
     * successBean with the Gson-parsed object when it was built with one, and fail with the
     * message HttpUtils reports.
     */
    interface CallBackListener<T> {
        void success(int requestCode, String result);
        void successBean(int requestCode, T result);
        void fail(int requestCode, String message);
    }
}
