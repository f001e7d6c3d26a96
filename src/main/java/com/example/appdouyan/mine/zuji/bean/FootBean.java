/*
 * Gson model of the footprint reply: a status code and des text wrap data, which holds a list of
 * days, and each day has a date and a list of goods entries. Gson fills the private fields by name
 * through reflection, so each field name must match its JSON key, and the screen and adapters read
 * the values through the getters.
 */
package com.example.appdouyan.mine.zuji.bean;

import java.util.List;

public class FootBean {

    /**
     * These are the top-level status and message, and the footprint screen reads neither of them.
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
        /**
         * One element per day; FootprintActivity passes this list straight to ZuJiAdapter, so its
         * order is the row order.
         */
        private List<FootPrintDayListBean> footPrintDayList;

        public List<FootPrintDayListBean> getFootPrintDayList() {
            return footPrintDayList;
        }

        public void setFootPrintDayList(List<FootPrintDayListBean> footPrintDayList) {
            this.footPrintDayList = footPrintDayList;
        }

        public static class FootPrintDayListBean {

            /**
             * Shown as it is as the day heading in text_view_time_foot.
             */
            private String date;
            /**
             * Goods for that day, shown as the cells of that row's two-column grid.
             */
            private List<FootPrintVOListBean> footPrintVOList;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<FootPrintVOListBean> getFootPrintVOList() {
                return footPrintVOList;
            }

            public void setFootPrintVOList(List<FootPrintVOListBean> footPrintVOList) {
                this.footPrintVOList = footPrintVOList;
            }

            public static class FootPrintVOListBean {

                /**
                 * Sent as goodsCode in the collection request when the cell's checkbox is ticked.
                 */
                private String goodsCode;
                private String texture;
                private String subTitle;
                /**
                 * Kept as a string and shown after the ￥ sign, so no rounding or number formatting
                 * is applied.
                 */
                private String goodsPrice;
                /**
                 * Passed to Glide's load for the cell image.
                 */
                private String firstPicture;
                /**
                 * A boxed Boolean, so it stays null when the key is absent; the adapters do not
                 * read it.
                 */
                private Boolean isCollection;
                private String lastFootprintTime;

                public String getGoodsCode() {
                    return goodsCode;
                }

                public void setGoodsCode(String goodsCode) {
                    this.goodsCode = goodsCode;
                }

                public String getTexture() {
                    return texture;
                }

                public void setTexture(String texture) {
                    this.texture = texture;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public void setSubTitle(String subTitle) {
                    this.subTitle = subTitle;
                }

                public String getGoodsPrice() {
                    return goodsPrice;
                }

                public void setGoodsPrice(String goodsPrice) {
                    this.goodsPrice = goodsPrice;
                }

                public String getFirstPicture() {
                    return firstPicture;
                }

                public void setFirstPicture(String firstPicture) {
                    this.firstPicture = firstPicture;
                }

                public Boolean getIsCollection() {
                    return isCollection;
                }

                public void setIsCollection(Boolean isCollection) {
                    this.isCollection = isCollection;
                }

                public String getLastFootprintTime() {
                    return lastFootprintTime;
                }

                public void setLastFootprintTime(String lastFootprintTime) {
                    this.lastFootprintTime = lastFootprintTime;
                }
            }
        }
    }
}
