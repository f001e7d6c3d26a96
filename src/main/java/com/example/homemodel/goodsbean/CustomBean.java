package com.example.homemodel.goodsbean;

import java.util.List;

/**
 * The user's shortcut settings in their order: data.shortcutSettingVOList. typeCode is sent back
 * as "code" when the order changes.
 */
public class CustomBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ShortcutSettingVOListBean> shortcutSettingVOList;

        public List<ShortcutSettingVOListBean> getShortcutSettingVOList() {
            return shortcutSettingVOList;
        }

        public static class ShortcutSettingVOListBean {

            private String typeCode;
            private String name;

            public String getTypeCode() {
                return typeCode;
            }

            public String getName() {
                return name;
            }
        }
    }
}
