/*
 * Holds the order list reply in three levels: the reply with its code, data with orderList, and
 * each order with its goods. Callers read getCode first, then walk getData().getOrderList() and
 * each order's getGoodsList(); none of the levels has a setter. Prices and counts arrive as
 * Strings, while status is an int, so the status codes can be compared directly.
 */
package com.example.appdouyan.mine.bean;

import java.util.List;

/**
 * Reply to the order list query, used by every order tab: data.orderList holds one entry per
 * order, each with its goods in goodsList. Amounts and counts are kept as sent.
 */
public class DaiFuKuanBean {

    /**
     * An int with no initializer: if never set it reads 0, the same value as the success code.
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

        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public static class OrderListBean {

            private String shopName;
            private String deliveryPrice;
            private String goodsSumPrice;
            private String realPrice;
            private String sumNumber;
            /**
             * 10 awaiting payment, 20 awaiting shipment, 30 awaiting receipt, 40 done,
             * 50 cancelled.
             */
            private int status;
            /**
             * A String, so long values or leading zeros survive unchanged.
             */
            private String orderNo;
            /**
             * "yyyy-MM-dd HH:mm:ss"; the payment countdown starts from it.
             */
            private String createTime;
            /**
             * No initializer: unless assigned it is null, not an empty list, so check it before
             * looping.
             */
            private List<GoodsListBean> goodsList;

            public String getShopName() {
                return shopName;
            }

            public String getDeliveryPrice() {
                return deliveryPrice;
            }

            public String getGoodsSumPrice() {
                return goodsSumPrice;
            }

            public String getRealPrice() {
                return realPrice;
            }

            public String getSumNumber() {
                return sumNumber;
            }

            /**
             * Returns the raw int with no mapping or check, so values other than the listed five
             * pass through.
             */
            public int getStatus() {
                return status;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            /**
             * Carries the same seven fields as OrderDetailsBean.DataBean.GoodslistBean, all
             * Strings, but the two types are unrelated, so code that shows both must read each one
             * separately.
             */
            public static class GoodsListBean {

                private String goodsIcon;
                private String goodsName;
                private String goodsPrice;
                /**
                 * A count as a String: a line total needs both values parsed first, so "2" and
                 * "99.50" give 199.00.
                 */
                private String goodsNumber;
                private String goodsSku;
                private String skuColor;
                private String skuSize;

                public String getGoodsIcon() {
                    return goodsIcon;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsPrice() {
                    return goodsPrice;
                }

                public String getGoodsNumber() {
                    return goodsNumber;
                }

                public String getGoodsSku() {
                    return goodsSku;
                }

                public String getSkuColor() {
                    return skuColor;
                }

                public String getSkuSize() {
                    return skuSize;
                }
            }
        }
    }
}
