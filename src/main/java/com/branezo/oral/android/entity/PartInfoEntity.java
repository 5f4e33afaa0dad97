/*
 * Plain data holder for one part record: seven string fields with a getter and setter each, and no
 * logic, validation or defaults of its own.
 */
package com.branezo.oral.android.entity;

/**
 * 章节(Part)记录: a part of a topic that the user has reached, kept in the local partinfo table.
 */
public class PartInfoEntity {
    private String id; //主键ID
    private String part; // part 序号
    private String topicid; // 话题ID
    private String userid; // 用户ID
    private String ifsubmitteacher; // 是否提交老师
    private String success; // 是否完成所有任务
    private String status; // 章节测试状态

    /**
     * Leaves every field null; a record built this way is filled through the setters.
     */
    public PartInfoEntity() {
    }

    /**
     * Takes the seven values in field order, all as strings, so the completion and status flags
     * are stored in whatever text form the caller passes.
     */
    public PartInfoEntity(String id, String part, String topicid, String userid, String ifsubmitteacher, String success, String status) {
        this.id = id;
        this.part = part;
        this.topicid = topicid;
        this.userid = userid;
        this.ifsubmitteacher = ifsubmitteacher;
        this.success = success;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIfsubmitteacher() {
        return ifsubmitteacher;
    }

    public void setIfsubmitteacher(String ifsubmitteacher) {
        this.ifsubmitteacher = ifsubmitteacher;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
