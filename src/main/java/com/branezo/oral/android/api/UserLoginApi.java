/*
 * Posts the account name and password given at construction as form fields to the student login
 * endpoint, and builds a JamUserLogin from the JSON reply.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.JsonApiModel.JamUserLogin;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号密码登录接口（学生），密码为DES加密后的串
 */
public abstract class UserLoginApi extends BaseApi<JamUserLogin> {
	private String accountname;
	private String password;

	public UserLoginApi(Context context, String accountname, String password) {
		super(context);
		this.accountname = accountname;
		this.password = password;
	}

	/**
	 * 解析服务器返回的json；账号不存在(9000)或密码不对(9001)时返回没有token的结果
	 */
	@Override
	public JamUserLogin parseResponse(String rawJsonData) throws Throwable {
		JamUserLogin userLoginReturnModel = new JamUserLogin();
		final int status = getStatus(rawJsonData);
		// These two codes return the empty model instead of throwing; any other code except 1000
		// throws with the code appended.
		if (status == 9000 || status == 9001) {
			return userLoginReturnModel;
		}
		if (status != 1000) {
			throw new Exception("Status Error" + status);
		}
		try {
			final JSONObject jsonData = new JSONObject(rawJsonData);
			// A missing token or studentInfos makes getString or getJSONArray throw, and the catch
			// turns that into "Error when parsing result".
			userLoginReturnModel.setToken(jsonData.getString("token"));
			final JSONArray job = jsonData.getJSONArray("studentInfos");
			// Each entry overwrites the same fields, so with several students the last one's
			// values remain; an empty array leaves only the token set.
			for (int j = 0; j < job.length(); j++) {
				final JSONObject js = job.getJSONObject(j);
				userLoginReturnModel.setId(js.getString("id"));
				userLoginReturnModel.setStudentname(js.getString("name"));
				userLoginReturnModel.setNickName(js.getString("nickname"));
				userLoginReturnModel.setIcon(js.getString("icon"));
				userLoginReturnModel.setAvatarUrl(js.getString("avatarUrl"));
			}
		} catch (Exception e) {
			throw new Exception("Error when parsing result");
		}
		return userLoginReturnModel;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.10:80/yasi/student/studentLogin.do";
	}

	@Override
	public RequestParams getRequestParams() {
		final RequestParams requestParams = new RequestParams();
		requestParams.add("accountname", accountname);
		requestParams.add("password", password);
		return requestParams;
	}
}
