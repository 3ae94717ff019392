// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// video collect (like) update.
package com.zsxf.framework.bean.req;

public class ReqVideoCollectBean {
    private String appId;
    private String token;
    private String videoId;
    private String type;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
