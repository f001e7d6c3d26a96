package com.example.appdouyan.mine.bean;

/**
 * Reply to the login request. code 0 means the user is logged in; data then holds the session
 * token (authorization) and the user's profile, which the login screen stores.
 */
public class LoginBean {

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

        private String authorization;
        /**
         * The user's own code (user number), not a verification code.
         */
        private String code;
        private String nickName;
        private String iconAddress;
        private String introduction;
        private String sex;
        private String birthday;

        public String getAuthorization() {
            return authorization;
        }

        public String getCode() {
            return code;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIconAddress() {
            return iconAddress;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
