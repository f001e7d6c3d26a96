/*
 * Reads the address query reply through the usual data wrapper, so the address list is at
 * data.rowList. The fields have no setters and are filled only when the reply is parsed, so each
 * field name must match its key in the reply.
 */
package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * The user's delivery addresses: data.rowList, one entry per address. code identifies the address
 * in the change and order requests.
 */
public class ChaXunAddressBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowListBean> rowList;

        public List<RowListBean> getRowList() {
            return rowList;
        }

        public static class RowListBean {

            /**
             * Kept as a string exactly as sent, because it is passed back unchanged to identify
             * this address.
             */
            private String code;
            private String takeOverName;
            private String takeOverIphone;
            /**
             * Province, city and area are separate strings, so a screen that shows one address
             * line has to join them with homeAddress.
             */
            private String takeOverProvince;
            private String takeOverCity;
            private String takeOverArea;
            private String homeAddress;

            public String getCode() {
                return code;
            }

            public String getTakeOverName() {
                return takeOverName;
            }

            public String getTakeOverIphone() {
                return takeOverIphone;
            }

            public String getTakeOverProvince() {
                return takeOverProvince;
            }

            public String getTakeOverCity() {
                return takeOverCity;
            }

            public String getTakeOverArea() {
                return takeOverArea;
            }

            public String getHomeAddress() {
                return homeAddress;
            }
        }
    }
}
