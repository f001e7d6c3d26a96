package com.example.findfragment.bean;

/**
 * Reply to another user's home page query: the user's name and avatar, and whether the current
 * user follows them (isFollow 0 means followed).
 */
public class UserIdBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickName;
        private String iconAddress;
        private int isFollow;

        public String getNickName() {
            return nickName;
        }

        public String getIconAddress() {
            return iconAddress;
        }

        public int getIsFollow() {
            return isFollow;
        }
    }
}
