/*
 * Plain data object for one history row. HistoryInfoDao fills it through the full constructor or
 * the setters and reads it back through the getters, so every field here has a matching column.
 */
package com.wellano.RubikCube.dto;

import java.util.Date;

/**
 * One learning-history record (table HISTORY_INFO, see dao.HistoryInfoDao). Progress is the
 * 1-based episode reached and AllProgress the course's episode count; both are floats, so their
 * ratio is the share learned. Duration holds the episode count as text.
 */
public class HistoryInfo {

    /**
     * Null until HistoryInfoDao inserts the object and writes back the row id.
     */
    private Long id;
    private int pos;
    private String videoId;
    private String categoryId;
    private String title;
    private String views;
    private String link;
    /**
     * Stored as epoch milliseconds; null stays null in the table.
     */
    private Date modfiy;
    private String coverImage;
    private String duration;
    /**
     * Compared against allProgress; e.g. progress 3 and allProgress 12 give 3f / 12f = 0.25, a
     * quarter learned. An allProgress of 0 yields NaN or Infinity in float division, not an
     * exception.
     */
    private float progress;
    private float allProgress;

    /**
     * Used by HistoryInfoDao when it reads a row; the order is the table's column order.
     */
    public HistoryInfo(Long id, int pos, String videoId, String categoryId, String title, String views, String link,
                       Date modfiy, String coverImage, String duration, float progress, float allProgress) {
        this.id = id;
        this.pos = pos;
        this.videoId = videoId;
        this.categoryId = categoryId;
        this.title = title;
        this.views = views;
        this.link = link;
        this.modfiy = modfiy;
        this.coverImage = coverImage;
        this.duration = duration;
        this.progress = progress;
        this.allProgress = allProgress;
    }

    /**
     * Leaves id null and the numbers at 0, so an object built this way is inserted as a new row.
     */
    public HistoryInfo() {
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

    public Date getModfiy() {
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getAllProgress() {
        return allProgress;
    }

    public void setAllProgress(float allProgress) {
        this.allProgress = allProgress;
    }
}
