// Stand-in for the maker's com.zsxf.framework library (not served by any registry): the outcome of
// an Alipay payment.
package com.zsxf.framework.pay.alipay;

public interface NotifyListener {
    void success(Object o);

    void error(Object o);
}
