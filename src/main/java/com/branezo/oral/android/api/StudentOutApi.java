/*
 * Sends a user id and a class id to a fixed endpoint and turns the reply into a
 * StudentClassSearchEntity. getRequestParams supplies the two ids given to the constructor.
 * parseResponse reads the status through the inherited getStatus and stores it on the entity. For
 * four accepted statuses it copies the reply's remark text as the prompt, and any other status
 * raises an exception.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.StudentClassSearchEntity;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * @Description:学生退出班级
 */
public abstract class StudentOutApi extends BaseApi<StudentClassSearchEntity> {
    private Context context;
    private String userId;
    private String classId;

    /**
     * The ids are stored exactly as given and are read only when getRequestParams builds the
     * request.
     */
    public StudentOutApi(Context context, String userId, String classId) {
        super(context);
        this.context = context;
        this.userId = userId;
        this.classId = classId;
    }

    /**
     * 解析服务器返回的json
     *
     * @throws Throwable
     */

    @Override
    public StudentClassSearchEntity parseResponse(String rawJsonData) throws Throwable {
        System.out.println("===========学生退出班级的rawJsonData======" + rawJsonData);
        StudentClassSearchEntity studentClassSearch = new StudentClassSearchEntity();
        // The status is stored on the entity before the branching, so callers still see it when no
        // prompt text gets set.
        final int status = getStatus(rawJsonData);
        final JSONObject jsonObject = new JSONObject(rawJsonData);
        String str_code=null;

        studentClassSearch.setStat(status);
        // Statuses 1000, 9003, 9004 and 9000 are handled the same way. The prompt is filled only
        // when the RESP_CODE key is present and is then read from the remark key.
        if (status == 1000) {
            if (jsonObject.has(RESP_CODE)) {
                str_code = jsonObject.getString("remark");
                studentClassSearch.setPromptinformation(str_code);
            }
           } else if (status == 9003) {
            if (jsonObject.has(RESP_CODE)) {
                str_code = jsonObject.getString("remark");
                studentClassSearch.setPromptinformation(str_code);
            }

        } else if (status == 9004) {
            if (jsonObject.has(RESP_CODE)) {
                str_code = jsonObject.getString("remark");
                studentClassSearch.setPromptinformation(str_code);
            }

        } else if (status == 9000) {
            if (jsonObject.has(RESP_CODE)) {
                str_code = jsonObject.getString("remark");
                studentClassSearch.setPromptinformation(str_code);
            }
        } else {
            // Any other status, for example 500, stops parsing with the message "Status Error500",
            // because the number is appended with no separator.
            throw new Exception("Status Error" + status);
        }

        return studentClassSearch;
    }

    /**
     * 设置http连接的url
     */

    @Override
    public String getUrl() {

        return "http://203.0.113.10:80/yasi/class/deleteClassMemberByStudentId.do";
    }

    /**
     * 设置请求的参数
     */

    @Override
    public RequestParams getRequestParams() {

        RequestParams requestParams = new RequestParams();
        requestParams.add("userId", userId);
        requestParams.add("classId", classId);

        return requestParams;
    }
}
