/*
 * Reply listing designers: data wraps a rows list, and each RowsBean carries two text fields and
 * two int counts. There are no setters, so values come only from parsing; a missing count reads as
 * 0 and a missing text field as null.
 */
package com.example.stylistmodel.bean;

import java.util.List;

/**
 * Designers: data.rows, each with avatar, grade, and the counts of published works and of
 * collections of them.
 */
public class JieDanWangBean {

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

            private String userIcon;
            /**
             * The grade is text, not a number, so it is shown as sent.
             */
            private String grade;
            private int issusOpusNum;
            private int coverCollectedNum;

            public String getUserIcon() {
                return userIcon;
            }

            public String getGrade() {
                return grade;
            }

            public int getIssusOpusNum() {
                return issusOpusNum;
            }

            public int getCoverCollectedNum() {
                return coverCollectedNum;
            }
        }
    }
}
