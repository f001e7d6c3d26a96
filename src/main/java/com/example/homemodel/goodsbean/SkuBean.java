/*
 * Each entry of data.skuList pairs one size with the colour that was asked for, so the size list
 * can be built straight from this reply. Stock and both prices are kept as strings, exactly as
 * sent.
 */
package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * SKUs of one goods colour: data.skuList, one per size. skuStock is a number in a string, which
 * the size list parses.
 */
public class SkuBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<SkuListBean> skuList;

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public static class SkuListBean {

            private String skuCode;
            private String skuSize;
            private String skuColor;
            private String skuPicture;
            /**
             * Held as text, for example "5"; any conversion into a number happens in the size
             * list, not here.
             */
            private String skuStock;
            private String goodsPrice;
            private String promotionPrice;

            public String getSkuCode() {
                return skuCode;
            }

            public String getSkuSize() {
                return skuSize;
            }

            public String getSkuColor() {
                return skuColor;
            }

            public String getSkuPicture() {
                return skuPicture;
            }

            public String getSkuStock() {
                return skuStock;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getPromotionPrice() {
                return promotionPrice;
            }
        }
    }
}
