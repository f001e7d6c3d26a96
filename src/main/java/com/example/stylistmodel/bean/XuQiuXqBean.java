/*
 * Reply with the full details of one demand. data holds the publisher's text fields, three price
 * groups and two lists: fabrics with their shares, and reference pictures. Prices and ratios are
 * strings, shown as sent, while terms are ints and read 0 when the key is missing. There are no
 * setters, so values come only from parsing the reply.
 */
package com.example.stylistmodel.bean;

import java.util.List;

/**
 * Details of a demand: brand, grade and logo of the publisher, colour, style, remark, the prices
 * with their two instalments (price, ratio of the total in percent, term in days) for the object,
 * the material and the design, the fabrics and the reference pictures.
 */
public class XuQiuXqBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String brandName;
        private String designerGrade;
        private String logoAddress;
        private String color;
        private String style;
        private String remark;
        /**
         * Each object instalment has a price, a ratio of the total object price in percent and a
         * term in days. For example, an objectPrice of 1000 split 30 and 70 would carry a first
         * price of 300 with ratio 30 and a second price of 700 with ratio 70.
         */
        private String objectSecondPrice;
        private String objectSecondRatio;
        /**
         * A term is an int count of days; a missing key gives 0.
         */
        private int objectSecondTerm;
        private String objectFristPrice;
        private String objectFristRatio;
        private int objectFristTerm;
        /**
         * The material price stands alone, with no instalment fields, unlike the object and design
         * prices.
         */
        private String materialPrice;
        private String objectPrice;
        /**
         * The design price is split below into two instalments, in the same price, ratio and term
         * shape as the object price.
         */
        private String designPrice;
        private int designFristTerm;
        private String designFristRatio;
        private String designFristPrice;
        private int designSecondTerm;
        private String designSecondRatio;
        private String designSecondPrice;
        /**
         * Fabric entries pair a name with a share, both as text; the list is null when the reply
         * has none.
         */
        private List<FabricListBean> fabricList;
        /**
         * The reference pictures, one address per entry, in the order the reply lists them.
         */
        private List<BannerListBean> bannerList;

        public String getBrandName() {
            return brandName;
        }

        public String getDesignerGrade() {
            return designerGrade;
        }

        public String getLogoAddress() {
            return logoAddress;
        }

        public String getColor() {
            return color;
        }

        public String getStyle() {
            return style;
        }

        public String getRemark() {
            return remark;
        }

        public String getObjectSecondPrice() {
            return objectSecondPrice;
        }

        public String getObjectSecondRatio() {
            return objectSecondRatio;
        }

        public int getObjectSecondTerm() {
            return objectSecondTerm;
        }

        public String getObjectFristPrice() {
            return objectFristPrice;
        }

        public String getObjectFristRatio() {
            return objectFristRatio;
        }

        public int getObjectFristTerm() {
            return objectFristTerm;
        }

        public String getMaterialPrice() {
            return materialPrice;
        }

        public String getObjectPrice() {
            return objectPrice;
        }

        public String getDesignPrice() {
            return designPrice;
        }

        public int getDesignFristTerm() {
            return designFristTerm;
        }

        public String getDesignFristRatio() {
            return designFristRatio;
        }

        public String getDesignFristPrice() {
            return designFristPrice;
        }

        public int getDesignSecondTerm() {
            return designSecondTerm;
        }

        public String getDesignSecondRatio() {
            return designSecondRatio;
        }

        public String getDesignSecondPrice() {
            return designSecondPrice;
        }

        public List<FabricListBean> getFabricList() {
            return fabricList;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        /**
         * Same shape as the fabric entry in ChaKanJiaoGaoBean, but a separate class, so a list of
         * one cannot be passed where the other is expected.
         */
        public static class FabricListBean {

            private String fabric;
            private String ratio;

            public String getFabric() {
                return fabric;
            }

            public String getRatio() {
                return ratio;
            }
        }

        /**
         * One reference picture; it holds only its address.
         */
        public static class BannerListBean {

            private String bannerAddress;

            public String getBannerAddress() {
                return bannerAddress;
            }
        }
    }
}
