/*
 * Read-only holder for the collected goods reply: callers go from data to rows to each row's
 * getters. With no setters, every value stays exactly as the reply gave it.
 */
package com.example.appdouyan.mine.bean;

import java.util.List;

/**
 * Reply to the collected goods query: data.rows, one entry per collected product.
 */
public class CollectionGoodsBean {

    /**
     * Has no initializer, so unless it is assigned, getData returns null.
     */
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
            private String name;
            /**
             * Kept as a String, so any arithmetic on the price needs a parse first.
             */
            private String goodsPrice;
            private String goodIcon;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getGoodIcon() {
                return goodIcon;
            }
        }
    }
}
