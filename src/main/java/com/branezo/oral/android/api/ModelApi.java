/*
 * Asks the getMockQuestion endpoint for the topic given by topid. On status 1000 it saves the raw
 * reply with FilesUtils.createModelTopicFile and returns a ModelTestPartEntity carrying
 * zipfileurl. Any other status throws "Status Error" with the code appended.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.ModelTestPartEntity;
import com.branezo.oral.android.utils.FilesUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public abstract class ModelApi extends BaseApi<ModelTestPartEntity> {
	private Context context;
	private String topid;
	public ModelApi(Context context, String topid) {
		super(context);
		this.context = context;
		this.topid = topid;
	}

	@Override
	public ModelTestPartEntity parseResponse(String rawJsonData)
			throws Throwable {
		System.out.println("===========模考返回的rawJsonData======"+rawJsonData);
		ModelTestPartEntity modeltest = new ModelTestPartEntity();
		int status = getStatus(rawJsonData);
		// parse response
		if (status == 1000) {
			try {
				FilesUtils.createModelTopicFile(context, rawJsonData);	
				JSONObject jsonData = new JSONObject(rawJsonData);
				// Only the RESP_CODE key is checked here, and zipfileurl is read separately; if
				// zipfileurl is absent, getString throws and the catch rethrows a generic parse
				// error.
				if (jsonData.has(RESP_CODE)) {
					modeltest.setZipfileurl(jsonData.getString("zipfileurl"));
				} else {
					throw new Exception("No data found");
				}
			} catch (Exception e) {
				throw new Exception("Error when parsing result");
			}
		} else {
			throw new Exception("Status Error" + status);
		}
		return modeltest;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.10:80/yasi/mockquestion/getMockQuestion.do";
	}
	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("topid", topid);
		return requestParams;
	}

}
