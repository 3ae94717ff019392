/*
 * Carries extra intent parameters (a type, a video form and a progress value) on top of the
 * inherited IntentParamsBean, with plain accessors and no checks.
 */
package com.wellano.RubikCube.bean;

import com.zsxf.framework.bean.IntentParamsBean;

public class IntentBean extends IntentParamsBean {
    private String type;
    private String videoForm;
    private int Progress;

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getVideoForm() {
        return videoForm;
    }
    public void setVideoForm(String videoForm) {
        this.videoForm = videoForm;
    }
    public int getProgress() {
        return Progress;
    }
    public void setProgress(int progress) {
        // The field is spelled with a capital letter, so no "this." is needed to tell it apart
        // from the parameter.
        Progress = progress;
    }
}
