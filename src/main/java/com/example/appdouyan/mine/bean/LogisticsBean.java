package com.example.appdouyan.mine.bean;

import java.util.List;

/**
 * Reply to the logistics query: the carrier's name, the tracking number and the trace steps.
 */
public class LogisticsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String number;
        private List<RowsBean> rows;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One trace step. TraceAdapter draws type 0 as the latest step, in a highlight colour.
         */
        public static class RowsBean {

            private int type;
            private String text;
            private String time;

            public int getType() {
                return type;
            }

            public String getText() {
                return text;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
