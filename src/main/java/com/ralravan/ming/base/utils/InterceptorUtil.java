package com.ralravan.ming.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OkHttp interceptor of every HttpUtils request. When the server answers HTTP 401 (login no
 * longer valid) the registered callback runs on the main thread.
 */
public class InterceptorUtil implements Interceptor {
    private static final InterceptorUtil INSTANCE = new InterceptorUtil();
    private volatile CallBack callBack;

    public interface CallBack {
        void callBack();
    }

    public static InterceptorUtil getInstance() {
        return INSTANCE;
    }

    public void registerCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        final CallBack cb = callBack;
        if (response.code() == 401 && cb != null) {
            new Handler(Looper.getMainLooper()).post(cb::callBack);
        }
        return response;
    }
}
