/*
 * Looks up the student registered to a mobile number and returns a one-element list holding a map
 * with userid and status. On respCode 1000 the map carries the reply's userid; otherwise userid is
 * an empty string and status holds the code the server sent.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class ForgetPasswordValidateStudentApi extends BaseApi<List<Map<String, Object>>> {

	private Context context;
	private String mobile;

	public ForgetPasswordValidateStudentApi(Context context, String mobile) {
		super(context);
		this.context = context;
		this.mobile = mobile;
	}

	@Override
	public List<Map<String, Object>> parseResponse(String rawJsonData) throws Throwable {
		List<Map<String, Object>> priceList = new ArrayList<Map<String, Object>>();

		// A body without respCode, or a 1000 reply without userid, throws inside this block and is
		// rethrown as a generic parse error, which the base handler reports as a failure.
		try {
			JSONObject jsonData = new JSONObject(rawJsonData);

				{
					String status = jsonData.getString("respCode");
					Map<String, Object> map = new HashMap<String, Object>();

					if (status.equals("1000")) {
						map.put("userid", jsonData.getString("userid"));
						map.put("status", jsonData.getString("respCode"));

					} else {

						map.put("userid", "");
						map.put("status", jsonData.getString("respCode"));

					}

					priceList.add(map);

			}

			return priceList;
		} catch (Exception e) {
			throw new Exception("Error when parsing result");
		}
	}

	@Override
	public String getUrl() {
		return BASEURL + "/yasi/student/validateStudent.do";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("mobile", this.mobile);

		return requestParams;
	}
}
