/*
 * One reply shape serves the demand queries: a top-level int code beside data, and data wrapping
 * one list of DemandListBean rows. Each row mixes text fields (code, title, type, price, image
 * addresses) with two int counters. A screen reads getData().getDemandList() and binds each row
 * through its getters. There are no setters, so rows come only from parsing.
 */
package com.example.stylistmodel.bean;

import java.util.List;

/**
 * Demands (published, taken, or open to take): data.demandList. dateNum is how many days ago,
 * applyNum how many designers applied, code identifies the demand.
 */
public class ChaXunXuQiuBean {

    /**
     * Top-level result as an int; it is a different field from each row's String code, which names
     * a demand rather than a result.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply omits demandList, so a caller looping over it must check for that
         * first.
         */
        private List<DemandListBean> demandList;

        public List<DemandListBean> getDemandList() {
            return demandList;
        }

        public static class DemandListBean {

            private String code;
            private String title;
            private String type;
            private String brandName;
            private String userName;
            /**
             * The price stays text, so it is shown exactly as the server sent it.
             */
            private String price;
            /**
             * An int, so a missing key reads as 0, the same value as zero days ago.
             */
            private int dateNum;
            private int applyNum;
            private String demandIcon;
            private String logoAddress;

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getUserName() {
                return userName;
            }

            public String getPrice() {
                return price;
            }

            public int getDateNum() {
                return dateNum;
            }

            public int getApplyNum() {
                return applyNum;
            }

            public String getDemandIcon() {
                return demandIcon;
            }

            public String getLogoAddress() {
                return logoAddress;
            }
        }
    }
}
