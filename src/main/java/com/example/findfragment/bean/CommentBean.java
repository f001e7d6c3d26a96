/*
 * Holds a dynamic's comments in two levels: data gives the total rowCount and the comment rows,
 * and each comment carries its own replies in rows. Callers walk getData().getRows() and then each
 * comment's getRows(); nothing has a setter.
 */
package com.example.findfragment.bean;

import java.util.List;

/**
 * Reply to the comment list query of a dynamic: rowCount is the total number of comments, rows
 * the comments, each with its replies in rows.
 */
public class CommentBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Nothing ties this to getRows().size(); the two are separate values from the reply.
         */
        private int rowCount;
        private List<RowsBeanX> rows;

        public int getRowCount() {
            return rowCount;
        }

        public List<RowsBeanX> getRows() {
            return rows;
        }

        /**
         * RowsBeanX is a comment and RowsBean is a reply: both levels use the name rows but hold
         * different element types.
         */
        public static class RowsBeanX {

            private String code;
            private String nickName;
            private String userIcon;
            private String text;
            private String createDate;
            /**
             * No initializer: unless assigned it is null, so check it before looping over replies.
             */
            private List<RowsBean> rows;

            public String getCode() {
                return code;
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

            public String getCreateDate() {
                return createDate;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            /**
             * A reply to the comment.
             */
            public static class RowsBean {

                private String userIcon;
                private String replyUserName;
                /**
                 * A reply records its writer as replyUserName and replyUserCode, but its icon
                 * field is userIcon, without the reply prefix.
                 */
                private String replyUserCode;
                private String replyText;
                private String createDate;

                public String getUserIcon() {
                    return userIcon;
                }

                public String getReplyUserName() {
                    return replyUserName;
                }

                public String getReplyUserCode() {
                    return replyUserCode;
                }

                public String getReplyText() {
                    return replyText;
                }

                public String getCreateDate() {
                    return createDate;
                }
            }
        }
    }
}
