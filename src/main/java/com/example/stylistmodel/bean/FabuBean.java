package com.example.stylistmodel.bean;

/**
 * Reply to publishing a demand or a work, or taking an order: code 0 means done, des is the
 * message.
 */
public class FabuBean {

    private int code;
    private String des;

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
