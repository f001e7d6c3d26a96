// Stand-in for the ChinaUMS payment SDK's UnifyPayRequest (com.chinaums.pppay.unify): the channel
// ("01" WeChat, "02" Alipay) and the order data from the app's server.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
