package com.example.stylistmodel.bean;

/**
 * Order progress of a demand: its title, type and apply time (appleTime).
 */
public class XuQiuXqBeanTwo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String type;
        private String appleTime;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getAppleTime() {
            return appleTime;
        }
    }
}
