// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// one episode of a course, as the platform lists it.
package com.zsxf.framework.bean;

public class VideoExtBean {
    private String id;
    private String videoId;
    private String title;
    private String link;
    private String sourceLink;
    private String author;
    private String coverImage;
    private String upVote;
    private String duration;
    private String remark;

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public String getAuthor() {
        return author;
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

    public String getRemark() {
        return remark;
    }
}
