/*
 * Sends topcid, type, part, levelid and userid to the selectIsExistData endpoint and, on status
 * 1000, returns a ModelTestPartEntity whose newSize is copied from the reply. Nothing is written
 * to disk. Any other status, a missing RESP_CODE key or a missing newSize ends in an exception.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.ModelTestPartEntity;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public abstract class ModelEvaluationApi extends BaseApi<ModelTestPartEntity> {
	private Context context;
	private String topcid;
	private String type;
	private String part;
	private String levelid;
	private String userid;
	public ModelEvaluationApi(Context context,String topcid,String type,String part,String levelid,String userid) {
		super(context);
		this.context = context;
		this.topcid = topcid;
		this.type = type;
		this.levelid = levelid;
		this.part = part;
		this.userid = userid;
	}

	@Override
	public ModelTestPartEntity parseResponse(String rawJsonData)
			throws Throwable {
		System.out.println("===========模考重复提交判断======"+rawJsonData);
		ModelTestPartEntity modeltest = new ModelTestPartEntity();
		// For status 1234, for example, the result is an exception with the message "Status
		// Error1234", since no space is inserted before the code.
		int status = getStatus(rawJsonData);
		// parse response
		if (status == 1000) {
			try {
				
				JSONObject jsonData = new JSONObject(rawJsonData);
				if (jsonData.has(RESP_CODE)) {
					modeltest.setNewSize(jsonData.getString("newSize"));
				} else {
					throw new Exception("No data found");
				}
			} catch (Exception e) {
				// The original cause is dropped here, so callers see only this message.
				throw new Exception("Error when parsing result");
			}
		} else {
			throw new Exception("Status Error" + status);
		}
		return modeltest;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.10:80/yasi/waiting/selectIsExistData.do";
	}
	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("topcid", topcid);
		requestParams.add("type", type);
		requestParams.add("part", part);
		requestParams.add("levelid", levelid);
		requestParams.add("userid", userid);
		return requestParams;
	}

}
