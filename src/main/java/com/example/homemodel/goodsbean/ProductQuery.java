/*
 * Parses a goods list whose entries sit under data.rowList. HomeShopBean extends this class
 * unchanged, so both read the same shape. No field is set on the client; the getters return
 * exactly what was parsed.
 */
package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * Goods list shown as product cards (recommendations, payment result screens): data.rowList.
 * Prices are kept as sent, e.g. "199.00".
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
            private String texture;
            private String goodsPrice;
            /**
             * Sale count as an int; a missing key reads as 0.
             */
            private int goodsSale;
            private String city;
            /**
             * The key is goodIcon, not goodsIcon; the field name must match the reply's spelling.
             */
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

            public int getGoodsSale() {
                return goodsSale;
            }

            public String getCity() {
                return city;
            }

            public String getGoodIcon() {
                return goodIcon;
            }
        }
    }
}
