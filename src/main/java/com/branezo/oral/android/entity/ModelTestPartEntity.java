/*
 * Carries one test part or question as plain fields, and can nest more instances of itself in list
 * fields to form a tree. Text fields hold the question, its description, its Chinese text and its
 * URLs, while topicid, zipfileurl and partid tie the entry to its topic, resources and parent.
 * Every field starts null, or 0 for modellongtime. The setters keep the lists they are given, so
 * changes made through a returned list are seen by the entity.
 */
package com.branezo.oral.android.entity;

import java.util.List;

public class ModelTestPartEntity {

    private String questiondesc;//问题描述
    private String id;//问题ID
    private String url;//问题的 URL
    private String keyword;//是否关键字
    private String chinese;//中文
    private String question;//问题
    private String partid;//关联的ID

    /**
     * Child entries have this same type, so an entry inside a parent's questions list can itself
     * have questionlist set, giving several levels of nesting.
     */
    private List<ModelTestPartEntity> questions; // level1中的词汇 和 句子
    private List<ModelTestPartEntity> questionlist; // level2中的 词汇搭配
    private List<ModelTestPartEntity> userrecorder;//首次录音


    private String questiontype; //问题的类型
    private String questionid; //问题ID 关联用户回调地址ID
    private String part; //英文父级目录

    private String topicid;
    /**
     * newSize is kept as a String, so any numeric use needs parsing by the caller.
     */
    private String newSize;
    private String zipfileurl;//储存资源地址
    /**
     * recorder and recorderurl are separate fields with their own accessors; setting one does not
     * change the other.
     */
    private String recorder;
    private String recorderurl;

    /**
     * A primitive long, so it reads 0 rather than null when never set, and callers cannot tell an
     * unset value from a real 0.
     */
    private long modellongtime;
    public String getQuestiondesc() {
        return questiondesc;
    }

    public void setQuestiondesc(String questiondesc) {
        this.questiondesc = questiondesc;
    }

    public String getNewSize() {
        return newSize;
    }

    public void setNewSize(String newSize) {
        this.newSize = newSize;
    }

    public long getModellongtime() {
        return modellongtime;
    }

    public void setModellongtime(long modellongtime) {
        this.modellongtime = modellongtime;
    }

    public String getRecorderurl() {

        return recorderurl;
    }

    public void setRecorderurl(String recorderurl) {
        this.recorderurl = recorderurl;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getRecorder() {
        return recorder;
    }

    public void setRecorder(String recorder) {
        this.recorder = recorder;
    }

    public String getZipfileurl() {
        return zipfileurl;
    }

    public void setZipfileurl(String zipfileurl) {
        this.zipfileurl = zipfileurl;
    }


    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public List<ModelTestPartEntity> getQuestions() {
        return questions;
    }

    public void setQuestions(List<ModelTestPartEntity> questions) {
        this.questions = questions;
    }

    public List<ModelTestPartEntity> getQuestionlist() {
        return questionlist;
    }

    public void setQuestionlist(List<ModelTestPartEntity> questionlist) {
        this.questionlist = questionlist;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
