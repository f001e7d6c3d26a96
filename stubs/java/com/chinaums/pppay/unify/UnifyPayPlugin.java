// Stand-in for the ChinaUMS payment SDK's UnifyPayPlugin (com.chinaums.pppay.unify). Payment is
// billing: this stand-in takes no money and never reports success. Every request, and every
// WeChat response handed to it, is answered with the not-paid code NOT_PAID.
package com.chinaums.pppay.unify;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class UnifyPayPlugin {

    /** Takes the responses that the app's WXEntryActivity gets from WeChat. */
    public interface WXListener {
        void onResponse(Context context, BaseResp resp);
    }

    public static final String NOT_PAID = "1000";
    public static final String NOT_PAID_INFO = "未支付";

    private static UnifyPayPlugin instance;

    private UnifyPayListener listener;

    private final WXListener wxListener = (context, resp) -> notPaid();

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    /** Takes the WeChat app id that a WeChat ("01") request needs; nothing is paid here. */
    public void initialize(String appId) {
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        notPaid();
    }

    public WXListener getWXListener() {
        return wxListener;
    }

    private void notPaid() {
        if (listener != null) {
            listener.onResult(NOT_PAID, NOT_PAID_INFO);
        }
    }
}
