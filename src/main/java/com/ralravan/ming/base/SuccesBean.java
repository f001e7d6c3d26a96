package com.ralravan.ming.base;

/**
 * Reply that reports a result and a message: code 0 means success, des is the server's text.
 */
public class SuccesBean {

    private int code;
    private String des;

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
