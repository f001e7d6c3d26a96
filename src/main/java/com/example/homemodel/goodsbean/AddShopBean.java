package com.example.homemodel.goodsbean;

/**
 * Reply to adding goods to the cart. Only code is read: 0 means added.
 */
public class AddShopBean {

    private int code;

    public int getCode() {
        return code;
    }
}
