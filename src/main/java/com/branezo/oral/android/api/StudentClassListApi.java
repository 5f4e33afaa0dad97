/*
 * Loads the classes a user belongs to. getRequestParams sends the userId from the constructor,
 * getUrl gives the fixed endpoint, and parseResponse builds one StudentClassListEntity. Its class
 * list holds one new StudentClassListEntity per "classlist" entry, so the same type serves as both
 * the returned wrapper and each list item. BaseApi, which this abstract class extends, is what
 * calls these methods.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.StudentClassListEntity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 班级列表封装
 * */
public abstract class StudentClassListApi extends BaseApi<StudentClassListEntity> {

    @SuppressWarnings("unused")
    private Context context;

    private String userId;

    public StudentClassListApi(Context context, String userId) {
        super(context);
        this.context = context;
        this.userId = userId;  //用户id
    }

    @Override
    public StudentClassListEntity parseResponse(String rawJsonData)throws Throwable {
        System.out.println("===========班级基本信息的rawJsonData======" + rawJsonData);
        StudentClassListEntity studentClasslist = new StudentClassListEntity();
        int status = getStatus(rawJsonData);
        // Only status 1000 is parsed; any other status throws "Status Error" followed by the
        // number, e.g. "Status Error1002".
        if (status == 1000) {
            try {
                JSONObject jsonData = new JSONObject(rawJsonData);
                if (jsonData.has(RESP_CODE)) {
                    JSONArray classlist = jsonData.getJSONArray("classlist");
                    // An empty array skips setClasslist, so the wrapper comes back without a list
                    // set by this method; a missing "classlist" key instead throws from
                    // getJSONArray and ends in the generic parse error.
                    if(classlist != null && classlist.length() > 0){ 
                         List<StudentClassListEntity> classList = new ArrayList<StudentClassListEntity>();
                         for (int i = 0; i < classlist.length(); i++) {
                             JSONObject item = classlist.getJSONObject(i);
                             StudentClassListEntity studentClass = new StudentClassListEntity();
                                 studentClass.setClassid(item.getString("classid")); //班级ID
                                 studentClass.setClassname(item.getString("classname")); //班级名称
                                 studentClass.setIcon(item.getString("iocn")); //班级图像
                                 studentClass.setMaxNumber(item.getString("maxNumber")); //班级人数上限
                                 studentClass.setMemo(item.getString("memo")); //班级简介
                                 studentClass.setTeacherid(item.getString("teacherId")); //老师id
                                 studentClass.setNowNumber(item.getString("nowNumber")); //班级当前人数
                                 studentClass.setTeacherName(item.getString("teacherName")); //班级主讲老师姓名
                                 // The user id on each entry comes from SharedPreferenceUtil, not
                                 // from the userId field sent in the request, and String.valueOf
                                 // turns it into text.
                                 studentClass.setUserid(String.valueOf(SharedPreferenceUtil.getUserId())); //用户id
                              classList.add(studentClass);
                          }
                       studentClasslist.setClasslist(classList); 
                  } 
                } 
            } catch (Exception exp) {
                // Failures inside the try all turn into this one message, whether the cause is
                // malformed text, a missing key such as "iocn", or a bad array entry.
                throw new Exception("Error when parsing result");
            }
        } else {
            throw new Exception("Status Error" + status);
        }
        return studentClasslist;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/class/selectClassInfoByUserId.do";
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("userId", userId);
        return requestParams;
    }

}
