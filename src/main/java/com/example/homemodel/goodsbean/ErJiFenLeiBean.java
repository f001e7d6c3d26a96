package com.example.homemodel.goodsbean;

/**
 * A left-hand category of the category screen (namef, id) and, in OutputsBean, a right-hand
 * entry with its name and picture. Not read from a reply.
 */
public class ErJiFenLeiBean {

    private int id;
    private String namef;

    public int getId() {
        return id;
    }

    public String getNamef() {
        return namef;
    }

    public static class OutputsBean {

        private String ziname;
        private String zitupian;

        public String getZiname() {
            return ziname;
        }

        public String getZitupian() {
            return zitupian;
        }
    }
}
