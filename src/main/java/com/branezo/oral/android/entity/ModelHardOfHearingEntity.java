/*
 * Holds question and recording URLs plus a time string, and can nest further instances of itself
 * in audiolist, so one object can act as a parent of a list of child entries. All fields start
 * null, and setAudiolist keeps the list it is given rather than a copy.
 */
package com.branezo.oral.android.entity;

import java.util.List;

public class ModelHardOfHearingEntity {
    private String questionsurl;
    private String recordingurl;
    private List<ModelHardOfHearingEntity>  audiolist;
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ModelHardOfHearingEntity> getAudiolist() {
        return audiolist;
    }

    public void setAudiolist(List<ModelHardOfHearingEntity> audiolist) {
        this.audiolist = audiolist;
    }

    public String getQuestionsurl() {
        return questionsurl;
    }

    public void setQuestionsurl(String questionsurl) {
        this.questionsurl = questionsurl;
    }

    public String getRecordingurl() {
        return recordingurl;
    }

    public void setRecordingurl(String recordingurl) {
        this.recordingurl = recordingurl;
    }
}
