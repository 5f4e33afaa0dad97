/*
 * Checks a mobile number together with the code the user entered against the server and returns
 * the raw reply body.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public abstract class ForgetPasswordValidateMobileVerifyCodeApi extends BaseApi<String> {
	private Context context;
	private String mobile;
	private String verifyCode;

	public ForgetPasswordValidateMobileVerifyCodeApi(Context context, String mobile, String verifyCode) {
		super(context);
		this.context = context;
		this.mobile = mobile;
		this.verifyCode = verifyCode;
	}

	/**
	 * respCode is not checked here, so the caller can tell a rejected code apart only by reading
	 * the returned text.
	 */
	@Override
	public String parseResponse(String rawJsonData) throws Throwable {
		String status = rawJsonData;
		return status;
	}

	@Override
	public String getUrl() {
		return BASEURL + "/yasi/backpassword/validateMobileVerifyCode.do";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("mobile", this.mobile);
		requestParams.add("verifyCode", this.verifyCode);
		return requestParams;
	}
}
