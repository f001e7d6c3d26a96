package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * Attribute groups of one goods: data.array, each group with its values. Only the first group,
 * the colours, is read.
 */
public class ColorBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ArrayBean> array;

        public List<ArrayBean> getArray() {
            return array;
        }

        public static class ArrayBean {

            private List<ValueBean> value;

            public List<ValueBean> getValue() {
                return value;
            }

            public static class ValueBean {

                private String skuColor;

                public String getSkuColor() {
                    return skuColor;
                }
            }
        }
    }
}
