package com.example.appdouyan.mine.bean;

/**
 * Reply to the user info query: the profile shown on the mine and personal data screens.
 */
public class InfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickName;
        private String introduction;
        private String birthday;
        private String iconAddress;
        private int sex;

        public String getNickName() {
            return nickName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getIconAddress() {
            return iconAddress;
        }

        /** 0 保密, 1 男, 2 女. */
        public int getSex() {
            return sex;
        }
    }
}
