/*
 * Gives instance getters and setters for the signed-in user's details and two on/off settings,
 * each forwarding straight to a static method of SharedPreferenceUtil. The class keeps no fields,
 * so every instance reads and writes the same values, and a value set through one instance is what
 * any other instance gets back.
 */
package com.branezo.oral.android.app.login;

import com.branezo.oral.android.cache.SharedPreferenceUtil;

public class UserLogin {
	
	public String getKeyUserName() {
		return SharedPreferenceUtil.getKeyUserName();
	}
	public void setKeyUserName(String username) {
		SharedPreferenceUtil.setKeyUserName(username);
	}

	public String getPassword() {
		return SharedPreferenceUtil.getPassword();
	}
	public void setPassword(String password) {
		SharedPreferenceUtil.setPassword(password);
	}

	/**
	 * Boolean flags pass through unchanged; whatever value they have before any set call comes
	 * from SharedPreferenceUtil.
	 */
	public void set2G3GDownLoad( boolean isDownLoad){
		SharedPreferenceUtil.set2G3GDownLoad(isDownLoad);
	}
	public boolean get2G3GDownLoad() {
		return SharedPreferenceUtil.get2G3GDownLoad();
	}

	public void setKeepScreenBright(boolean isKeep){
		SharedPreferenceUtil.setKeepScreenBright(isKeep);
	}
	public boolean getKeepScreenBright() {
		return SharedPreferenceUtil.getKeepScreenBright();
	}

	/**
	 * The token and avatar accessors map to SharedPreferenceUtil methods named
	 * getUserToken/setUserToken and getAvatar/setAvatar, so search for those names when tracing
	 * them.
	 */
	public String getToken() {
		return SharedPreferenceUtil.getUserToken();
	}
	public void setToken(String token) {
		SharedPreferenceUtil.setUserToken(token);
	}

	public String getNickName() {
		return SharedPreferenceUtil.getNickName();
	}
	public void setNickName(String nickName) {
		SharedPreferenceUtil.setNickName(nickName);
	}

	public String getUserId() {
		return SharedPreferenceUtil.getUserId();
	}
	public void setUserId(String userId) {
		SharedPreferenceUtil.setUserId(userId);
	}

	public String getUserEmail() {
		return SharedPreferenceUtil.getUserEmail();
	}
	public void setUserEmail(String email) {
		SharedPreferenceUtil.setUserEmail(email);
	}
		
	public String getAvatarUrl() {
		return SharedPreferenceUtil.getAvatar();
	}
	public void setAvatarUrl(String avatarUrl) {
		SharedPreferenceUtil.setAvatar(avatarUrl);
	}

	public String getIcon(){
		return SharedPreferenceUtil.getIcon();
	}
	public void setIcon(String icon){
		SharedPreferenceUtil.setIcon(icon);
	}

}
