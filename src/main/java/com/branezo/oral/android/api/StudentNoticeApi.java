/*
 * Fetches the latest notice for a class. getRequestParams sends the constructor's classId, and
 * parseResponse copies a notice's content and send time onto one StudentHomepageEntity.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.StudentHomepageEntity;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 学生班级公告查询
 * */
public abstract class StudentNoticeApi extends BaseApi<StudentHomepageEntity> {

    @SuppressWarnings("unused")
    private Context context;

    private String classId;

    public StudentNoticeApi(Context context, String classId) {
        super(context);
        this.context = context;
        this.classId = classId;  //班级id
    }

    @Override
    public StudentHomepageEntity parseResponse(String rawJsonData)throws Throwable {
        System.out.println("===========学生公告信息的rawJsonData======" + rawJsonData);
        StudentHomepageEntity studenthomepage = new StudentHomepageEntity();
        int status = getStatus(rawJsonData);
        // The object is built before the status check and outside any try, so text that is not a
        // JSON object throws a JSONException directly, whatever the status.
        JSONObject jsonObject = new JSONObject(rawJsonData);
        if (status == 1000) {
            if(jsonObject.has(RESP_CODE)){
                JSONArray classlist = jsonObject.getJSONArray("noticelist");
                if(classlist != null && classlist.length() > 0){
                    // Each entry overwrites the same two fields, so with several notices the last
                    // one's values remain.
                    for (int i = 0; i < classlist.length(); i++) {
                        JSONObject item = classlist.getJSONObject(i);
                            studenthomepage.setNoticcentent(item.getString("content"));  //班公告内容
                            studenthomepage.setNoticeime(item.getString("sendtime")); //公告发布时间
                    }
                } 
                // This return and the one below give the same entity; without RESP_CODE, or with
                // an empty array, it has no notice fields set by this method.
                return studenthomepage;
            }  
        } else {
            throw new Exception("Status Error" + status);
        }
        return studenthomepage;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/classbulletin/selectClassNewBulletin.do";
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("classId", classId);
        return requestParams;
    }

}
