package com.example.appdouyan.mine.bean;

/**
 * Reply to the verification code request: data.code is the code that was sent by SMS.
 */
public class GetCodeBean {

    private int code;
    private String des;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String code;

        public String getCode() {
            return code;
        }
    }
}
