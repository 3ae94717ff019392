// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// an ad placement's settings as the platform gives them.
package com.zsxf.framework.ad;

public class ReqAdParamBean {
    private boolean rewardValid;

    public boolean isRewardValid() {
        return rewardValid;
    }
}
