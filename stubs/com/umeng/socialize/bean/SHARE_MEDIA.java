// Stand-in for the com.umeng.socialize sign-in/share service (not served): the platforms the app
// names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
