package com.example.homemodel.goodsbean;

/**
 * Reply to saving a new address: code 0 means saved, des is the message shown either way.
 */
public class AddAdressBean {

    private int code;
    private String des;

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
