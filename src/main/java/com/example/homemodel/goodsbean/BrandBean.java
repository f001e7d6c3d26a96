/*
 * Holds only the fields the brand filter reads, so other keys in the reply are ignored.
 */
package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * Brand list for the search filter: data.rows, each with its code and name.
 */
public class BrandBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        /**
         * Returns null, not an empty list, when the reply has no rows key.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String brandCode;
            private String brandName;

            public String getBrandCode() {
                return brandCode;
            }

            public String getBrandName() {
                return brandName;
            }
        }
    }
}
