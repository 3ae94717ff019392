// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// course list answer.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class RespVideoBean extends RespCommon {
    private List<VideoInfoBean> rows;

    public List<VideoInfoBean> getRows() {
        return rows;
    }
}
