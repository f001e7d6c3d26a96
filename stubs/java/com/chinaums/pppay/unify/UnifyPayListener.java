// Stand-in for the ChinaUMS payment SDK's UnifyPayListener (com.chinaums.pppay.unify): told the
// result code ("0000" is paid) and its message.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
