// Stand-in for the maker's com.zsxf.framework library (not served by any registry): the outcome of
// a bilibili play-address lookup.
package com.zsxf.framework.request.bilibili;

public interface BilibiliCallBackListener {

    /**
     * json: {"code":"0","data":"<play address>"} (code not "0" when the link is unknown).
     */
    void success(String json);

    void fail(String msg);
}
