package com.example.stylistmodel.bean;

/**
 * Contact of a demand's publisher: data.iphone is the phone number.
 */
public class LianXiRenBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String iphone;

        public String getIphone() {
            return iphone;
        }
    }
}
