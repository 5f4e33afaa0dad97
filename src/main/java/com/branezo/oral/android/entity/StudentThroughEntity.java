/*
 * Groups a student's pass summary, made of name, icon and counts, with classtype entries split
 * into passList and notPassList, each holding objects of this same type. Only the default
 * constructor exists, so every field is null until its setter runs, and the getters and setters
 * pass values straight through.
 */
package com.branezo.oral.android.entity;

import java.util.List;

public class StudentThroughEntity {
	//用户名
	private String studentname;
	//头像icon
	private String icon;
	//分类总个数
	private String totallength;
	//已经通过的分类个数
	private String countpassclasstype;
	//共需要通过分类个数
	private String countclasstypemax;
	

	/**
	 * Nothing here keeps countpassclasstype or countclasstypemax in step with the sizes of these
	 * lists. The counts are strings that the caller sets and parses on its own, and both lists
	 * stay null until set.
	 */
	private List<StudentThroughEntity> passList;
	private List<StudentThroughEntity> notPassList;
	//分类类型
	private String classtype;
	private String classtypeid;
	public String getClasstype() {
		return classtype;
	}
	public void setClasstype(String classtype) {
		this.classtype = classtype;
	}
	
	public String getClasstypeid() {
		return classtypeid;
	}
	public void setClasstypeid(String classtypeid) {
		this.classtypeid = classtypeid;
	}
	
	public List<StudentThroughEntity> getPassList() {
		return passList;
	}
	public void setPassList(List<StudentThroughEntity> passList) {
		this.passList = passList;
	}
	public List<StudentThroughEntity> getNotPassList() {
		return notPassList;
	}
	public void setNotPassList(List<StudentThroughEntity> notPassList) {
		this.notPassList = notPassList;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getCountclasstypemax() {
		return countclasstypemax;
	}
	public void setCountclasstypemax(String countclasstypemax) {
		this.countclasstypemax = countclasstypemax;
	}
	public String getCountpassclasstype() {
		return countpassclasstype;
	}
	public void setCountpassclasstype(String countpassclasstype) {
		this.countpassclasstype = countpassclasstype;
	}
	public String getTotallength() {
		return totallength;
	}
	public void setTotallength(String totallength) {
		this.totallength = totallength;
	}
	public String getStudentname() {
		return studentname;
	}
	public void setStudentname(String studentname) {
		this.studentname = studentname;
	}
	
}
