/*
 * Loads a student's profile. getRequestParams sends the constructor's userId. parseResponse takes
 * the first object of the "studentInfos" array and copies its profile fields onto one
 * StudentInformationEntity. It then fills that entity's class list from the nested "classList"
 * array, where each class entry is itself a StudentInformationEntity carrying only an id and a
 * name. Any parsing failure is rethrown as a generic exception, and BaseApi runs the request
 * through this abstract class.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.StudentInformationEntity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 学生的基本信息封装
 * */
public abstract class StudentInformationApi extends BaseApi<StudentInformationEntity> {

    @SuppressWarnings("unused")
    private Context context;

    private String userId;

    public StudentInformationApi(Context context, String userId) {
        super(context);
        this.context = context;
        this.userId = userId;  //用户id
    }

    @Override
    public StudentInformationEntity parseResponse(String rawJsonData)throws Throwable {
        System.out.println("===========学生基本信息的rawJsonData======" + rawJsonData);
        StudentInformationEntity studentInformation = new StudentInformationEntity();
        int status = getStatus(rawJsonData);
        // Only status 1000 is parsed; e.g. status 1005 throws "Status Error1005".
        if (status == 1000) {
            try {
                JSONObject jsonData = new JSONObject(rawJsonData);
                if (jsonData.has(RESP_CODE)) {
                    JSONArray jsonArray = jsonData.getJSONArray("studentInfos"); //获取studentInfos数组
                    // Only index 0 is read and any further students are ignored; an empty array
                    // throws here, which becomes the generic parse error.
                    JSONObject studentJson = jsonArray.getJSONObject(0); //获取数组中的第一个学生数据
                        studentInformation.setIconurl(studentJson.getString("icon")); //用户头像
                        studentInformation.setBirthday(studentJson.getString("birthday")); //生日
                        studentInformation.setSex(studentJson.getString("sex")); //性别
                        studentInformation.setConstellation(studentJson.getString("constellation")); //星座
                        studentInformation.setHobbies(studentJson.getString("hobbies")); //爱好
                        studentInformation.setNickname(studentJson.getString("nickname")); //昵称
                        studentInformation.setSigniture(studentJson.getString("signiture")); //自我介绍
                     
                        // "classList" sits inside the student object, not at the top level; a
                        // missing key throws and fails the whole parse, so the profile fields
                        // already set are lost to the caller.
                        JSONArray classlist = studentJson.getJSONArray("classList"); //获取classList数组
                        // An empty class array leaves setClasslist uncalled, while the profile
                        // fields stay set.
                        if(classlist != null && classlist.length() > 0){ 
                             List<StudentInformationEntity> classList = new ArrayList<StudentInformationEntity>();
                             for (int i = 0; i < classlist.length(); i++) {
                                 JSONObject item = classlist.getJSONObject(i);
                                 StudentInformationEntity studentInfo = new StudentInformationEntity();
                                     studentInfo.setClassid(item.getString("classid")); //班级ID
                                     studentInfo.setClassname(item.getString("classname")); //班级名称
                                  classList.add(studentInfo);
                              }
                           studentInformation.setClasslist(classList); 
                      } 
                } 
            } catch (Exception exp) {
                // Every failure in the try, from an empty "studentInfos" to a missing "signiture",
                // arrives as this one message.
                throw new Exception("Error when parsing result");
            }
        } else {
            throw new Exception("Status Error" + status);
        }
        return studentInformation;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/student/selectStudentByUserId.do";
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("userId", userId);
        return requestParams;
    }

}
