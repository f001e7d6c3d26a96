package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * Home page pictures. The activity reply fills data.h5Activity, the carousel reply fills
 * data.rows; both give picture addresses in bannerAddress.
 */
public class H5Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private H5ActivityBean h5Activity;
        private List<RowsBean> rows;

        public H5ActivityBean getH5Activity() {
            return h5Activity;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class H5ActivityBean {

            private String bannerAddress;

            public String getBannerAddress() {
                return bannerAddress;
            }
        }

        public static class RowsBean {

            private String bannerAddress;

            public String getBannerAddress() {
                return bannerAddress;
            }
        }
    }
}
