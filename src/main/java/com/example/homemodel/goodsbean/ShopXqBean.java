package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * Goods details: data holds the goods (code), its shop (shopCode, shopName, shopIcon), the
 * pictures, the description images as one comma-separated string, the service items, the comment
 * count with the good-rating percentage, and the latest comment.
 */
public class ShopXqBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private String name;
        private String texture;
        private String goodsPrice;
        private String province;
        private String city;
        private String shopCode;
        private String shopName;
        private String shopIcon;
        private List<String> bannerList;
        private String detailDesc;
        private List<String> serviceItemArr;
        private int commentNum;
        private String rate;
        private boolean isCollection;
        private CommentDOBean commentDO;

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

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getShopCode() {
            return shopCode;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public List<String> getBannerList() {
            return bannerList;
        }

        public String getDetailDesc() {
            return detailDesc;
        }

        public List<String> getServiceItemArr() {
            return serviceItemArr;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getRate() {
            return rate;
        }

        /**
         * Whether the user has collected this goods (JSON key isCollection, a boolean).
         */
        public boolean isIsCollection() {
            return isCollection;
        }

        public CommentDOBean getCommentDO() {
            return commentDO;
        }

        /**
         * One comment: who wrote it, the text, and the size, colour and goods it was about.
         */
        public static class CommentDOBean {

            private String userIcon;
            private String userName;
            private String text;
            private String size;
            private String color;
            private String isGoods;

            public String getUserIcon() {
                return userIcon;
            }

            public String getUserName() {
                return userName;
            }

            public String getText() {
                return text;
            }

            public String getSize() {
                return size;
            }

            public String getColor() {
                return color;
            }

            public String getIsGoods() {
                return isGoods;
            }
        }
    }
}
