/*
 * Fetches the count of new exercise-book messages for the user. The user id comes from
 * SharedPreferenceUtil when getRequestParams runs, not from the constructor. parseResponse wraps
 * the top-level "favoritecount" string in a list holding one map.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 学生练习本收藏议题新讯息
 * */
public abstract class StudentExerciseBookNewsApi extends BaseApi<List<Map<String, Object>>> {

    public StudentExerciseBookNewsApi(Context context) {
        super(context);
    }

    @Override
    public List<Map<String, Object>> parseResponse(String rawJsonData) throws Throwable {
        System.out.println("===========练习本新消息提示信息的rawJsonData======" + rawJsonData);
        List<Map<String, Object>> favoritecount = new ArrayList<Map<String, Object>>();
        int status = getStatus(rawJsonData);
        if (status == 1000) {
            try {
                JSONObject jsonData = new JSONObject(rawJsonData);
                // With RESP_CODE present the list holds exactly one map; without it the list is
                // empty, so a caller reading index 0 must check the size first.
                if (jsonData.has(RESP_CODE)) {
                            Map<String, Object> map = new HashMap<String, Object>();
                              map.put("favoritecount", jsonData.getString("favoritecount"));
                              favoritecount.add(map);
                         }
            } catch (Exception exp) {
                System.out.println("======"+exp);
                // Printed and rethrown unchanged, e.g. the JSONException from a missing
                // "favoritecount" key.
                throw exp;
            }
        } else {
            throw new Exception("Status Error" + status);
        }
       return favoritecount;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/favorites/selectCountFavoriteInfo.do";
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("userid", SharedPreferenceUtil.getUserId());
        return requestParams;
    }
}
