package com.example.appdouyan.mine.bean;

import java.util.List;

/**
 * Goods list shown as recommendations under an order: data.rowList. Prices are kept as sent.
 */
public class ProductQuery {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowListBean> rowList;

        public List<RowListBean> getRowList() {
            return rowList;
        }

        public static class RowListBean {

            private String code;
            private String name;
            private String goodsPrice;
            private int goodsSale;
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

            public int getGoodsSale() {
                return goodsSale;
            }

            public String getGoodIcon() {
                return goodIcon;
            }
        }
    }
}
