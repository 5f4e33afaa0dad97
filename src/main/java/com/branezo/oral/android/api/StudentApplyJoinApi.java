/*
 * Sends a join request with user id, class id, memo and invite code to the insertJoinApply
 * endpoint. It returns a StudentClassSearchEntity whose prompt information is the reply's remark.
 * Statuses 1000, 9003, 9004 and 9000 are all handled the same way, and any other status throws.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.StudentClassSearchEntity;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public abstract class StudentApplyJoinApi extends BaseApi<StudentClassSearchEntity> {
	private Context context;
	private String userId;
	private String classId;
	private String memo;
	private String inviteCode;
	
	public StudentApplyJoinApi(Context context, String userId,String classId,String memo,String inviteCode) {
		super(context);
		this.context = context;
		this.userId = userId;
		this.classId = classId;
		this.memo = memo;
		this.inviteCode = inviteCode;
	}

	@Override
	public StudentClassSearchEntity parseResponse(String rawJsonData)
			throws Throwable {
		System.out.println("===========学生申请有码，无码信息的rawJsonData======"+rawJsonData);
		StudentClassSearchEntity studentClassSearch = new StudentClassSearchEntity();
		int status = getStatus(rawJsonData);
		// The body is parsed before the status branch and outside any try, so a body that is not
		// valid JSON throws JSONException straight to the caller.
		JSONObject jsonObject = new JSONObject(rawJsonData);
		// parse response
		if (status == 1000) {
			// If RESP_CODE is missing, the entity is returned with no prompt set; if RESP_CODE is
			// present but remark is not, getString throws.
			if(jsonObject.has(RESP_CODE)){
				String remark = jsonObject.getString("remark");
				studentClassSearch.setPromptinformation(remark);
			}
		}else if(status == 9003){
			if(jsonObject.has(RESP_CODE)){
				String remark = jsonObject.getString("remark");
				studentClassSearch.setPromptinformation(remark);
			}
		}else if(status == 9004){
			if(jsonObject.has(RESP_CODE)){
				String remark = jsonObject.getString("remark");
				studentClassSearch.setPromptinformation(remark);
			}
		}else if(status == 9000){
			if(jsonObject.has(RESP_CODE)){
				String remark = jsonObject.getString("remark");
				studentClassSearch.setPromptinformation(remark);
			}
		}else{
			throw new Exception("Status Error" + status);
		}
		return studentClassSearch;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.10:80/yasi/studentJoinApply/insertJoinApply.do";
	}
	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("userId", userId);
		requestParams.add("classId", classId);
		requestParams.add("memo", memo);
		requestParams.add("inviteCode", inviteCode);
		return requestParams;
	}

}
