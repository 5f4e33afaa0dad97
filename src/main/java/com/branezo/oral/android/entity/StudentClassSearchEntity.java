/*
 * Holds one class-search record as plain fields with paired getters and setters, with no checks or
 * logic between them. A record can nest further records of this same type through classlist, so
 * one object can act as a container of rows or as a single row. Fields can be set one by one, or
 * nine of them at once through the second constructor, which leaves the rest at Java defaults.
 */
package com.branezo.oral.android.entity;

import java.util.List;

public class StudentClassSearchEntity {
	//公告小图片
	private String iconinfo;
	//公告信息
    private String memo;
    //教师名称
    private String teacherName;
    //教师讲课时间
    private String classtime;
    //教师头像路径
    private String teacheriocn;
    //教师ID
    private String teacherid;
    //老师提示信息
    private String promptinformation;
    private String id;
    private String icon;
    private String classid;
    private String classname;
    /**
     * nowNumber and maxNumber are kept as text. Nothing here parses them or checks that the
     * current count stays at or below the maximum, so callers must convert values such as "12" and
     * "30" before comparing them.
     */
    private String nowNumber;
    private String maxNumber;
    /**
     * Holds instances of this same class and is null until set. The setter keeps the caller's list
     * reference and the getter returns that same reference, so later edits to the list show
     * through this object.
     */
    private List<StudentClassSearchEntity> classlist;
    private int status;
    /**
     * Both int flags start at 0 until their setters run. For stat, 0 is the value the note pairs
     * with an existing booking, so an object whose stat was never set reads the same as a booked
     * one.
     */
    private int stat; //0代表已经预约了 1是没有约见老师

	public int getStat() {
		return stat;
	}
	public void setStat(int stat) {
		this.stat = stat;
	}

	public StudentClassSearchEntity(){

    }

    /**
     * All nine parameters are Strings, given in an order that differs from the field declarations,
     * so swapped arguments compile without error. classtime, teacheriocn, teacherid,
     * promptinformation and classlist stay null, and status and stat stay 0.
     */
    public StudentClassSearchEntity(String id,String icon,String memo,String nowNumber,String maxNumber,String teacherName,
                                    String classid,String classname,String iconinfo){
        this.id=id;
        this.icon=icon;
        this.memo=memo;
        this.nowNumber=nowNumber;
        this.maxNumber=maxNumber;
        this.teacherName=teacherName;
        this.classid=classid;
        this.classname=classname;
        this.iconinfo=iconinfo;
    }

    public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getClasstime() {
		return classtime;
	}

	public void setClasstime(String classtime) {
		this.classtime = classtime;
	}

	public String getTeacheriocn() {
		return teacheriocn;
	}

	public void setTeacheriocn(String teacheriocn) {
		this.teacheriocn = teacheriocn;
	}

	public String getPromptinformation() {
		return promptinformation;
	}
	public void setPromptinformation(String promptinformation) {
		this.promptinformation = promptinformation;
	}
	public String getTeacherid() {
		return teacherid;
	}
	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}
	public String getIconinfo() {
        return iconinfo;
    }
    public void setIconinfo(String iconinfo) {
        this.iconinfo = iconinfo;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getMemo() {
        return memo;
    }
    public void setMemo(String memo) {
        this.memo = memo;
    }
    public String getNowNumber() {
        return nowNumber;
    }
    public void setNowNumber(String nowNumber) {
        this.nowNumber = nowNumber;
    }
    public String getClassname() {
        return classname;
    }
    public void setClassname(String classname) {
        this.classname = classname;
    }
    public String getMaxNumber() {
        return maxNumber;
    }
    public void setMaxNumber(String maxNumber) {
        this.maxNumber = maxNumber;
    }
    public String getTeacherName() {
        return teacherName;
    }
    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
    public String getClassid() {
        return classid;
    }
    public void setClassid(String classid) {
        this.classid = classid;
    }
    public List<StudentClassSearchEntity> getClasslist() {
        return classlist;
    }
    public void setClasslist(List<StudentClassSearchEntity> classlist) {
        this.classlist = classlist;
    }

}
