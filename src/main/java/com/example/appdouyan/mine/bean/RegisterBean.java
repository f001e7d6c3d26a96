package com.example.appdouyan.mine.bean;

/**
 * Reply to the register request. On code 0, data holds the new session token and the user's
 * profile, as in the login reply.
 */
public class RegisterBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String authorization;
        /**
         * The user's own code (user number).
         */
        private String code;
        private String nickName;
        private String iconAddress;
        private String introduction;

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
    }
}
