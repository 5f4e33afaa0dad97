/*
 * Holds the student record that a login reply carries: the session token, the id and the display
 * fields. Each is a plain string behind a getter and setter pair. Nothing checks or converts the
 * values, and a field the reply lacks stays null.
 */
package com.branezo.oral.android.JsonApiModel;

/**
 * 登录接口返回的学生信息（UserLoginApi、ThirdLoginInfoApi）
 */
public class JamUserLogin {
	private String token;
	private String id;
	private String nickName;
	private String studentname;
	private String avatarUrl;
	private String icon;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getStudentname() {
		return studentname;
	}

	public void setStudentname(String studentname) {
		this.studentname = studentname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public String toString() {
		// The token, avatar URL and icon are left out, so printing this object shows only the id
		// and the two names.
		return "JamUserLogin [id=" + id + ", nickName=" + nickName + ", studentname=" + studentname + "]";
	}
}
