// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// common part of every platform answer; code "0" is success.
package com.zsxf.framework.bean;

public class RespCommon {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
