// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// login answer; data is the token (also the bilibili play address answer).
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

public class RespLoginBean extends RespCommon {
    private String data;

    public String getData() {
        return data;
    }
}
