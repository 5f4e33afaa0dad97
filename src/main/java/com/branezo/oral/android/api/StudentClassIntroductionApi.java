/*
 * Fetches one class's introduction for the student view. getRequestParams sends the classId given
 * to the constructor, getUrl names the fixed endpoint, and parseResponse turns the reply into a
 * single StudentClassSearchEntity. The class is abstract, so a caller subclasses it, and BaseApi
 * drives the request through these three methods. Parsing reads the entries of the "classlist"
 * array and copies their fields onto that one entity rather than building a list.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.StudentClassSearchEntity;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 学生界面班级简介
 * */
public abstract class StudentClassIntroductionApi extends BaseApi<StudentClassSearchEntity> {

    @SuppressWarnings("unused")
    private Context context;

    /**
     * Class id sent as the only request parameter by getRequestParams.
     */
    private String classId;

    public StudentClassIntroductionApi(Context context, String classId) {
        super(context);
        this.context = context;
        this.classId = classId;  //班级id
    }

    @Override
    public StudentClassSearchEntity parseResponse(String rawJsonData)throws Throwable {
        System.out.println("===========学生班级介绍详细信息的rawJsonData======" + rawJsonData);
        StudentClassSearchEntity studentClassSearch = new StudentClassSearchEntity();
        int status = getStatus(rawJsonData);
        // Only status 1000 goes on to parsing; any other value throws with the status appended,
        // e.g. 1001 gives the message "Status Error1001".
        if (status == 1000) {
            JSONObject jsonObject = new JSONObject(rawJsonData);
            try {
                // Without the RESP_CODE key the new, empty entity is returned as is.
                if (jsonObject.has(RESP_CODE)) {
                    JSONArray classlist = jsonObject.getJSONArray("classlist");
                    // Every entry writes into the same entity, so with several entries the last
                    // one's values are what remain; an empty array leaves the entity empty.
                    for (int i = 0; i < classlist.length(); i++) {
                        JSONObject item = classlist.getJSONObject(i);
                            studentClassSearch.setClassname(item.getString("classname")); //班级名称
                            studentClassSearch.setIcon(item.getString("classiocn")); //班级图像
                            studentClassSearch.setMaxNumber(item.getString("maxnumber")); //班级人数上限
                            studentClassSearch.setMemo(item.getString("memo")); //班级简介
                            studentClassSearch.setNowNumber(item.getString("nowNumber")); //班级当前人数
                            studentClassSearch.setTeacherName(item.getString("teachername")); //班级主讲老师姓名
                            studentClassSearch.setClasstime(item.getString("createtime")); //班级创建时间
                            studentClassSearch.setTeacherid(item.getString("teacherid")); //老师ID
                            studentClassSearch.setTeacheriocn(item.getString("teacheriocn")); //讲师头像
                    }
                }
            } catch (Exception exp) {
                // Any JSON error in the try, such as a missing "classiocn" key, reaches the caller
                // only as this generic message.
                throw new Exception("Error when parsing result");
            }
        } else {
            throw new Exception("Status Error" + status);
        }
        return studentClassSearch;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/class/selectClassInfoById.do";
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("classId", classId);
        return requestParams;
    }

}
