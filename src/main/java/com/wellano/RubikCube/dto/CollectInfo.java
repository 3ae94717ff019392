/*
 * Holds one collected item as a plain mutable bean: its item and video identity, list position,
 * display text, link, cover image, a boolean flag, a modification date and a float progress. It
 * has no logic of its own. The full constructor fills every field in one call, the no-argument
 * constructor leaves them at defaults, and each field has a matching getter and setter.
 */
package com.wellano.RubikCube.dto;

import java.util.Date;

public class CollectInfo {

    /**
     * Boxed, so it can be null, unlike pos, which starts at 0.
     */
    private Long id;
    private int pos;
    private String videoId;
    private String categoryId;
    private String title;
    /**
     * Views and up-votes are kept as text rather than numbers, so no arithmetic or range check
     * applies to them here.
     */
    private String views;
    private String link;
    private boolean flag;
    private Date modfiy;
    private String coverImage;
    private String UpVote;
    private String containerTitle;
    private String itemId;
    private float Progress;

    /**
     * Arguments are positional and many are adjacent Strings, so a swapped pair still compiles.
     * Callers must keep this exact order. upVote fills UpVote.
     */
    public CollectInfo(Long id, int pos, String videoId, String categoryId, String title, String views, String link, boolean flag, Date modfiy , String coverImage , String upVote , String containerTitle,String itemId,float progress) {
        this.id = id;
        this.pos= pos;
        this.videoId = videoId;
        this.categoryId = categoryId;
        this.title = title;
        this.views = views;
        this.link = link;
        this.flag = flag;
        this.modfiy = modfiy;
        this.coverImage = coverImage;
        this.UpVote = upVote;
        this.containerTitle = containerTitle;
        this.itemId = itemId;
        this.Progress = progress;
    }

    /**
     * Leaves references null, pos at 0, flag false and Progress at 0.0f until setters run.
     */
    public CollectInfo() {
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
   public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    public Date getModfiy() {
        // Returns the stored Date object itself, not a copy, so a caller that mutates it also
        // changes this bean.
        return modfiy;
    }

    public void setModfiy(Date modfiy) {
        this.modfiy = modfiy;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getUpVote() {
        return UpVote;
    }

    /**
     * Assigns the capitalized field UpVote; the parameter name differs from it only in case.
     */
    public void setUpVote(String upVote) {
        UpVote = upVote;
    }


    public String getContainerTitle() {
        return containerTitle;
    }

    public void setContainerTitle(String containerTitle) {
        this.containerTitle = containerTitle;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * A float, so a caller gets 0.0f, never null, for an item whose progress was not set.
     */
    public float getProgress() {
        return Progress;
    }

    public void setProgress(float progress) {
        Progress = progress;
    }
}
