/*
 * Fetches a student's exercise-book folders as plain maps rather than entity objects. The
 * constructor's userId goes out as parameter "userid". parseResponse walks "favoriteHeadList",
 * turning each head into a map of counts plus a nested list of topic maps under "favoritelist".
 * Every value in the result is a String except "favoritelist", which holds a List of maps. BaseApi
 * calls getUrl and getRequestParams on this abstract class to run the request.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 学生的练习本（HomeWork）
 * */
public abstract class StudentExerciseBookApi extends BaseApi<List<Map<String, Object>>> {

    private String userId;

    public StudentExerciseBookApi(Context context,String userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    public List<Map<String, Object>> parseResponse(String rawJsonData) throws Throwable {
        System.out.println("===========消息信息的rawJsonData======" + rawJsonData);
        List<Map<String, Object>> favorite = new ArrayList<Map<String, Object>>();
        int status = getStatus(rawJsonData);
        // Only status 1000 is parsed; any other value throws, e.g. "Status Error1001".
        if (status == 1000) {
            try {
                JSONObject jsonData = new JSONObject(rawJsonData);
                if (jsonData.has(RESP_CODE)) {
                    JSONArray jar = jsonData.getJSONArray("favoriteHeadList");
                    // An empty head array returns an empty list, while a missing
                    // "favoriteHeadList" key throws from getJSONArray.
                    if (jar != null && jar.length() > 0) {
                        for (int i = 0; i < jar.length(); i++) {
                            JSONObject item = jar.getJSONObject(i);
                            Map<String, Object> map = new HashMap<String, Object>();
                              // get(...).toString() accepts a JSON number or string, so a count of
                              // 3 becomes "3"; a missing key throws instead.
                              map.put("newcount", item.get("newcount").toString());//最新新件
                              map.put("oldcount", item.get("oldcount").toString());//旧件
                              JSONArray jars = item.getJSONArray("favoritelist");
                              List<Map<String, Object>> favoritelist = new ArrayList<Map<String, Object>>();
                              // Each head builds its own topic list, so topics never mix between
                              // heads; an empty "favoritelist" gives that head an empty list.
                              for(int j=0;j < jars.length();j++){
                            	  Map<String, Object> maps = new HashMap<String, Object>();
                            	  JSONObject favoriteJson = jars.getJSONObject(j);
                                  maps.put("topicid", favoriteJson.get("topicid").toString()); //议题Id
                                  maps.put("favoriteheadid", favoriteJson.get("favoriteheadid").toString()); //收藏夹头表id
                                  maps.put("topicoldcount", favoriteJson.get("topicoldcount").toString());//议题旧件
                                  maps.put("classtype", favoriteJson.get("classtype").toString()); 
                                  maps.put("topicnewcount", favoriteJson.get("topicnewcount").toString());//议题新件
                                  maps.put("topicurl", favoriteJson.get("topicurl").toString()); //议题图片url
                                  favoritelist.add(maps);
                              }
                              map.put("favoritelist", favoritelist);
                              favorite.add(map);
                        }
                    }
                }
            } catch (Exception exp) {
                System.out.println("======"+exp);
                // The caught exception is printed and rethrown unchanged, so callers see the
                // original type and message, unlike the generic wrapping in the class requests.
                throw exp;
            }
        } else {
            throw new Exception("Status Error" + status);
        }
       return favorite;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/favorites/selectAllFavoriteHead.do";
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        // The parameter name is the lower-case "userid" here, not "userId".
        requestParams.add("userid", userId);
        return requestParams;
    }
}
