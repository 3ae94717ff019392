// Stand-in for the maker's com.zsxf.framework library (not served by any registry): the outcome of
// showing an ad.
package com.zsxf.framework.ad;

public interface AdCallBackListener {
    void success(String params);

    void fail(String result);

    void error(String result);

    void onTimeout(String result);

    void close(String result);
}
