/*
 * Parses the shop list at data.rows. Each shop carries a nested list of picture entries, and each
 * entry holds one address string. radio is kept as text, so it is shown exactly as sent.
 */
package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * Shop list: data.rows, each shop with its icon, name, good-rating percentage (radio) and a few
 * goods pictures.
 */
public class StoreBean {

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

            private String shopCode;
            private String name;
            private String shopIcon;
            private String radio;
            /**
             * Null when a shop has no pics key. The number of pictures is whatever the reply
             * sends, not a number fixed here.
             */
            private List<PicsBean> pics;

            public String getShopCode() {
                return shopCode;
            }

            public String getName() {
                return name;
            }

            public String getShopIcon() {
                return shopIcon;
            }

            public String getRadio() {
                return radio;
            }

            public List<PicsBean> getPics() {
                return pics;
            }

            public static class PicsBean {

                private String address;

                public String getAddress() {
                    return address;
                }
            }
        }
    }
}
