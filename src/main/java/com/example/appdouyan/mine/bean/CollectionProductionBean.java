/*
 * Holds the collected works reply as nested data, rows and per-work fields, read through getters.
 * Only the like state and the praise count have setters, so a shown row can be updated in place
 * while every other field stays as received.
 */
package com.example.appdouyan.mine.bean;

import java.util.List;

/**
 * Reply to the collected works query: data.rows, one entry per work.
 */
public class CollectionProductionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String code;
            private String userId;
            private String userName;
            private String iconAddress;
            private String title;
            private String type;
            private int praiseNumber;
            /**
             * A String, so unlike praiseNumber it has no numeric setter and is kept exactly as
             * received.
             */
            private String commentNumber;
            /**
             * 1 when the current user has liked the work; the adapter sets 2 when the like is
             * taken back.
             */
            private int whetherGreat;

            public String getCode() {
                return code;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getIconAddress() {
                return iconAddress;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public int getPraiseNumber() {
                return praiseNumber;
            }

            /**
             * Takes the new total, not a change: to go from 5 to 6 the caller passes 6.
             */
            public void setPraiseNumber(int praiseNumber) {
                this.praiseNumber = praiseNumber;
            }

            public String getCommentNumber() {
                return commentNumber;
            }

            public int getWhetherGreat() {
                return whetherGreat;
            }

            /**
             * No range check is made here; any int is stored as given.
             */
            public void setWhetherGreat(int whetherGreat) {
                this.whetherGreat = whetherGreat;
            }
        }
    }
}
