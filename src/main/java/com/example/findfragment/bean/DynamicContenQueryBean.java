/*
 * Holds one dynamic for the detail page: data gives the author's name and icon, the type, date,
 * text and pictures, read through getters only.
 */
package com.example.findfragment.bean;

/**
 * Reply to the single dynamic query shown on the detail page.
 */
public class DynamicContenQueryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickName;
        private String userIcon;
        private String type;
        private String createDate;
        private String text;
        /**
         * Picture addresses joined with ";".
         */
        private String pics;

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getType() {
            return type;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getText() {
            return text;
        }

        /**
         * Returns the joined String as is; splitting on ";" is left to the caller, so
         * "a.jpg;b.jpg" gives two addresses.
         */
        public String getPics() {
            return pics;
        }
    }
}
