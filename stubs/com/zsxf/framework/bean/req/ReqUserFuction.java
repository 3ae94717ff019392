// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// usage quota request (read, spend).
package com.zsxf.framework.bean.req;

public class ReqUserFuction {
    private String appId;
    private String token;
    private String productCode;
    private Long funcId;
    private Integer useNum;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setFuncId(Long funcId) {
        this.funcId = funcId;
    }

    public void setUseNum(Integer useNum) {
        this.useNum = useNum;
    }
}
