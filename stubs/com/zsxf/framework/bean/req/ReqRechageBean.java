// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// product list request.
package com.zsxf.framework.bean.req;

public class ReqRechageBean {
    private String appId;
    private String useType;
    private String filterCode;
    private String productCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public void setFilterCode(String filterCode) {
        this.filterCode = filterCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
