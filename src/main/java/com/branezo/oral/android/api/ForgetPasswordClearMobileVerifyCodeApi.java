/*
 * Sends a mobile number to the endpoint that clears its verification code and passes the raw reply
 * text through as the result, leaving any respCode check to the caller.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public abstract class ForgetPasswordClearMobileVerifyCodeApi extends BaseApi<String> {
	private Context context;
	private String mobile;
	private String verifyCode;

	public ForgetPasswordClearMobileVerifyCodeApi(Context context, String mobile) {
		super(context);
		this.context = context;
		this.mobile = mobile;
	}

	/**
	 * Nothing is parsed, so no reply body makes this step throw.
	 */
	@Override
	public String parseResponse(String rawJsonData) throws Throwable {
		String status = rawJsonData;
		return status;
	}

	@Override
	public String getUrl() {
		return BASEURL + "/yasi/backpassword/clearMobileVerifyCode.do";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("mobile", this.mobile);
		return requestParams;
	}
}
