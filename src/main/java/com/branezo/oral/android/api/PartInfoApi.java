/*
 * Calls the insertStudentClearance endpoint with no parameters and, when the status is 1000,
 * returns a new, empty CheckPointEntity; any other status throws.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.CheckPointEntity;
import com.loopj.android.http.RequestParams;

public abstract class PartInfoApi extends BaseApi<CheckPointEntity> {
	private CheckPointEntity part;

	public PartInfoApi(Context context, CheckPointEntity part) {
		super(context);
		this.part = part;
	}

	@Override
	public CheckPointEntity parseResponse(String rawJsonData) throws Throwable {
		CheckPointEntity pInfo = new CheckPointEntity();
		int status = getStatus(rawJsonData);
		// Status 1000 needs no further parsing: nothing in the reply beyond the status is read.
		if (status == 1000) {
		} else {
			throw new Exception("Status Error" + status);
		}
		return pInfo;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.10:80/yasi/clearance/insertStudentClearance.do";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		return requestParams;
	}

}
