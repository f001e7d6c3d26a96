package com.example.homemodel.goodsbean;

/**
 * Reply to changing or deleting an address: code 0 means done, des is the message shown.
 */
public class XiuGaiDizhiBean {

    private int code;
    private String des;

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
