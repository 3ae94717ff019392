// Stand-in for the maker's com.zsxf.framework library (not served by any registry): the platform
// stand-in does not wrap its answers, so there is nothing to unwrap.
package com.zsxf.framework.bean;

public class ResponseBaseUtils {

    /**
     * Returns the body as it is (null stays null).
     */
    public static String getRealResponse(String response) {
        return response;
    }
}
