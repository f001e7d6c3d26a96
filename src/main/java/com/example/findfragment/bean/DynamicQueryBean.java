/*
 * Holds the dynamics list reply: code, then data.rows with one entry per dynamic, read through
 * getters. collectionNum has the only setter, so that count can be rewritten on the row in place
 * while the rest stays as received.
 */
package com.example.findfragment.bean;

import java.util.List;

/**
 * Reply to the dynamics list query: data.rows, one entry per dynamic. Counts are strings because
 * the adapter parses and rewrites them as text.
 */
public class DynamicQueryBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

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
            private String userCode;
            /**
             * Named nickName here but userName in FindMineAdapterBean.RowsBean, so shared code
             * must map the field.
             */
            private String nickName;
            private String userIcon;
            private String text;
            private String type;
            private String createDate;
            /**
             * Picture addresses joined with ";".
             */
            private String pics;
            /**
             * commentNum has no setter, so collectionNum is the only count that can change after
             * the reply is read.
             */
            private String commentNum;
            private String collectionNum;
            /**
             * Boxed, as the adapter compares it with equals(0).
             */
            private Integer isCollection;

            public String getCode() {
                return code;
            }

            public String getUserCode() {
                return userCode;
            }

            public String getNickName() {
                return nickName;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public String getText() {
                return text;
            }

            public String getType() {
                return type;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getPics() {
                return pics;
            }

            public String getCommentNum() {
                return commentNum;
            }

            public String getCollectionNum() {
                return collectionNum;
            }

            /**
             * Takes the whole new text with no parsing here: from "7", adding one, the caller
             * passes "8".
             */
            public void setCollectionNum(String collectionNum) {
                this.collectionNum = collectionNum;
            }

            /**
             * Returns null if never assigned, and calling equals on a null Integer throws, so a
             * null check comes first.
             */
            public Integer getIsCollection() {
                return isCollection;
            }
        }
    }
}
