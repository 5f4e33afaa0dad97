/*
 * Plain mutable holder for one collected answer: the question, the answer text and audio paths,
 * topic, part and level, four integer scores and the owning userid. It has only a no-argument
 * constructor, so values arrive through setters. String fields stay null and int fields stay 0
 * until set.
 */
package com.branezo.oral.android.entity;

/**
 * 练习本收藏的一条答案：题目、答案、录音、各项得分。
 */
public class CollectionInfoEntity {
	private String id;
	private String questionId;
	private String questionText;
	private String answerId;
	private String answerText;
	private String answerWavPath;
	private String topicId;
	/**
	 * score, accuracy, integrity and fluency are primitive ints. An unset score reads as 0 and
	 * cannot be told apart from a real zero.
	 */
	private int score;
	private int accuracy;
	private int integrity;
	private int fluency;
	private String answerreftext;
	private String part;
	private String level;
	private String recordPath;
	private String userid;

	/**
	 * The object starts empty and is filled field by field through the setters.
	 */
	public CollectionInfoEntity() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getAnswerText() {
		return answerText;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	public String getAnswerWavPath() {
		return answerWavPath;
	}

	public void setAnswerWavPath(String answerWavPath) {
		this.answerWavPath = answerWavPath;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	public int getIntegrity() {
		return integrity;
	}

	public void setIntegrity(int integrity) {
		this.integrity = integrity;
	}

	public int getFluency() {
		return fluency;
	}

	public void setFluency(int fluency) {
		this.fluency = fluency;
	}

	public String getAnswerreftext() {
		return answerreftext;
	}

	public void setAnswerreftext(String answerreftext) {
		this.answerreftext = answerreftext;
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

	public String getRecordPath() {
		return recordPath;
	}

	public void setRecordPath(String recordPath) {
		this.recordPath = recordPath;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
