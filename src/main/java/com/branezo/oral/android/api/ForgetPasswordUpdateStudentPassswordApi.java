/*
 * Sends a user id and a new password to the student password update endpoint and returns the reply
 * body untouched as the result.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public abstract class ForgetPasswordUpdateStudentPassswordApi extends BaseApi<String> {
	private Context context;
	private String userid;
	private String password;

	public ForgetPasswordUpdateStudentPassswordApi(Context context, String userid, String password) {
		super(context);
		this.context = context;
		this.userid = userid;
		this.password = password;
	}

	/**
	 * The reply is never inspected here, so the caller must judge success from the returned text.
	 */
	@Override
	public String parseResponse(String rawJsonData) throws Throwable {
		String status = rawJsonData;
		return status;
	}

	@Override
	public String getUrl() {
		return BASEURL + "/yasi/student/updateStudentPasssword.do";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("userid", this.userid);
		requestParams.add("password", this.password);
		return requestParams;
	}
}
