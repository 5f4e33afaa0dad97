/*
 * Carries the data for a student's home page as independent fields with plain getters and setters.
 * Only the default constructor exists, so every field is null until its setter runs. Student,
 * notice, teacher and class values sit side by side on one object, and classlist nests more
 * objects of this same type, so one instance can hold class rows that reuse the same fields.
 */
package com.branezo.oral.android.entity;

import java.util.List;

public class StudentHomepageEntity {
	//教师信息
	private String teacherintroduction;
	//学生姓名
	private String studentname;
	//学生id
	private String studentid;
    private String studneticon;
    private String noticcentent;
    private String teachercentent;
    /**
     * Class counts are stored as strings with no parsing or range check here, so callers convert
     * them before any arithmetic or comparison.
     */
    private String nowNumber;
    private String classname;
    private String maxNumber;
    private String teacherName;
    private String classid;
    private String teacherid;
    /**
     * id is a separate value from studentid, classid and teacherid, and nothing here links these
     * identifiers or checks them against each other.
     */
    private String id;
    private String noticeime;
    private String teacheriocn;
    /**
     * The setter stores the given list reference unchanged and the getter returns it, so edits to
     * that list after setClasslist show through this object. It is null until setClasslist is
     * called.
     */
    private List<StudentHomepageEntity> classlist;
	public String getTeacherintroduction() {
		return teacherintroduction;
	}
	public void setTeacherintroduction(String teacherintroduction) {
		this.teacherintroduction = teacherintroduction;
	}
	public String getStudentname() {
		return studentname;
	}
	public void setStudentname(String studentname) {
		this.studentname = studentname;
	}
	public String getStudentid() {
		return studentid;
	}
	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}
	public List<StudentHomepageEntity> getClasslist() {
        return classlist;
    }
    public void setClasslist(List<StudentHomepageEntity> classlist) {
        this.classlist = classlist;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getStudneticon() {
        return studneticon;
    }
    public void setStudneticon(String studneticon) {
        this.studneticon = studneticon;
    }
    public String getNoticcentent() {
        return noticcentent;
    }
    public void setNoticcentent(String noticcentent) {
        this.noticcentent = noticcentent;
    }
    public String getTeachercentent() {
        return teachercentent;
    }
    public void setTeachercentent(String teachercentent) {
        this.teachercentent = teachercentent;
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
    public String getTeacherid() {
        return teacherid;
    }
    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }
    public String getNoticeime() {
		return noticeime;
	}
	public void setNoticeime(String noticeime) {
		this.noticeime = noticeime;
	}
	public String getTeacheriocn() {
		return teacheriocn;
	}
	public void setTeacheriocn(String teacheriocn) {
		this.teacheriocn = teacheriocn;
	}
	
}
