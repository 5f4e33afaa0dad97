/*
 * Fetches a student's waiting list and joined-class status in one reply. getRequestParams sends
 * the constructor's userId. parseResponse reads two top-level arrays, "waitingList" and
 * "joinclassinfo", into separate lists on a single EvaluationEntity. The same entity type serves
 * as the container and as each list item, with different fields filled for waiting entries and
 * join entries. Errors are printed and rethrown unchanged, and BaseApi runs the request through
 * this abstract class.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.EvaluationEntity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 等待列表，最新加入
 * */
public abstract class StudentInfoApi extends BaseApi<EvaluationEntity> {

    private static final String KEY_JSON_DATA = "zipfileurl";
    private String userId;

    public StudentInfoApi(Context context,String userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    public EvaluationEntity parseResponse(String rawJsonData) throws Throwable {
        System.out.println("===========消息信息的rawJsonData======" + rawJsonData);
        EvaluationEntity ellist = new EvaluationEntity();
        int status = getStatus(rawJsonData);
        // Only status 1000 is parsed; other values throw, e.g. "Status Error1001".
        if (status == 1000) {
            try {
                JSONObject jsonData = new JSONObject(rawJsonData);
                if (jsonData.has(RESP_CODE)) {
                    // Both arrays must be present: a missing "waitingList" throws before
                    // "joinclassinfo" is read, so neither list is set.
                    JSONArray jar = jsonData.getJSONArray("waitingList");
                    
                    // An empty waiting array leaves setWaitingList uncalled, while the join array
                    // below is still parsed.
                    if (jar != null && jar.length() > 0) {
                        List<EvaluationEntity> waitingList = new ArrayList<EvaluationEntity>();
                        for (int i = 0; i < jar.length(); i++) {
                                JSONObject item = jar.getJSONObject(i);
                                EvaluationEntity waiting = new EvaluationEntity();
                                waiting.setTopicid(item.getString("topicid")); //话题Id
                                waiting.setLevel(item.getString("level")); //组员等级
                                waiting.setClassname(item.getString("classname")); //班级名称
                                waiting.setScore(item.getString("score"));  //分数
                                waiting.setHissn(item.getString("hissn")); //学号id
                                waiting.setPart(item.getString("part")); //部分
                                waiting.setTopicname(item.getString("topicname")); //话题名称
                                // The teacher image comes from the key "teachericon" and is stored
                                // through setTeacherurl.
                                waiting.setTeacherurl(item.getString("teachericon")); //老师头像url
                                waiting.setWaitingid(item.getString("waitingid"));  //等待id
                                waiting.setLevelid(item.getString("levelid"));  //等级id
                                waiting.setTeachername(item.getString("teachername")); //老师姓名
                                waitingList.add(waiting);
                            }
                            ellist.setWaitingList(waitingList);
                         } 
                   
                    // The join array is read even when the waiting array was empty; a missing
                    // "joinclassinfo" key throws after the waiting list has already been set on
                    // ellist.
                    JSONArray jartwo = jsonData.getJSONArray("joinclassinfo");
                    if(jartwo != null && jartwo.length() > 0) {
                    	List<EvaluationEntity> joinList = new ArrayList<EvaluationEntity>();
                    	for(int j = 0;j < jartwo.length(); j++) {
                    		JSONObject joinJson = jartwo.getJSONObject(j);
                    		EvaluationEntity join = new EvaluationEntity();
                    		// Join status is read with getString, so a numeric 1 arrives as "1"
                    		// rather than an int.
                    		join.setStatus(joinJson.getString("status"));   //状态ID
                    		join.setClassname(joinJson.getString("classname"));  //班级名称
                    		join.setClassid(joinJson.getString("classid")); //班级Id
                    		joinList.add(join);
                    	}
                    	ellist.setJoinclassinfo(joinList);
                    }
                }
            } catch (Exception exp) {
                System.out.println("======"+exp);
                // Printed and rethrown as is, so a JSONException from a missing key reaches the
                // caller with its own message.
                throw exp;
            }
        } else {
            throw new Exception("Status Error" + status);
        }
       return ellist;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/waiting/selectNewWaitingByStudentId.do";
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("userId", userId);
        return requestParams;
    }
}
