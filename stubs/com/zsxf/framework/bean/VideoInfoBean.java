// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// one course of a category, as the platform lists it.
package com.zsxf.framework.bean;

public class VideoInfoBean {
    private String videoId;
    private String title;
    private String link;
    private String coverImage;
    private String upVote;
    private String duration;
    private String description;
    private String params2;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getUpVote() {
        return upVote;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getParams2() {
        return params2;
    }
}
