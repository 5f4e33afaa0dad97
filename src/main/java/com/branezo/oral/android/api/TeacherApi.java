/*
 * Searches teachers for the stored user, filtered by a teacher name and a change value, and
 * returns the teacherinfolist entries as a list of maps. parseResponse requires status 1000 and
 * passes the context and raw reply to FilesUtils.createTopicFile. It then checks for the RESP_CODE
 * key and hands list building to CommonJSONParserUtis.getList.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.FilesUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取接口
 */
public abstract class TeacherApi extends BaseApi<List<Map<String, Object>>> {
    private Context context;
    private String teacherName;
    private String change;
    public TeacherApi(Context context, String teacherName, String change) {
        super(context);
        this.context = context;
        this.teacherName=teacherName;
        this.change=change;

    }

    /**
     * 解析服务器返回的json
     *
     * @param rawJsonData
     * @throws Throwable
     */
    @Override
    public List<Map<String, Object>> parseResponse(String rawJsonData) throws Throwable {
      
        // This empty list is replaced by the utility's result whenever parsing succeeds.
        List<Map<String, Object>>   teacherList = new ArrayList<>();
        final int status = getStatus(rawJsonData);
        if (status != 1000) {
            throw new Exception("Status Error" + status);
        }

        try {
            // The raw reply goes to createTopicFile before the RESP_CODE check, so this runs for
            // every status-1000 reply, including replies rejected just after.
            FilesUtils.createTopicFile(context,rawJsonData);

            final JSONObject jsonData = new JSONObject(rawJsonData);
            // This message, and any failure from the two utility calls, is replaced by the generic
            // parsing error in the catch below.
            if (!jsonData.has(RESP_CODE)) {
                throw new Exception("No data found");
            }

            teacherList= CommonJSONParserUtis.getList(rawJsonData,"teacherinfolist");

        } catch (Exception e) {
            throw new Exception("Error when parsing result");
        }


        return teacherList;

    }

    /**
     * 设置http连接的url
     */
    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/teacher/selectTeacherToChoose.do";
    }

    /**
     * 设置请求的参数
     */
    @Override
    public RequestParams getRequestParams() {
        final RequestParams requestParams = new RequestParams();
        // The user id is read from SharedPreferenceUtil when the params are built, while
        // teacherName and change come from the constructor.
        requestParams.add("userId",SharedPreferenceUtil.getUserId());
        requestParams.add("teacherName",teacherName);
        requestParams.add("change",change);
        return requestParams;
    }

}
