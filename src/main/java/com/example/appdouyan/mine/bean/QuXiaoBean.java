package com.example.appdouyan.mine.bean;

/**
 * Reply to cancelling an order: code 0 means done, des is the server's message.
 */
public class QuXiaoBean {

    private int code;
    private String des;

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
