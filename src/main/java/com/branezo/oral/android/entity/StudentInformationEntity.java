/*
 * Holds a student's profile fields and one class's id and name as strings, plus an optional list
 * of further instances of the same type. The constructor covers the thirteen stored columns. The
 * list is kept apart from them and is set only through its setter. There is no logic beyond
 * getters and setters.
 */
package com.branezo.oral.android.entity;

import java.util.List;

/**
 * 学生基本信息（后花园、编辑资料），本地表 studentinformation 的一行：
 * 每个班级一行（id 为 "student"+序号），资料列在每行重复。
 */
public class StudentInformationEntity {
	/** 行ID */
	private String id;
	/** 头像 (Base64 PNG) */
	private String icon;
	/** 头像地址 */
	private String iconurl;
	/** 生日 */
	private String birthday;
	/** 性别 */
	private String sex;
	/** 星座 */
	private String constellation;
	/** 爱好 */
	private String hobbies;
	/** 昵称 */
	private String nickname;
	/** 自我介绍 */
	private String signiture;
	/** 班级ID */
	private String classid;
	/** 班级名称 */
	private String classname;
	/** 模块名 ("studentinfo") */
	private String modularname;
	/** 用户ID (列 USERID) */
	private String useid;
	/** 班级列表（不存库） */
	private List<StudentInformationEntity> classlist;

	/**
	 * Leaves every field null, the class list included.
	 */
	public StudentInformationEntity() {
	}

	/**
	 * Arguments follow field order, with the user id last as useid; the class list is not among
	 * them.
	 */
	public StudentInformationEntity(String id, String icon, String iconurl, String birthday, String sex,
			String constellation, String hobbies, String nickname, String signiture, String classid,
			String classname, String modularname, String useid) {
		this.id = id;
		this.icon = icon;
		this.iconurl = iconurl;
		this.birthday = birthday;
		this.sex = sex;
		this.constellation = constellation;
		this.hobbies = hobbies;
		this.nickname = nickname;
		this.signiture = signiture;
		this.classid = classid;
		this.classname = classname;
		this.modularname = modularname;
		this.useid = useid;
	}

	/**
	 * The row id is free text; nothing here checks or builds its format.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the stored text as is; nothing here encodes or decodes the picture.
	 */
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getHobbies() {
		return hobbies;
	}

	public void setHobbies(String hobbies) {
		this.hobbies = hobbies;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSigniture() {
		return signiture;
	}

	public void setSigniture(String signiture) {
		this.signiture = signiture;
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

	/**
	 * Kept exactly as given; the class does not check the module name.
	 */
	public String getModularname() {
		return modularname;
	}

	public void setModularname(String modularname) {
		this.modularname = modularname;
	}

	public String getUseid() {
		return useid;
	}

	public void setUseid(String useid) {
		this.useid = useid;
	}

	/**
	 * Returns the held list itself, so changes made through it affect this object. It is null
	 * until setClasslist runs.
	 */
	public List<StudentInformationEntity> getClasslist() {
		return classlist;
	}

	public void setClasslist(List<StudentInformationEntity> classlist) {
		this.classlist = classlist;
	}
}
