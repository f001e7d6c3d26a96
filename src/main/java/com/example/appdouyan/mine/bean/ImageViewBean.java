package com.example.appdouyan.mine.bean;

/**
 * Reply to an image upload: data.url is the address of the stored image.
 */
public class ImageViewBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
