/*
 * Fetches the stored user's balance and returns it as a one-element list holding a single map.
 * That map carries sumbalance and flag as strings. When the reply's priceList array is non-empty,
 * the map also holds a nested list of value/code maps under the priceList key. The status must be
 * 1000 according to the inherited getStatus, and getRequestParams sends the user id from
 * SharedPreferenceUtil together with a version parameter.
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

public abstract class StudentRechargeSurplusApi extends BaseApi<List<Map<String, Object>>> {
    private Context context;

    public StudentRechargeSurplusApi(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public List<Map<String, Object>> parseResponse(String rawJsonData) throws Throwable {
        List<Map<String, Object>> priceList = new ArrayList<>();
        final int status = getStatus(rawJsonData);
        if (status != 1000) {
            throw new Exception("Status Error" + status);
        }

            try {

                final JSONObject jsonData = new JSONObject(rawJsonData);

                // All results go into this one map, which is the only element added to the
                // returned list, so callers read element 0.
                final Map<String, Object> map = new HashMap<>();

                // priceList, sumbalance and flag are all required; if any one is missing, the call
                // throws and surfaces as the generic parsing error.
                final JSONArray priceListjson = jsonData.getJSONArray("priceList");
                map.put("sumbalance", jsonData.getString("sumbalance"));
                map.put("flag", jsonData.getString("flag"));
                // With an empty priceList the map has no priceList key at all. An array such as
                // [{value:10, code:a}] produces one nested map with value "10" and code "a".
                if (priceList != null && priceListjson.length() > 0) {
                    List<Map<String, Object>> List1 = new ArrayList<>();
                    for (int i = 0; i < priceListjson.length(); i++) {
                        final JSONObject AJson = priceListjson.getJSONObject(i);
                        Map<String, Object> maps = new HashMap<>();

                        maps.put("value",  AJson.getString("value"));
                        maps.put("code",  AJson.getString("code"));
                        List1.add(maps);

                    }
                    map.put("priceList", List1);

                }

                priceList.add(map);
            } catch (final Exception e) {
                throw new Exception("Error when parsing result");
            }

        return priceList;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/recharge/selectBalance.do";
    }

    @Override
    public RequestParams getRequestParams() {
        final RequestParams requestParams = new RequestParams();
        requestParams.add("userId", SharedPreferenceUtil.getUserId());
        requestParams.add("version", "");
        return requestParams;
    }
}
