/*
 * Plain mutable holder for teacher-evaluation data, used both for single records and for
 * containers of nested records. A record carries topic, part, level, student and class ids, score,
 * teacher name and media fields. waitingList and joinclassinfo hold further EvaluationEntity items
 * of the same type, so one object can carry a whole list response. Two constructors exist: an
 * empty one for filling through setters, and one that sets only the first eight fields.
 */
package com.branezo.oral.android.entity;

import java.util.List;

/**
 * 老师评价信息：等待列表的一项、加入班级的一项、老师对一题的点评，
 * 以及保存在 messagerecord 表中的一条消息记录。
 */
public class EvaluationEntity {

	private String id; // 记录id
	private String topicid; // 话题Id
	private String part; // 部分
	private String level; // 等级
	private String useid; // 用户id
	private String hissn; // 学号id
	private String waitingid; // 等待id
	/**
	 * Score is kept as text here, so numeric comparison or arithmetic needs parsing first.
	 */
	private String score; // 分数
	private String classname; // 班级名称
	private String teacherurl; // 老师头像url / 老师语音url
	private String levelid; // 等级id
	private String teachername; // 老师姓名
	private String topicname; // 话题名称
	private String status; // 状态ID
	private String classid; // 班级Id
	private String questionid; // 题目id
	private String teacherurllength; // 老师语音时长
	private String teacherevaluate; // 老师文字评价
	/**
	 * Both lists are null until set. The setter stores the given list itself and the getter
	 * returns it without copying, so changes made through either side are shared.
	 */
	private List<EvaluationEntity> waitingList; // 等待列表
	private List<EvaluationEntity> joinclassinfo; // 加入班级信息

	/**
	 * Leaves every field null, for code that fills the object through setters.
	 */
	public EvaluationEntity() {
	}

	/**
	 * Sets id through score only. The class, teacher, topic and question fields and both lists
	 * stay null.
	 */
	public EvaluationEntity(String id, String topicid, String part, String level, String useid,
			String hissn, String waitingid, String score) {
		this.id = id;
		this.topicid = topicid;
		this.part = part;
		this.level = level;
		this.useid = useid;
		this.hissn = hissn;
		this.waitingid = waitingid;
		this.score = score;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getUseid() {
		return useid;
	}

	public void setUseid(String useid) {
		this.useid = useid;
	}

	public String getHissn() {
		return hissn;
	}

	public void setHissn(String hissn) {
		this.hissn = hissn;
	}

	public String getWaitingid() {
		return waitingid;
	}

	public void setWaitingid(String waitingid) {
		this.waitingid = waitingid;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getTeacherurl() {
		return teacherurl;
	}

	public void setTeacherurl(String teacherurl) {
		this.teacherurl = teacherurl;
	}

	public String getLevelid() {
		return levelid;
	}

	public void setLevelid(String levelid) {
		this.levelid = levelid;
	}

	public String getTeachername() {
		return teachername;
	}

	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}

	public String getTopicname() {
		return topicname;
	}

	public void setTopicname(String topicname) {
		this.topicname = topicname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getQuestionid() {
		return questionid;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public String getTeacherurllength() {
		return teacherurllength;
	}

	public void setTeacherurllength(String teacherurllength) {
		this.teacherurllength = teacherurllength;
	}

	public String getTeacherevaluate() {
		return teacherevaluate;
	}

	public void setTeacherevaluate(String teacherevaluate) {
		this.teacherevaluate = teacherevaluate;
	}

	/**
	 * Returns null if setWaitingList was never called, so callers must check before iterating.
	 */
	public List<EvaluationEntity> getWaitingList() {
		return waitingList;
	}

	public void setWaitingList(List<EvaluationEntity> waitingList) {
		this.waitingList = waitingList;
	}

	/**
	 * Like waitingList, this returns the stored reference, or null when unset.
	 */
	public List<EvaluationEntity> getJoinclassinfo() {
		return joinclassinfo;
	}

	public void setJoinclassinfo(List<EvaluationEntity> joinclassinfo) {
		this.joinclassinfo = joinclassinfo;
	}

}
