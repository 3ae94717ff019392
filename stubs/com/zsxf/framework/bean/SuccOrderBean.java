// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// one recent paid order (buyer, time, product).
package com.zsxf.framework.bean;

public class SuccOrderBean {
    private String userName;
    private String avatar;
    private String times;
    private String name;

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTimes() {
        return times;
    }

    public String getName() {
        return name;
    }
}
