/*
 * Holds one checkpoint record as plain fields: who it belongs to (userid), where it sits (levelid,
 * level, partid, topicid), its score, and its submit and success flags. There is no logic. Values
 * come from the constructor or the setters and are read back unchanged through the getters.
 */
package com.branezo.oral.android.entity;

public class CheckPointEntity {
    private String id; //主键ID
    private String userid;// 用户ID
    private String levelid;
    private String status; //题库范围
    private String ifsubmitteacher; // 是否提交老师 0  表示提交老师  1表示不提交
    /**
     * A primitive int, so it stays 0 when the no-argument constructor is used and setScore is
     * never called.
     */
    private int score; // 分数
    private String success; // BE 提交到后台数据是否成功
    private String partid;
    private String level;
    private String topicid;

    /**
     * Leaves every String field null and score at 0.
     */
    public CheckPointEntity() {
    }

    /**
     * Argument order differs from field order: score is fifth, before ifsubmitteacher. All ten
     * values are stored exactly as given, with no checks and no defaults.
     */
    public CheckPointEntity(String id, String userid, String levelid, String status, int score, String ifsubmitteacher, String success, String partid, String level, String topicid) {
        this.id = id;
        this.userid = userid;
        this.levelid = levelid;
        this.status = status;
        this.ifsubmitteacher = ifsubmitteacher;
        this.score = score;
        this.success = success;
        this.partid = partid;
        this.level = level;
        this.topicid = topicid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLevelid() {
        return levelid;
    }

    public void setLevelid(String levelid) {
        this.levelid = levelid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIfsubmitteacher() {
        return ifsubmitteacher;
    }

    public void setIfsubmitteacher(String ifsubmitteacher) {
        this.ifsubmitteacher = ifsubmitteacher;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getPartid() {
        return partid;
    }

    public void setPartid(String partid) {
        this.partid = partid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }
}
