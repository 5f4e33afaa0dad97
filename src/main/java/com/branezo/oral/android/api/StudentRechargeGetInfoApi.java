/*
 * Requests a price list for the user id held in SharedPreferenceUtil and turns the reply's
 * priceList array into a list of maps, one per entry. parseResponse first requires status 1000
 * from the inherited getStatus and then copies five string fields of each entry under the same key
 * names. getRequestParams reads the stored user id again each time a request is built.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class StudentRechargeGetInfoApi extends BaseApi<List<Map<String, Object>>> {
    private Context context;

    public StudentRechargeGetInfoApi(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public List<Map<String, Object>> parseResponse(String rawJsonData) throws Throwable {
        List<Map<String, Object>> priceList = new ArrayList<>();
        final int status = getStatus(rawJsonData);
        // Any status other than 1000 throws before the JSON is parsed, so no partial list is ever
        // returned.
        if (status != 1000) {
            throw new Exception("Status Error" + status);
        }

            try {

                // A missing priceList key, or a missing field in any entry, throws inside the try
                // and is rethrown as a generic parsing error without the original cause.
                final JSONArray priceListjson = new JSONObject(rawJsonData).getJSONArray("priceList");
                // An empty priceList yields an empty list rather than an error. Two entries yield
                // two maps, each with the keys id, sn, price, pricename and classnum.
                if (priceList != null && priceListjson.length() > 0) {
                    //价格集合
                    for (int i = 0; i < priceListjson.length(); i++) {
                        final JSONObject AJson = priceListjson.getJSONObject(i);
                        final Map<String, Object> map = new HashMap<>();
                        map.put("id", AJson.getString("id"));
                        map.put("sn", AJson.getString("sn"));
                        map.put("price", AJson.getString("price"));
                        map.put("pricename", AJson.getString("pricename"));
                        map.put("classnum", AJson.getString("classnum"));

                        priceList.add(map);
                    }
                }

            } catch (final Exception e) {
                throw new Exception("Error when parsing result");
            }

        return priceList;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/price/selectPrice.do";
    }

    @Override
    public RequestParams getRequestParams() {
        final RequestParams requestParams = new RequestParams();
        requestParams.add("userId", SharedPreferenceUtil.getUserId());
        return requestParams;
    }
}
