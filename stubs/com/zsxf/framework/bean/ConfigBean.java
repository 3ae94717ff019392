// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// a config answer: the values stored under a keyword.
package com.zsxf.framework.bean;

import java.util.List;

public class ConfigBean extends RespCommon {
    private List<ConfigItem> data;

    public List<ConfigItem> getData() {
        return data;
    }

    public static class ConfigItem {
        private String configValue;

        public String getConfigValue() {
            return configValue;
        }
    }
}
