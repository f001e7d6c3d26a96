/*
 * Declares the request methods a presenter exposes, mirroring BaseModel's eight verbs without a
 * listener argument, since the presenter receives the results itself and passes them to its view.
 */
package com.ralravan.ming.base.mvp.presenter;

import java.util.Map;

import okhttp3.RequestBody;

public interface BasePresenter {
    void get(int requestCode, String url, Map<String, String> params);
    void post(int requestCode, String url, Map<String, String> params);
    void put(int requestCode, String url, Map<String, String> params);
    void delete(int requestCode, String url, Map<String, String> params);
    /**
     * The raw variants take a prepared OkHttp RequestBody in place of a parameter map.
     */
    void postraw(int requestCode, String url, RequestBody body);
    void deleteraw(int requestCode, String url, RequestBody body);
    void getraw(int requestCode, String url, RequestBody body);
    void putraw(int requestCode, String url, RequestBody body);
}
