// Stand-in for the maker's com.zsxf.framework library (not served by any registry): which pay
// channels are set up. The platform stand-in offers WeChat H5 and Alipay, not WeChat app pay.
package com.zsxf.framework.pay;

public class InitPayConfig {
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = true;
    public static boolean ALI_INIT_FLAG = true;
}
