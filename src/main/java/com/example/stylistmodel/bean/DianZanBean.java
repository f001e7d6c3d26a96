package com.example.stylistmodel.bean;

/**
 * Reply to liking or unliking a work: code 0 means done.
 */
public class DianZanBean {

    private int code;

    public int getCode() {
        return code;
    }
}
