/*
 * Reply of designers' works: code and des report the result, and data wraps opusList, one
 * OpusListBean per work. Most fields are read-only, but praiseNumber and whetherGreat have
 * setters. A screen can therefore flip the like state and adjust the count in the bean itself
 * after a like reply, without fetching the list again. The row then reads the changed values from
 * the same object.
 */
package com.example.stylistmodel.bean;

import java.util.List;

/**
 * Designers' works: data.opusList. whetherGreat is 1 when the user liked the work; the like
 * button changes it and praiseNumber on the spot.
 */
public class ProductionListBean {

    /**
     * Result code of the request; des carries the server's message beside it.
     */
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

        private List<OpusListBean> opusList;

        public List<OpusListBean> getOpusList() {
            return opusList;
        }

        public static class OpusListBean {

            private String code;
            private String userId;
            private String userName;
            private String title;
            private String text;
            private String type;
            private String iconAddress;
            private String inputTime;
            /**
             * An int so the count can move by one: a work with 12 likes shows 13 after a like and
             * 12 again after unliking.
             */
            private int praiseNumber;
            /**
             * Unlike praiseNumber, this is text and has no setter, so it is only shown and never
             * changed here.
             */
            private String commentNumber;
            /**
             * A missing key leaves it 0, which differs from the liked value 1.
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

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public String getType() {
                return type;
            }

            public String getIconAddress() {
                return iconAddress;
            }

            public String getInputTime() {
                return inputTime;
            }

            public int getPraiseNumber() {
                return praiseNumber;
            }

            /**
             * Changes only this object; nothing is sent to the server from here.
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
             * Change this together with setPraiseNumber so the flag and the count stay in step:
             * set 1 and add one on a like, clear it and subtract one on an unlike.
             */
            public void setWhetherGreat(int whetherGreat) {
                this.whetherGreat = whetherGreat;
            }
        }
    }
}
