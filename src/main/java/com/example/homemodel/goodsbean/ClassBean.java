/*
 * Parses a two-level category reply: each row under data.rows is a category, and each category
 * carries its own list of sub-categories. Both levels have code, name and icon fields but are
 * separate classes, so changing one shape leaves the other alone.
 */
package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * Goods categories under one parent: data.rows, each with its sub-categories in goodsTypeList.
 * code is the goods type code the search screen filters by.
 */
public class ClassBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String code;
            private String name;
            private String icon;
            /**
             * Null when a category has no goodsTypeList key in the reply; an empty array in the
             * reply gives an empty list instead.
             */
            private List<GoodsTypeListBean> goodsTypeList;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public List<GoodsTypeListBean> getGoodsTypeList() {
                return goodsTypeList;
            }

            public static class GoodsTypeListBean {

                private String code;
                private String name;
                private String icon;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
