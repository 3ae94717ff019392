// Stand-in for the maker's com.zsxf.framework library (not served by any registry): banner answer.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.AdBean;
import com.zsxf.framework.bean.RespCommon;

public class RespAdBean extends RespCommon {
    private AdBean data;

    public AdBean getData() {
        return data;
    }
}
