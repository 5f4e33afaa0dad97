/*
 * Loads a class page's members for a class id and a teacher id and fills one
 * StudentHomepageEntity. parseResponse accepts the reply when the RESP_CODE key is present,
 * whatever the status. It builds a list of per-student entities from studentlist and copies
 * teacher fields from teacherlist onto the same top-level entity. getRequestParams sends the two
 * constructor ids, with the teacher id under the key teacherId.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.StudentHomepageEntity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:学生班级主页 老师信息，学生信息
 */
public abstract class StudentTeacherAndStudentApi extends BaseApi<StudentHomepageEntity> {
    private Context context;
    private String classId;
    private String teacherid;

    public StudentTeacherAndStudentApi(Context context, String classId, String teacherid) {
        super(context);
        this.context = context;
        this.classId = classId;
        this.teacherid = teacherid;
    }

    /**
     * 解析服务器返回的json
     *
     * @throws Throwable
     */
    @Override
    public StudentHomepageEntity parseResponse(String rawJsonData) throws Throwable {
        System.out.println("===========学生班级主页 学生 老师信息的rawJsonData======" + rawJsonData);
        StudentHomepageEntity studenthomepage = new StudentHomepageEntity();
        // The status is only used to build the error message, so whether the reply is accepted
        // depends solely on RESP_CODE being present.
        final int status = getStatus(rawJsonData);
        final JSONObject jsonData = new JSONObject(rawJsonData);
        if (!jsonData.has(RESP_CODE)) {
            throw new Exception("Status Error" + status);
        }


        //学生集合
        final JSONArray studnetclasslist = jsonData.getJSONArray("studentlist");
        // The student list is set only when studentlist has entries, so an empty array leaves the
        // setter uncalled. A missing studentlist key throws from getJSONArray, and that exception
        // is not caught here.
        if (studnetclasslist != null && studnetclasslist.length() > 0) {
            List<StudentHomepageEntity> classList = new ArrayList<>();
            for (int i = 0; i < studnetclasslist.length(); i++) {
                JSONObject AJson = studnetclasslist.getJSONObject(i);

                StudentHomepageEntity Astudentclasslist = new StudentHomepageEntity();

                Astudentclasslist.setStudentid(AJson.getString("studentid"));
                Astudentclasslist.setStudentname(AJson.getString("studentname"));
                // The passed count becomes the current number and the total class-type count
                // becomes the maximum. For example, countpassclasstype 3 and countclasstype 10
                // give now "3" and max "10".
                Astudentclasslist.setNowNumber(AJson.getString("countpassclasstype"));
                Astudentclasslist.setMaxNumber(AJson.getString("countclasstype"));
                Astudentclasslist.setStudneticon(AJson.getString("icon"));
                //把每次循环出来的一个学生信息添加进学生集合
                classList.add(Astudentclasslist);

            }
            studenthomepage.setClasslist(classList);
        }


        final JSONArray teachclasslist = jsonData.getJSONArray("teacherlist");
        // Every teacher entry writes the same fields on the page entity, so when there are several
        // teachers the last one's values remain.
        if (teachclasslist.length() != 0) {
            for (int i = 0; i < teachclasslist.length(); i++) {
                JSONObject AJson = teachclasslist.getJSONObject(i);
                studenthomepage.setTeacheriocn(AJson.getString("icon"));
                studenthomepage.setTeacherName(AJson.getString("teachername"));
                studenthomepage.setTeacherid(AJson.getString("teacherid"));
                final JSONArray teacherinfo = AJson.getJSONArray("teacherinfo");
                StringBuilder teacherinfobuilder = new StringBuilder();
                for (int b = 0; b < teacherinfo.length(); b++) {
                    final JSONObject jsonObject = teacherinfo.getJSONObject(b);
                    String  teacherinfocontent=jsonObject.getString("content");
                    // A newline is inserted only between items, so the contents a and b become
                    // "a\nb" with no trailing separator.
                    if (teacherinfobuilder.length() > 0) {
                        teacherinfobuilder.append("\n");
                    }
                    teacherinfobuilder.append(teacherinfocontent);
                }
                // The teacher text is set only when this teacher has info items; otherwise text
                // set by an earlier teacher stays in place.
                if (teacherinfo.length() > 0) {
                    studenthomepage.setTeachercentent(teacherinfobuilder.toString());
                }

            }

        }

        return studenthomepage;
    }

    /**
     * 设置http连接的url
     */
    @Override
    public String getUrl() {

        return "http://203.0.113.10:80/yasi/class/selectClassMemberByClassId.do";
    }

    /**
     * 设置请求的参数
     */
    @Override
    public RequestParams getRequestParams() {

        RequestParams requestParams = new RequestParams();
        requestParams.add("classId", classId);
        requestParams.add("teacherId", teacherid);

        return requestParams;
    }



}
