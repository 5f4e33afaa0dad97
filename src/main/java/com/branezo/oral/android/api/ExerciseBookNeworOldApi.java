/*
 * Requests data for one topic and status on behalf of the stored user. It saves the raw reply
 * through FilesUtils.createModelTopicFile and returns an entity that holds only the reply's
 * zipfileurl. Any respCode other than 1000 makes parseResponse throw, so the base handler reports
 * the request as failed.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.ModelTestPartEntity;
import com.branezo.oral.android.utils.FilesUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public abstract class ExerciseBookNeworOldApi extends BaseApi<ModelTestPartEntity> {
	private Context context;
	private String topicid;
	private String status;

	public ExerciseBookNeworOldApi(Context context,String topicid,String status) {
		super(context);
		this.context = context;
		this.topicid = topicid;
		this.status = status;

	}

	@Override
	public ModelTestPartEntity parseResponse(String rawJsonData) throws Throwable {

		System.out.println("===========返回的rawJsonData======" + rawJsonData);

		ModelTestPartEntity modeltest = new ModelTestPartEntity();

		int status = getStatus(rawJsonData);
		// getStatus returns -1 for a body that cannot be parsed, so that case also throws here.
		if (status != 1000) {
			throw new Exception("Status Error" + status);
		}

		// The raw reply is written before zipfileurl is read, so it is saved even when that field
		// is missing. Any error in this block is rethrown as a generic parse error.
		try {
			FilesUtils.createModelTopicFile(context, rawJsonData);

			JSONObject jsonData = new JSONObject(rawJsonData);
			if (!jsonData.has(RESP_CODE)) {
				throw new Exception("No data found");
			}

			modeltest.setZipfileurl(jsonData.getString("zipfileurl"));
			return modeltest;
		} catch (Exception e) {
			throw new Exception("Error when parsing result");
		}
	}

	@Override
	public String getUrl() {
		return BASEURL + "/yasi/favorites/selectFavoriteByHeadId.do";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();

		requestParams.add("topicid", this.topicid);
		requestParams.add("status", this.status);
		requestParams.add("userid", SharedPreferenceUtil.getUserId());
		return requestParams;
	}

}
