// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// one banner entry.
package com.zsxf.framework.bean;

public class AdMaterialBean {
    private String title;
    private String coverImage;
    private String link;
    private String materialDesc;

    public String getTitle() {
        return title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getLink() {
        return link;
    }

    public String getMaterialDesc() {
        return materialDesc;
    }
}
