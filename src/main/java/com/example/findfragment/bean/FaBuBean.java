package com.example.findfragment.bean;

/**
 * Reply that reports a result and a message (publish, like, report, comment): code 0 means
 * success, des is the server's text.
 */
public class FaBuBean {

    private int code;
    private String des;

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
