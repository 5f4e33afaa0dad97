/*
 * Lists a teacher's classes for a given student, with a status for each class. getRequestParams
 * sends the constructor's userId and teacherId. parseResponse returns a StudentClassSearchEntity
 * wrapping one entity per "classlist" entry. Unlike the search request, entries here carry an int
 * status and no teacher fields, and the image key is "icon". BaseApi drives the request through
 * this abstract class.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.StudentClassSearchEntity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 老师指定班级操作（我要班级    未加入班级、已计入班级）
 * */
public abstract class StudentFormulateTeacherClassApi extends BaseApi<StudentClassSearchEntity> {

    @SuppressWarnings("unused")
    private Context context;

    private String userId;
    
    /**
     * Teacher whose classes are requested, sent as "teacherId" alongside the user id.
     */
    private String teacherId;

    public StudentFormulateTeacherClassApi(Context context, String userId,String teacherId) {
        super(context);
        this.context = context;
        this.userId = userId;  //用户id
        this.teacherId = teacherId; //教师id
    }

    @Override
    public StudentClassSearchEntity parseResponse(String rawJsonData)throws Throwable {
        System.out.println("===========老师指定学生班级操作（未加入班级 已计入班级）rawJsonData======" + rawJsonData);
        StudentClassSearchEntity studentClassSearch = new StudentClassSearchEntity();
        int status = getStatus(rawJsonData);
        // Only status 1000 is parsed; any other status throws with the number appended, e.g.
        // "Status Error1004".
        if (status == 1000) {
            try {
                JSONObject jsonData = new JSONObject(rawJsonData);
                if (jsonData.has(RESP_CODE)) {
                    JSONArray classlist = jsonData.getJSONArray("classlist");
                    // An empty array leaves setClasslist uncalled; a missing "classlist" key
                    // throws and becomes the generic parse error.
                    if(classlist != null && classlist.length() > 0){ 
                         List<StudentClassSearchEntity> classList = new ArrayList<StudentClassSearchEntity>();
                         for (int i = 0; i < classlist.length(); i++) {
                             JSONObject item = classlist.getJSONObject(i);
                             StudentClassSearchEntity studentClass = new StudentClassSearchEntity();
                                 studentClass.setClassid(item.getString("classid")); //班级ID
                                 studentClass.setClassname(item.getString("classname")); //班级名称
                                 studentClass.setIcon(item.getString("icon")); //班级图像
                                 studentClass.setMaxNumber(item.getString("maxNumber")); //班级人数上限
                                 studentClass.setMemo(item.getString("memo")); //班级简介
                                 studentClass.setNowNumber(item.getString("nowNumber")); //班级当前人数
                                 // getInt accepts a JSON number or a numeric string, so 2 and "2"
                                 // both give 2; other text throws and ends in the generic parse
                                 // error.
                                 studentClass.setStatus(item.getInt("status")); //状态
                              classList.add(studentClass);
                          }
                       studentClassSearch.setClasslist(classList); 
                  } 
                } 
            } catch (Exception exp) {
                // Any failure inside the try, including a bad status value on one entry, drops the
                // whole list and surfaces only as this message.
                throw new Exception("Error when parsing result");
            }
        } else {
            throw new Exception("Status Error" + status);
        }
        return studentClassSearch;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/class/selectClassByTeacherId.do";
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("userId", userId);
        requestParams.add("teacherId", teacherId);
        return requestParams;
    }

}
