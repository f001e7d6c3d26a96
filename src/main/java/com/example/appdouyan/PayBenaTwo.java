package com.example.appdouyan;

/**
 * Reply to the payment result query: on code 0, data is true when the order has been paid.
 */
public class PayBenaTwo {

    private int code;
    private boolean data;

    public int getCode() {
        return code;
    }

    public boolean isData() {
        return data;
    }
}
