package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * Reply to submitting an order: code 0 means created. data holds the codes of the orders made
 * (one per shop) and their creation time as "yyyy-MM-dd HH:mm:ss", from which the payment
 * countdown starts.
 */
public class TiJiaoDingDanBean {

    private int code;
    private String des;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String createTime;
        private List<String> orderCodeList;

        public String getCreateTime() {
            return createTime;
        }

        public List<String> getOrderCodeList() {
            return orderCodeList;
        }
    }
}
