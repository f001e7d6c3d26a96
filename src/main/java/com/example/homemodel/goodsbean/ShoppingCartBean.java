package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * Reply to the cart query: data.rows holds one entry per shop, each with its goods in rows.
 * AddShopActivity hands data on to the order screen as Gson text, which is read back there as
 * com.ralravan.ming.base.bean.RowsFatBean, so the field names of both must stay the same.
 */
public class ShoppingCartBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBeanX> rows;

        public List<RowsBeanX> getRows() {
            return rows;
        }

        public static class RowsBeanX {

            private String shopName;
            /**
             * Not read here; carried to the order screen, which sends it as shopNo.
             */
            private String shopCode;
            /**
             * Not in the reply; set on the client when the shop's box is ticked.
             */
            private boolean checked;
            private List<RowsBean> rows;

            public String getShopName() {
                return shopName;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {

                private String goodsName;
                private String goodsIcon;
                private String goodsSku;
                /**
                 * Price and count are strings that the cart parses as numbers, e.g. "12.50" and
                 * "2".
                 */
                private String promotePrice;
                private String goodsNumber;
                /**
                 * Not in the reply; set on the client when the item's box is ticked.
                 */
                private boolean checked;
                /**
                 * Not read here; carried to the order screen, which sends them with the order.
                 */
                private String goodsCode;
                private String goodsSkuId;
                private String goodsPrice;

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsIcon() {
                    return goodsIcon;
                }

                public String getGoodsSku() {
                    return goodsSku;
                }

                public String getPromotePrice() {
                    return promotePrice;
                }

                public String getGoodsNumber() {
                    return goodsNumber;
                }

                public void setGoodsNumber(String goodsNumber) {
                    this.goodsNumber = goodsNumber;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
