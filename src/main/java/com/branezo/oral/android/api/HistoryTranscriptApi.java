/*
 * Fetches the stored user's waiting list for the stored topic id and turns each entry into a map
 * of string fields, one map per entry, in reply order. A respCode other than 1000 throws before
 * any parsing. A missing field in any entry also throws, which discards the whole list.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HistoryTranscriptApi extends BaseApi<List<Map<String, Object>>> {

	private Context context;

	public HistoryTranscriptApi(Context context) {
		super(context);
		this.context = context;

	}

	@Override
	public List<Map<String, Object>> parseResponse(String rawJsonData) throws Throwable {
		List<Map<String, Object>> priceList = new ArrayList<Map<String, Object>>();

		int status = getStatus(rawJsonData);
		if (status != 1000) {
			throw new Exception("Status Error" + status);
		}

		try {
			JSONObject jsonData = new JSONObject(rawJsonData);

			// A reply without a waitingList array throws here and ends up as the generic parse
			// error below.
			JSONArray priceListjson = jsonData.getJSONArray("waitingList");
			// An empty waitingList yields an empty list rather than an error.
			if (priceList == null || priceListjson.length() == 0) {
				return priceList;
			}

			for (int i = 0; i < priceListjson.length(); i++) {
				JSONObject AJson = priceListjson.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();

				// Every value is read with getString, so numbers in the reply are stored as text,
				// e.g. 120 becomes "120"; callers must parse them back.
				map.put("waitingid", AJson.getString("waitingid"));
				map.put("status", AJson.getString("status"));

				map.put("totallength", AJson.getString("totallength"));
				map.put("ishis", AJson.getString("ishis"));
				map.put("recordtime", AJson.getString("recordtime"));
				
				// 类型
				map.put("type", AJson.getString("type"));
				map.put("part", AJson.getString("part"));
				map.put("hissn", AJson.getString("hissn"));
				map.put("teachername", AJson.getString("teachername"));
				// 考官录音提交时间
				map.put("teacherurltime", AJson.getString("teacherurltime"));

				map.put("totalscore", AJson.getString("totalscore"));

				priceList.add(map);
			}

			return priceList;
		} catch (Exception e) {
			throw new Exception("Error when parsing result");
		}
	}

	@Override
	public String getUrl() {
		return BASEURL + "/yasi/waiting/selectWaitingInfo.do";
	}

	@Override
	public RequestParams getRequestParams() {
		// Both values come from SharedPreferenceUtil, so the user id and the topic id must be
		// stored before Call.
		RequestParams requestParams = new RequestParams();
		requestParams.add("userid", SharedPreferenceUtil.getUserId());
		requestParams.add("topicid", SharedPreferenceUtil.getTOPID());
		return requestParams;
	}
}
