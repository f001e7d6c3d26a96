/*
 * Holds the followed users reply as data and followUserList, where each entry gives only a
 * nickname and an avatar address, read through getters.
 */
package com.example.appdouyan.mine.bean;

import java.util.List;

/**
 * Reply to the followed users query: data.followUserList, one entry per followed user.
 */
public class UserIdBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * No initializer: unless assigned it stays null, so a missing list reads differently from
         * an empty one.
         */
        private List<FollowUserListBean> followUserList;

        public List<FollowUserListBean> getFollowUserList() {
            return followUserList;
        }

        public static class FollowUserListBean {

            private String nickName;
            private String iconAddress;

            public String getNickName() {
                return nickName;
            }

            public String getIconAddress() {
                return iconAddress;
            }
        }
    }
}
