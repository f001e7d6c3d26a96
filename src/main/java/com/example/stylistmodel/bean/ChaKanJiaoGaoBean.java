/*
 * Reply for one delivered design: the top level carries only data, whose DataBean holds three text
 * fields and a list of fabric entries, each pairing a fabric name with its share as text. Nothing
 * here has a setter, so values come only from parsing the reply.
 */
package com.example.stylistmodel.bean;

import java.util.List;

/**
 * A delivered design: brand, colour, style and the fabrics with their shares.
 */
public class ChaKanJiaoGaoBean {

    /**
     * Stays null when the reply has no data key, so getData().getX() needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String brandName;
        private String color;
        private String style;
        private List<FabricListBean> fabricList;

        public String getBrandName() {
            return brandName;
        }

        public String getColor() {
            return color;
        }

        public String getStyle() {
            return style;
        }

        public List<FabricListBean> getFabricList() {
            return fabricList;
        }

        public static class FabricListBean {

            private String fabric;
            /**
             * The share is kept as text, so any arithmetic on it needs parsing first.
             */
            private String ratio;

            public String getFabric() {
                return fabric;
            }

            public String getRatio() {
                return ratio;
            }
        }
    }
}
