/*
 * Asks the evaluation API, with a POST request, whether the current user already has test records
 * for the given topic, type, part and level, and saves the answer as a user evaluation flag. The
 * API object gets the user id from SharedPreferenceUtil. Only onSuccess acts on the result, so a
 * failed request leaves the stored flag as it was.
 */
package com.branezo.oral.android.utils;

import android.content.Context;

import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.ModelEvaluationApi;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.ModelTestPartEntity;

import org.apache.http.Header;

/**
 * 检测是否有上次的测试记录
 */

public class TestTimesUtils {
      public void isok(Context mcontext,String kctopicid,String type,String part,String levelid){
         ModelEvaluationApi  meaapi=new ModelEvaluationApi(mcontext, kctopicid, type,part,levelid,String.valueOf(SharedPreferenceUtil.getUserId())) {
             @Override
             public void onStart() {

             }

             @Override
             public void onFinish() {

             }

             @Override
             public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ModelTestPartEntity typeValue) {
                 // The size is compared in its string form, so "0" stores flag "0" and any other
                 // value, such as "3", stores "1".
                 if (typeValue.getNewSize().toString().equals("0")){
                     SharedPreferenceUtil.setKeyUserEvaluation("0");
                 }else {
                     SharedPreferenceUtil.setKeyUserEvaluation("1");
                 }
             }

             @Override
             public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ModelTestPartEntity typeValue) {

             }
         };
        meaapi.Call(ApiConst.HTTP_METHOD.POST);

    }
}
