/*
 * Registers a student using account and social-network identifiers and maps the reply into a
 * JamUserLogin. getRequestParams sends the twelve string values given to the constructor plus a
 * dsf parameter set to "1". parseResponse requires status 1000 and a studentInfos array, then
 * copies name, id and icon from its entries onto the model.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.JsonApiModel.JamUserLogin;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 详细登录接口
 * 注册接口（学生）
 */
public abstract class ThirdLoginInfoApi extends BaseApi<JamUserLogin> {
    private String accountname;
    private String weixin;
    private String mobile;
    private String email;
    private String qq;
    private String weibo;
    private String renren;
    private String douban;
    private String password;
    /**
     * These three fields start as empty strings, but the constructor always overwrites them, so a
     * null argument replaces the default.
     */
    private String nickname = "";
    private String icon = "";
    private String iconname = "";


    public ThirdLoginInfoApi(Context context, String accountname, String weixin, String mobile, String email, String qq, String weibo, String renren, String douba, String password,String nickname,String icon,String iconname) {
        super(context);
        this.accountname=accountname;
        this.weixin=weixin;
        this.mobile=mobile;
        this.email=email;
        this.qq=qq;
        this.weibo=weibo;
        this.renren=renren;
        // The parameter named douba fills the douban field, which is sent under the douban key.
        this.douban=douba;
        this.password=password;
        this.nickname=nickname;
        this.icon=icon;
        this.iconname=iconname;

    }

    /**
     * 解析服务器返回的json
     *
     * @param rawJsonData
     * @throws Throwable
     */
    @Override
    public JamUserLogin  parseResponse(String rawJsonData) throws Throwable {
        JamUserLogin userLoginReturnModel = new JamUserLogin();
        final int status = getStatus(rawJsonData);
        if (status != 1000) {
            throw new Exception("Status Error" + status);
        }
        try {
            // The token is set to "1" before parsing, whatever the reply contains.
            userLoginReturnModel.setToken("1");
            final JSONObject jsonData = new JSONObject(rawJsonData);
            // Only studentInfos is checked here, not RESP_CODE. If it is absent the call throws,
            // and the catch replaces the message with the generic parsing error.
            if (!jsonData.has("studentInfos")) {
                throw new Exception("No data found");
            }
            final JSONArray job = jsonData.getJSONArray("studentInfos");
            // Every entry overwrites the same fields, so the last entry wins, and an empty array
            // returns the model with only the token set.
            for (int j = 0; j < job.length(); j++) {
                // The cast throws ClassCastException when an entry is not a JSON object, and that
                // is caught and reported as the generic parsing error.
                final JSONObject js = (JSONObject) job.get(j);
                // The same name value fills both the student name and the nickname.
                userLoginReturnModel.setStudentname(js.getString("name"));
                userLoginReturnModel.setId(js.getString("id"));
                userLoginReturnModel.setNickName(js.getString("name"));
                userLoginReturnModel.setIcon(js.getString("icon"));

            }

        } catch (Exception e) {
            throw new Exception("Error when parsing result");
        }


        return userLoginReturnModel;
    }

    /**
     * 设置http连接的url
     */
    @Override
    public String getUrl() {
        return "http://203.0.113.10:80/yasi/student/registeredStudent.do";
    }

    /**
     * 设置请求的参数
     */
    @Override
    public RequestParams getRequestParams() {
        final RequestParams requestParams = new RequestParams();
        // dsf is sent as "1" on every request, added before the constructor values.
        requestParams.add("dsf", "1");

        requestParams.add("accountname", accountname);
        requestParams.add("weixin", weixin);
        requestParams.add("mobile", mobile);
        requestParams.add("email", email);
        requestParams.add("qq", qq);
        requestParams.add("weibo", weibo);
        requestParams.add("renren", renren);
        requestParams.add("douban", douban);
        requestParams.add("password", password);
        requestParams.add("nickname", nickname);
        requestParams.add("icon", icon);
        requestParams.add("iconname", iconname);
        return requestParams;

    }

}
