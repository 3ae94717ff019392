// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// course lists, episode lists and video collect updates.
package com.zsxf.framework.request;


import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.req.ReqVideoCollectBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;

public class RequestGetVideo {

    /**
     * Courses of a category, paged.
     */
    public static void getData(ReqVideoBean bean, StringCallback callback) {
        PlatformRequest.post("/api/video/list", bean, callback);
    }

    /**
     * Episodes of a video id, paged.
     */
    public static void geVideoExt(ReqVideoExtBean bean, StringCallback callback) {
        PlatformRequest.post("/api/video/ext", bean, callback);
    }

    public static void updateCollect(ReqVideoCollectBean bean, StringCallback callback) {
        PlatformRequest.post("/api/video/collect", bean, callback);
    }
}
