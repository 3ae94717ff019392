// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// episode list answer.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class RespVideoExtBean extends RespCommon {
    private List<VideoExtBean> rows;

    public List<VideoExtBean> getRows() {
        return rows;
    }
}
