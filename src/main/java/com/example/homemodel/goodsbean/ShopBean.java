/*
 * Holds one shop reply: an int status code, a des string and a single DataBean. The DataBean
 * carries the shop's name, icon, code, a collection flag, a collection count and a sales count.
 * Numeric fields default to 0 when never set.
 */
package com.example.homemodel.goodsbean;

public class ShopBean {

    /**
     * The outer code is an int, while DataBean's code is a String; they are separate values.
     */
    private int code;
    private String des;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String shopIcon;
        private String code;
        /**
         * Kept as an int rather than a boolean, so any flag value the source sends is kept as it
         * is.
         */
        private int isCollection;
        /**
         * Missing counts read as 0 through Java's default for int.
         */
        private int collectionCount;
        private int salesCount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public void setShopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public int getSalesCount() {
            return salesCount;
        }

        public void setSalesCount(int salesCount) {
            this.salesCount = salesCount;
        }
    }
}
