/*
 * Holds one record of teacher, class, level and rating data as fields with getters and setters and
 * no logic. Fields can be set one by one, or id, info and flag can be set together through the
 * three-argument constructor.
 */
package com.branezo.oral.android.entity;

public class StudentInfoEntity {
	private String teachername;
	private String teacherurl;
	private String part;
	private String classtype;
	//老师ID
	private String teacherid;
	//教师评价
	private String teacherevaluate;
	//学生评分
	private float score;
	//班级等级
	private String level;
	private String icon;
	//行头倒数提示语
	private String info;

	private String id;
	private String flag;

	public StudentInfoEntity(){

	}
	/**
	 * Sets only id, info and flag, all Strings, in that order. Every other String field stays
	 * null, score stays 0.0f and teacherurllength stays 0.
	 */
	public StudentInfoEntity(String id,String info,String flag){
		this.id=id;
		this.info=info;
		this.flag=flag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Stored apart from teacherurl. Setting teacherurl does not update this count, so the caller
	 * must set both to keep them in step.
	 */
	private int teacherurllength;

	public int getTeacherurllength() {
		return teacherurllength;
	}
	public void setTeacherurllength(int teacherurllength) {
		this.teacherurllength = teacherurllength;
	}
	public String getTeacherevaluate() {
		return teacherevaluate;
	}
	public void setTeacherevaluate(String teacherevaluate) {
		this.teacherevaluate = teacherevaluate;
	}
	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getClasstype() {
		return classtype;
	}
	public void setClasstype(String classtype) {
		this.classtype = classtype;
	}
	public String getTeacherid() {
		return teacherid;
	}
	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}
	public String getPart() {
		return part;
	}
	public void setPart(String part) {
		this.part = part;
	}
	public String getTeacherurl() {
		return teacherurl;
	}
	public void setTeacherurl(String teacherurl) {
		this.teacherurl = teacherurl;
	}
	public String getTeachername() {
		return teachername;
	}
	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}

}
