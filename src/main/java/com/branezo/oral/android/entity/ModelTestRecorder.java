/*
 * Holds one recording entry: the question it answers (id, partid, topicid, partnumber, questtext),
 * the user (useid), two file locations, the answer text and two time values. The full constructor
 * sets all thirteen fields in declaration order. The no-argument constructor leaves the Strings
 * null and both longs at 0. Getters and setters only read and write the fields, with no
 * validation.
 */
package com.branezo.oral.android.entity;

public class ModelTestRecorder {
    private String id; // 问题ID
    private String partid;//问题父ID
    private String topicid;//对应的专题ID
    private String useid;//用户ID

    private String recorderUrl; // 文件的 地址
    private String audioUrl;//第一次原始的录音保存
    /**
     * modellongtime and modelbolongtime are separate longs, taken seventh and last by the
     * constructor; because both are long, swapping them in a call still compiles.
     */
    private long modellongtime;//模拟考试录音的时间
    private String answer; // 答案
    /**
     * urltime is a String, unlike the two long time fields, so any arithmetic on it needs parsing
     * first.
     */
    private String urltime;
    private String partnumber;
    private String submitjudge;//案列是否是为提交
    private String questtext; //问题
    private long modelbolongtime;//第一次保存模拟的时间

    /**
     * Leaves every String null and both long times at 0, ready to be filled through the setters.
     */
    public ModelTestRecorder() {
    }

    /**
     * The parameter named recorderurl fills the recorderUrl field, which is read back through
     * getRecorderUrl. Arguments are stored unchecked, so nulls pass straight through.
     */
    public ModelTestRecorder(String id, String partid, String topicid, String useid, String recorderurl,
                             String audioUrl, long modellongtime, String answer, String urltime,
                             String partnumber, String submitjudge, String questtext, long modelbolongtime) {
        this.id = id;
        this.partid = partid;
        this.topicid = topicid;
        this.useid = useid;
        this.recorderUrl = recorderurl;
        this.audioUrl = audioUrl;
        this.modellongtime = modellongtime;
        this.answer = answer;
        this.urltime = urltime;
        this.partnumber = partnumber;
        this.submitjudge = submitjudge;
        this.questtext = questtext;
        this.modelbolongtime = modelbolongtime;
    }

    public long getModelbolongtime() {
        return modelbolongtime;
    }

    public void setModelbolongtime(long modelbolongtime) {
        this.modelbolongtime = modelbolongtime;
    }

    public String getQuesttext() {
        return questtext;
    }

    public void setQuesttext(String questtext) {
        this.questtext = questtext;
    }

    public String getSubmitjudge() {
        return submitjudge;
    }

    public void setSubmitjudge(String submitjudge) {
        this.submitjudge = submitjudge;
    }

    public String getPartnumber() {
        return partnumber;
    }

    public void setPartnumber(String partnumber) {
        this.partnumber = partnumber;
    }

    public String getUseid() {
        return useid;
    }

    public void setUseid(String useid) {
        this.useid = useid;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUrltime() {
        return urltime;
    }

    public void setUrltime(String urltime) {
        this.urltime = urltime;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getRecorderUrl() {
        return recorderUrl;
    }

    public void setRecorderUrl(String recorderUrl) {
        this.recorderUrl = recorderUrl;
    }

    public long getModellongtime() {
        return modellongtime;
    }

    public void setModellongtime(long modellongtime) {
        this.modellongtime = modellongtime;
    }

    public String getPartid() {
        return partid;
    }

    public void setPartid(String partid) {
        this.partid = partid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
