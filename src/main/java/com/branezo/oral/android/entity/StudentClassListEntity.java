/*
 * Holds one class's details as strings plus an optional list of further instances of the same
 * type, so one object can carry either a single class or a whole returned class list. It has no
 * logic beyond getters and setters.
 */
package com.branezo.oral.android.entity;

import java.util.List;

/**
 * 学生班级列表：一个班级一条记录（本地表 studentclasslist 的一行），classlist 装着服务器返回的全部班级。
 */
public class StudentClassListEntity {
	// 本地记录ID
	private String id;
	// 班级ID
	private String classid;
	// 班级名称
	private String classname;
	// 班级图像
	private String icon;
	// 保存的图像信息
	private String iconinfo;
	// 班级人数上限
	private String maxNumber;
	// 班级当前人数
	private String nowNumber;
	// 班级简介
	private String memo;
	// 老师ID
	private String teacherid;
	// 主讲老师姓名
	private String teacherName;
	// 用户ID
	private String userid;
	/**
	 * The nested entries are of this same type. Neither constructor sets this field, so it stays
	 * null until setClasslist is called.
	 */
	private List<StudentClassListEntity> classlist;

	/**
	 * Leaves every field null, the class list included.
	 */
	public StudentClassListEntity() {
	}

	/**
	 * Sets the eleven scalar fields in declaration order and leaves the class list null.
	 */
	public StudentClassListEntity(String id, String classid, String classname, String icon, String iconinfo,
			String maxNumber, String nowNumber, String memo, String teacherid, String teacherName, String userid) {
		this.id = id;
		this.classid = classid;
		this.classname = classname;
		this.icon = icon;
		this.iconinfo = iconinfo;
		this.maxNumber = maxNumber;
		this.nowNumber = nowNumber;
		this.memo = memo;
		this.teacherid = teacherid;
		this.teacherName = teacherName;
		this.userid = userid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconinfo() {
		return iconinfo;
	}

	public void setIconinfo(String iconinfo) {
		this.iconinfo = iconinfo;
	}

	/**
	 * The member counts are kept as strings, so any arithmetic on them needs parsing first.
	 */
	public String getMaxNumber() {
		return maxNumber;
	}

	public void setMaxNumber(String maxNumber) {
		this.maxNumber = maxNumber;
	}

	public String getNowNumber() {
		return nowNumber;
	}

	public void setNowNumber(String nowNumber) {
		this.nowNumber = nowNumber;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getTeacherid() {
		return teacherid;
	}

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Returns the held list itself, so adding or removing through it changes this object's
	 * contents.
	 */
	public List<StudentClassListEntity> getClasslist() {
		return classlist;
	}

	public void setClasslist(List<StudentClassListEntity> classlist) {
		this.classlist = classlist;
	}
}
