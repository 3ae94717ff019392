// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// the recent paid orders answer.
package com.zsxf.framework.bean;

import java.util.List;

public class SuccOrderDataBean extends RespCommon {
    private List<SuccOrderBean> rows;

    public List<SuccOrderBean> getRows() {
        return rows;
    }
}
