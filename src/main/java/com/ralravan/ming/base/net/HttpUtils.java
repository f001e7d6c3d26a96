package com.ralravan.ming.base.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.InterceptorUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * One request over HttpService. A request method (get, postraw, upload, ...) prepares the call;
 * result(listener) sends it. The call runs on an io thread and the listener is called on the main
 * thread.
 *
 * The server is the system property "app.base.url" (for example http://127.0.0.1:8080), or
 * Api.BASE_URL when it is not set; Api's paths ("/user/login") are appended to it.
 */
public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(InterceptorUtil.getInstance())
            .build();

    private final String baseUrl;
    private final HttpService service;
    private Context context;
    private boolean showLoading;
    private Map<String, String> head = new HashMap<>();
    private Observable<ResponseBody> observable;

    public HttpUtils() {
        String base = System.getProperty("app.base.url", Api.BASE_URL);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        baseUrl = base;
        service = new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .client(CLIENT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpService.class);
    }

    /** Context of the loading dialog; an Activity. */
    public HttpUtils setContext(Context context) {
        this.context = context;
        return this;
    }

    /** When true, a loading dialog is shown from the moment the request is sent until its reply. */
    public HttpUtils isShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    /**
     * Has no effect: only GET replies can come from an HTTP cache, and every request made with it
     * true is a POST or DELETE, so no cache is set up.
     */
    public HttpUtils isReadCache(boolean readCache) {
        return this;
    }

    /** Headers of the request; null means none. */
    public HttpUtils setHead(Map<String, String> head) {
        this.head = head == null ? new HashMap<String, String>() : head;
        return this;
    }

    public HttpUtils get(String url, Map<String, String> params) {
        observable = service.get(url(url), head, params);
        return this;
    }

    public HttpUtils post(String url, Map<String, String> params) {
        observable = service.post(url(url), head, params);
        return this;
    }

    public HttpUtils put(String url, Map<String, String> params) {
        observable = service.put(url(url), head, params);
        return this;
    }

    public HttpUtils delete(String url, Map<String, String> params) {
        observable = service.delete(url(url), head, params);
        return this;
    }

    public HttpUtils getraw(String url, RequestBody body) {
        observable = service.getraw(url(url), head, body);
        return this;
    }

    public HttpUtils postraw(String url, RequestBody body) {
        observable = service.postraw(url(url), head, body);
        return this;
    }

    public HttpUtils putraw(String url, RequestBody body) {
        observable = service.putraw(url(url), head, body);
        return this;
    }

    public HttpUtils deleteraw(String url, RequestBody body) {
        observable = service.deleteraw(url(url), head, body);
        return this;
    }

    /** Posts the file as multipart/form-data, in the part called name. */
    public HttpUtils upload(String url, String name, File file) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        observable = service.uploadPic(url(url), body);
        return this;
    }

    /**
     * Sends the prepared request and hands its reply text (or the error message) to listener on
     * the main thread. Without a prepared request nothing is sent.
     */
    public void result(final HttpListener listener) {
        if (observable == null) {
            return;
        }
        final ProgressDialog dialog = showLoading ? new ProgressDialog(context) : null;
        if (dialog != null) {
            dialog.setMessage("加载中...");
            dialog.show();
        }
        observable.map(ResponseBody::string)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        dismiss(dialog);
                        listener.success(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss(dialog);
                        listener.fail(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private String url(String path) {
        return baseUrl + path;
    }

    public interface HttpListener {
        void success(String result);

        void fail(String message);
    }
}
