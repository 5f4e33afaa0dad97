/*
 * Requests the topic list for the signed-in user and turns the reply into a TopicModel. The raw
 * JSON is written out through FilesUtils before its list is parsed.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.JsonApiModel.TopicModel;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.FilesUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 话题列表: the topics with their package URLs; the answer is also kept in topic.json for offline use.
 */
public abstract class TopicApi extends BaseApi<TopicModel> {
	private Context context;

	public TopicApi(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public TopicModel parseResponse(String rawJsonData) throws Throwable {
		TopicModel topic = new TopicModel();
		int status = getStatus(rawJsonData);
		// Only status 1000 is parsed; any other code throws with the code appended, e.g. "Status
		// Error9000".
		if (status == 1000) {
			try {
				JSONObject jsonData = new JSONObject(rawJsonData);
				if (jsonData.has("etctlist")) {
					// Written before parsing, so a reply that has etctlist but fails in getList is
					// still saved to the file.
					FilesUtils.createTopicFile(context, rawJsonData);
					topic.setTopicList(CommonJSONParserUtis.getList(rawJsonData));
				} else {
					throw new Exception("No data found");
				}
			} catch (Exception e) {
				throw new Exception("Error when parsing result");
			}
		} else {
			throw new Exception("Status Error" + status);
		}
		return topic;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.10:80/yasi/topic/selectTopicList.do";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("userid", SharedPreferenceUtil.getUserId());
		return requestParams;
	}
}
