/*
 * Fetches a teacher's details by teacher id and maps them into a TeacherCententEntity.
 * parseResponse requires status 1000 and the RESP_CODE key, then sets the teacher id. It then
 * builds two lists of child entities: one with an icon per image entry, and one with content and
 * infotype per info entry. Failures inside the try, including the missing-data case, are rethrown
 * as the same generic parsing error.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.TeacherCententEntity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:根据老师id返回老师基本信息
 */
public abstract class StudentTeacherBackyardApi extends BaseApi<TeacherCententEntity> {
    private Context context;
    private String teacherId;

    public StudentTeacherBackyardApi(Context context, String teacherId) {
        super(context);
        this.context = context;
        this.teacherId = teacherId;
    }

    @Override
    public TeacherCententEntity parseResponse(String rawJsonData) throws Throwable {
        System.out.println("===========老师后院消息接收的rawJsonData======" + rawJsonData);
        TeacherCententEntity teacherCentent = new TeacherCententEntity();
        final int status = getStatus(rawJsonData);

        // The status check sits outside the try, so a bad status keeps its own "Status Error"
        // message.
        if (status != 1000) {
            throw new Exception("Status Error" + status);
        }
        try {
            final JSONObject jsonData = new JSONObject(rawJsonData);
            // This message never reaches the caller, because the catch below replaces it with the
            // generic parsing message.
            if (!jsonData.has(RESP_CODE)) {
                throw new Exception("No data found");
            }
            teacherCentent.setTeacherid(jsonData.getString("teacherid"));
            // Both teacherimagelist and teacherinfolist must be present, because getJSONArray
            // throws on a missing key.
            final JSONArray teacherimagelist = jsonData.getJSONArray("teacherimagelist");
            // Each list is set only when its array has entries, so an empty array leaves that
            // setter uncalled.
            if (teacherimagelist != null && teacherimagelist.length() > 0) {
                //画面集合
                List<TeacherCententEntity> teacherimageList = new ArrayList<>();
                for (int a = 0; a < teacherimagelist.length(); a++) {
                    JSONObject AJson = teacherimagelist.getJSONObject(a);

                    TeacherCententEntity Astudentclasslist = new TeacherCententEntity();

                    Astudentclasslist.setIcon(AJson.getString("icon"));

                    teacherimageList.add(Astudentclasslist);
                }
                teacherCentent.setTeacherimagelist(teacherimageList);
            }
            final JSONArray teacherinfolist = jsonData.getJSONArray("teacherinfolist");
            // For example, two info entries give two child entities, each carrying only content
            // and infotype.
            if (teacherimagelist != null && teacherinfolist.length() > 0) {
                //信息集合
                List<TeacherCententEntity> teacherInfolist = new ArrayList<>();
                for (int b = 0; b < teacherinfolist.length(); b++) {
                    JSONObject BJson = teacherinfolist.getJSONObject(b);

                    TeacherCententEntity BteacherInfo = new TeacherCententEntity();

                    BteacherInfo.setContent(BJson.getString("content"));
                    BteacherInfo.setInfotype(BJson.getString("infotype"));

                    teacherInfolist.add(BteacherInfo);
                }
                teacherCentent.setTeacherinfolist(teacherInfolist);
            }
        } catch (Exception e) {
            throw new Exception("Error when parsing result");
        }

        return teacherCentent;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/teacher/selectTeacherInfoById.do";
    }

    @Override
    public RequestParams getRequestParams() {
        final RequestParams requestParams = new RequestParams();
        requestParams.add("teacherId", teacherId);

        return requestParams;
    }
}
