// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// course list request by category.
package com.zsxf.framework.bean.req;

public class ReqVideoBean {
    private String appId;
    private String categoryId;
    private String orderBy;
    private String pageSize;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
