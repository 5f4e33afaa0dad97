/*
 * Groups a teacher id with two lists of instances of this same type, one for picture entries and
 * one for text entries. Each list item uses only some of the fields. No constructor is declared,
 * so every field starts null.
 */
package com.branezo.oral.android.entity;

import java.util.List;

/**
 * 老师后院内容：老师ID、画面集合（icon）与信息集合（content、infotype）。
 */
public class TeacherCententEntity {
	/** 老师ID */
	private String teacherid;
	/** 图片地址 */
	private String icon;
	/** 信息内容 */
	private String content;
	/** 信息类型 */
	private String infotype;
	/** 画面集合 */
	private List<TeacherCententEntity> teacherimagelist;
	/** 信息集合 */
	private List<TeacherCententEntity> teacherinfolist;

	public String getTeacherid() {
		return teacherid;
	}

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * infotype is free text; no values are checked here.
	 */
	public String getInfotype() {
		return infotype;
	}

	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}

	/**
	 * Returned without copying and null until the setter runs, so callers that iterate it must
	 * check for null first.
	 */
	public List<TeacherCententEntity> getTeacherimagelist() {
		return teacherimagelist;
	}

	public void setTeacherimagelist(List<TeacherCententEntity> teacherimagelist) {
		this.teacherimagelist = teacherimagelist;
	}

	public List<TeacherCententEntity> getTeacherinfolist() {
		return teacherinfolist;
	}

	public void setTeacherinfolist(List<TeacherCententEntity> teacherinfolist) {
		this.teacherinfolist = teacherinfolist;
	}
}
