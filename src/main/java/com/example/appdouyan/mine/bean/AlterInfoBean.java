package com.example.appdouyan.mine.bean;

/**
 * Reply that only reports a result: code 0 means success.
 */
public class AlterInfoBean {

    private int code;

    public int getCode() {
        return code;
    }
}
