/*
 * Holds one order's details: the reply code, then data with the receiver, the shop, the order
 * number and time, the amounts and the goods list. Everything is read through getters with no
 * setters. Every amount and count is a String, so callers print them as sent and must parse them
 * for any arithmetic.
 */
package com.example.appdouyan.mine.bean;

import java.util.List;

/**
 * Reply to the order details query: the receiver's address, the shop, the order number and time,
 * the amounts, and the goods in goodslist. Amounts are kept as sent, e.g. "199.00".
 */
public class OrderDetailsBean {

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
         * Spelled goodslist here but goodsList in DaiFuKuanBean, and its element type is a
         * separate class with the same seven fields.
         */
        private List<GoodslistBean> goodslist;
        private String takeOverName;
        private String takeOverIphone;
        /**
         * The address comes in four parts (province, city, area and homeAddress) and no getter
         * joins them, so the caller builds any full address line.
         */
        private String takeOverProvince;
        private String takeOverCity;
        private String takeOverArea;
        private String homeAddress;
        private String shopName;
        private String orderNo;
        /**
         * When the order was placed, as "yyyy-MM-dd HH:mm:ss"; the payment countdown starts
         * from it.
         */
        private String inputTime;
        /**
         * Nothing here relates the three amounts; checking goods "189.00" plus delivery "10.00"
         * against real "199.00" means parsing all three.
         */
        private String realPrice;
        private String deliveryPrice;
        private String goodsSumPrice;

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public String getTakeOverName() {
            return takeOverName;
        }

        public String getTakeOverIphone() {
            return takeOverIphone;
        }

        public String getTakeOverProvince() {
            return takeOverProvince;
        }

        public String getTakeOverCity() {
            return takeOverCity;
        }

        public String getTakeOverArea() {
            return takeOverArea;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public String getShopName() {
            return shopName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        /**
         * Returns the raw text; a countdown has to parse it in the stated pattern, so a value in
         * another pattern fails at that parse, not here.
         */
        public String getInputTime() {
            return inputTime;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public String getDeliveryPrice() {
            return deliveryPrice;
        }

        public String getGoodsSumPrice() {
            return goodsSumPrice;
        }

        public static class GoodslistBean {

            private String goodsIcon;
            private String goodsName;
            private String goodsNumber;
            private String goodsPrice;
            private String goodsSku;
            private String skuColor;
            private String skuSize;

            public String getGoodsIcon() {
                return goodsIcon;
            }

            public String getGoodsName() {
                return goodsName;
            }

            /**
             * A count as a String, for example "3", which the caller parses when it needs a
             * number.
             */
            public String getGoodsNumber() {
                return goodsNumber;
            }

            public String getGoodsPrice() {
                return goodsPrice;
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
