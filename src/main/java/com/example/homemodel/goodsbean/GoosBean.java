/*
 * Reads a goods list at data.rows. Unlike ProductQuery it uses the rows key and goodsSort instead
 * of goodsSale, so the two replies cannot share one class.
 */
package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * Goods search results and shop goods: data.rows. goodsSort is the count shown before "人付款".
 */
public class GoosBean {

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
            private String texture;
            /**
             * The price stays a string as sent, so it is shown without number formatting.
             */
            private String goodsPrice;
            /**
             * An int, so a missing key reads as 0 rather than null.
             */
            private int goodsSort;
            private String goodIcon;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getTexture() {
                return texture;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public int getGoodsSort() {
                return goodsSort;
            }

            public String getGoodIcon() {
                return goodIcon;
            }
        }
    }
}
