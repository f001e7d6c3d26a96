/*
 * Holds the collected dynamics reply as data, rows and per-dynamic fields, read through getters.
 * collectionNum is the only field with a setter, so its count can be rewritten on the row in
 * place, while isCollection stays read-only here.
 */
package com.example.appdouyan.mine.bean;

import java.util.List;

/**
 * Reply to the collected dynamics query: data.rows, one entry per dynamic. Counts are strings
 * because the adapter parses and rewrites them as text.
 */
public class FindMineAdapterBean {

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
            private String userCode;
            /**
             * Named userName here but nickName in DynamicQueryBean.RowsBean, so code that handles
             * both row types must map the field.
             */
            private String userName;
            private String userIcon;
            private String pics;
            private String text;
            private String type;
            private String createDate;
            private String commentNum;
            private String collectionNum;
            /**
             * "1" when the current user has liked the dynamic.
             */
            private String isCollection;

            public String getCode() {
                return code;
            }

            public String getUserCode() {
                return userCode;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public String getPics() {
                return pics;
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

            public String getCommentNum() {
                return commentNum;
            }

            public String getCollectionNum() {
                return collectionNum;
            }

            /**
             * Takes the full new text: to go from "12" to "13" the caller parses the old value,
             * adds one and passes "13".
             */
            public void setCollectionNum(String collectionNum) {
                this.collectionNum = collectionNum;
            }

            /**
             * A String here but an Integer in DynamicQueryBean.RowsBean, so compare it with
             * "1".equals(...), which also copes with null.
             */
            public String getIsCollection() {
                return isCollection;
            }
        }
    }
}
