/*
 * Holds a three-level region tree for a picker. Each top-level region holds a city list, and each
 * city holds a res list. Every level carries an ID, a PARENT_ID and a REGION_NAME. Only the top
 * level implements IPickerViewData, and it returns its REGION_NAME as the text the picker shows.
 * The lists stay null until set.
 */
package com.example.homemodel.goodsbean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    /**
     * Field names are spelled in upper case, so any mapping by field name needs keys spelled the
     * same way.
     */
    private int ID;
    private int PARENT_ID;
    private String REGION_NAME;
    /**
     * Child level; null until setCity() runs or a parser fills it.
     */
    private List<CityBean> city;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(int PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }

    public String getREGION_NAME() {
        return REGION_NAME;
    }

    public void setREGION_NAME(String REGION_NAME) {
        this.REGION_NAME = REGION_NAME;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * The picker shows this text for a top-level entry; a null REGION_NAME gives null text.
     */
    @Override
    public String getPickerViewText() {
        return REGION_NAME;
    }

    /**
     * Second level, with the same three values as the top level; it does not implement
     * IPickerViewData.
     */
    public static class CityBean {
        private int ID;
        private int PARENT_ID;
        private String REGION_NAME;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getPARENT_ID() {
            return PARENT_ID;
        }

        public void setPARENT_ID(int PARENT_ID) {
            this.PARENT_ID = PARENT_ID;
        }

        public String getREGION_NAME() {
            return REGION_NAME;
        }

        public void setREGION_NAME(String REGION_NAME) {
            this.REGION_NAME = REGION_NAME;
        }

        /**
         * Third-level list, declared after the accessors above; null until set.
         */
        private List<ResBean> res;

        public List<ResBean> getRes() {
            return res;
        }

        public void setRes(List<ResBean> res) {
            this.res = res;
        }

        /**
         * Innermost level; it has no list of its own, so the tree ends here.
         */
        public static class ResBean {
            private int ID;
            private int PARENT_ID;
            private String REGION_NAME;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getPARENT_ID() {
                return PARENT_ID;
            }

            public void setPARENT_ID(int PARENT_ID) {
                this.PARENT_ID = PARENT_ID;
            }

            public String getREGION_NAME() {
                return REGION_NAME;
            }

            public void setREGION_NAME(String REGION_NAME) {
                this.REGION_NAME = REGION_NAME;
            }
        }

    }
}
