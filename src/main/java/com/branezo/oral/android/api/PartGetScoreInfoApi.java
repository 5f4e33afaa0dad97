/*
 * Sends a score for one part and level to the selectPercentage endpoint, along with the user id
 * read from SharedPreferenceUtil. From a status-1000 reply it returns a map with a single entry,
 * newSize, taken as a string. Any other status, or a reply without newSize, raises an exception.
 */
package com.branezo.oral.android.api;

import android.content.Context;
import android.util.Log;

import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class PartGetScoreInfoApi extends BaseApi<Map<String,Object>> {
	private Context context;
	private String topcid;
	private String part;
	private String levelid;
	private String score;
	
	public PartGetScoreInfoApi(Context context, String topcid,String part,String levelid,String score) {
		super(context);
		this.context = context;
		this.topcid = topcid;
		this.part = part;
		this.levelid = levelid;
		this.score = score;
	}

	@Override
	public Map<String, Object> parseResponse(String rawJsonData) throws Throwable {
		Map<String,Object> map = new HashMap<String,Object>();
		int status = getStatus(rawJsonData);
		Log.i("返回分数信息:", String.valueOf(status));
		if (status == 1000) {
			try {
				JSONObject jsonData = new JSONObject(rawJsonData);
				// The check is on newSize itself, so a reply without it takes the else branch;
				// that exception is caught below and rethrown as a parse error.
				if (jsonData.has("newSize")) {
					map.put("newSize", jsonData.getString("newSize"));
				} else {
					throw new Exception("No data found");
				}
			} catch (Exception e) {
				throw new Exception("Error when parsing result");
			}
		} else {
			throw new Exception("Status Error" + status);
		}
		return map;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.10:80/yasi/clearance/selectPercentage.do";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		// The user id is read from preferences each time the parameters are built, not when the
		// object is constructed.
		requestParams.add("userid", SharedPreferenceUtil.getUserId());
		requestParams.add("topcid", topcid);
		requestParams.add("part", part);
		requestParams.add("levelid", levelid);
		requestParams.add("score", score);
		return requestParams;
	}	
}
