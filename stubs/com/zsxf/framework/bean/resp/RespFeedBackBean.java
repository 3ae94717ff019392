// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// feedback list answer.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.RespCommon;

import java.util.List;

public class RespFeedBackBean extends RespCommon {
    private List<FeedBackBean> rows;

    public List<FeedBackBean> getRows() {
        return rows;
    }
}
