package com.ralravan.ming.base.bean;

import java.util.List;

/**
 * The cart as handed to the order screen: Gson text of
 * com.example.homemodel.goodsbean.ShoppingCartBean.DataBean read back here, so the field names
 * are the same as there. checked tells which shops and goods the user picked.
 */
public class RowsFatBean {

    private List<RowsBeanX> rows;

    public List<RowsBeanX> getRows() {
        return rows;
    }

    public static class RowsBeanX {

        private String shopName;
        private String shopCode;
        private boolean checked;
        private List<RowsBean> rows;

        public String getShopName() {
            return shopName;
        }

        public String getShopCode() {
            return shopCode;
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
            private String goodsSkuId;
            private String goodsCode;
            /**
             * Count and price are strings that the order screen parses as numbers.
             */
            private String goodsNumber;
            private String promotePrice;
            private String goodsPrice;
            private boolean checked;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsIcon() {
                return goodsIcon;
            }

            public String getGoodsSku() {
                return goodsSku;
            }

            public String getGoodsSkuId() {
                return goodsSkuId;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public String getGoodsNumber() {
                return goodsNumber;
            }

            public String getPromotePrice() {
                return promotePrice;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public boolean isChecked() {
                return checked;
            }
        }
    }
}
