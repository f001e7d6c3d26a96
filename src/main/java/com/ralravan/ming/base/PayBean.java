package com.ralravan.ming.base;

import com.google.gson.JsonObject;

/**
 * Reply to the payment submit request. On code 0, data holds the parameters that the UnifyPay
 * plugin takes as payData, under weChat for the WeChat channel and under aliPay for the Alipay
 * channel.
 */
public class PayBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * WeChat app pay parameters, e.g. {"appid", "partnerid", "prepayid", "package",
         * "noncestr", "timestamp", "sign"}.
         */
        private JsonObject weChat;
        /**
         * Alipay parameters, e.g. {"qrCode"}.
         */
        private JsonObject aliPay;

        /**
         * The pay parameters of the chosen channel as JSON object text, ready for payData.
         */
        public String getString(boolean weChat) {
            return (weChat ? this.weChat : aliPay).toString();
        }
    }
}
