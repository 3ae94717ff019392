// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// a banner group with its entries.
package com.zsxf.framework.bean;

import java.util.List;

public class AdBean {
    private List<AdMaterialBean> dataList;

    public List<AdMaterialBean> getDataList() {
        return dataList;
    }
}
