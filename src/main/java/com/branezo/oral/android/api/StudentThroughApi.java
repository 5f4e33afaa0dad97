/*
 * Loads a student's pass progress for a user id and fills one StudentThroughEntity. After
 * requiring status 1000, parseResponse reads only the first element of studentInfos and copies its
 * profile and count fields onto the top-level entity. It also turns that element's passList and
 * notPassList arrays into two lists of child entities, each child holding a class type id and a
 * class type.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.StudentThroughEntity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:获得学生闯关进度
 */
public abstract class StudentThroughApi extends BaseApi<StudentThroughEntity> {
    private Context context;
    private String userId;

    public StudentThroughApi(Context context, String userId) {
        super(context);
        this.context = context;
        this.userId = userId;
    }

    @Override
    public StudentThroughEntity parseResponse(String rawJsonData) throws Throwable {
        System.out.println("===========学生闯关进度信息的rawJsonData======" + rawJsonData);
        StudentThroughEntity studentThrough = new StudentThroughEntity();
        final int status = getStatus(rawJsonData);

        if (status != 1000) {
            throw new Exception("Status Error" + status);
        }
        // The raw text is parsed outside the try, so malformed JSON propagates as the
        // JSONException itself rather than as the generic message.
        final JSONObject jsonObject = new JSONObject(rawJsonData);
        try {
            // When the RESP_CODE key is absent, no field is set and no error is raised, so the
            // caller gets an entity with nothing filled in.
            if (jsonObject.has(RESP_CODE)) {
                //学生信息集合
                final JSONArray studentInfos = jsonObject.getJSONArray("studentInfos");
                //取第一个学生信息
                JSONObject AJson = studentInfos.getJSONObject(0);

                // Only index 0 is read, so extra students are ignored. An empty studentInfos array
                // throws, which surfaces as the generic parsing error.
                studentThrough.setIcon(AJson.getString("icon"));
                // The total class-type count is stored as the maximum, next to the passed count.
                studentThrough.setCountclasstypemax(AJson.getString("countclasstype"));
                studentThrough.setCountpassclasstype(AJson.getString("countpassclasstype"));
                studentThrough.setTotallength(AJson.getString("totallength"));
                studentThrough.setStudentname(AJson.getString("studentname"));


                //通过集合
                final JSONArray passlist = AJson.getJSONArray("passList");
                //闯关集合
                List<StudentThroughEntity> passList = new ArrayList<>();
                // Both lists are set even when their arrays are empty, but a missing passList or
                // notPassList key throws.
                for (int b = 0; b < passlist.length(); b++) {
                    JSONObject AJsonpass = passlist.getJSONObject(b);

                    StudentThroughEntity studentpasslist = new StudentThroughEntity();

                    studentpasslist.setClasstypeid(AJsonpass.getString("classtypeid"));
                    studentpasslist.setClasstype(AJsonpass.getString("classtype"));

                    //把每次循环出来的一个课次添加进通过集合
                    passList.add(studentpasslist);
                }
                studentThrough.setPassList(passList);


                //未通过集合
                final JSONArray notpasslist = AJson.getJSONArray("notPassList");
                //未闯关集合
                List<StudentThroughEntity> notPassList = new ArrayList<>();
                for (int c = 0; c < notpasslist.length(); c++) {
                    JSONObject AJsonnotpasslist = notpasslist.getJSONObject(c);

                    StudentThroughEntity studentnotpasslist = new StudentThroughEntity();

                    studentnotpasslist.setClasstypeid(AJsonnotpasslist.getString("classtypeid"));
                    studentnotpasslist.setClasstype(AJsonnotpasslist.getString("classtype"));

                    //把每次循环出来的一个课次添加进未通过集合
                    notPassList.add(studentnotpasslist);
                }

                studentThrough.setNotPassList(notPassList);

            }
        } catch (Exception e) {
            throw new Exception("Error when parsing result");
        }

        return studentThrough;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/student/selectUserInfo.do";
    }

    @Override
    public RequestParams getRequestParams() {
        final RequestParams requestParams = new RequestParams();
        requestParams.add("userId", userId);

        return requestParams;
    }
}
