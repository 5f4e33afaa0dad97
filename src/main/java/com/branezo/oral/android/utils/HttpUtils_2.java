/*
 * Plain HTTP helpers. getInputStream opens a GET and returns the body stream only on status 200.
 * Two methods post RequestParams through the shared AsyncHttpClient. Their JSON handlers set the
 * static Success flag, which the methods reset and then return.
 */
package com.branezo.oral.android.utils;

import com.branezo.oral.android.api.HttpClientSingleton;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class HttpUtils_2 {
	
	/**
	 * Shared by both posting methods and written from their asynchronous callbacks.
	 */
	public static int Success=0;
	
	/**
	 * 根据URL获取输入流
	 */
	public static InputStream getInputStream(String path){
		InputStream inputStream=null;
		try {
			URL url =new URL(path);
			if (url!=null) {
				HttpURLConnection  httpURLConnection=(HttpURLConnection) url.openConnection();
				// Five-second connect timeout; no read timeout is set.
				httpURLConnection.setConnectTimeout(5*1000);
				httpURLConnection.setDoInput(true);
				httpURLConnection.setRequestMethod("GET");
				//获取请求状态码
				int code =httpURLConnection.getResponseCode();
				// Any other status, a bad URL or an IOException returns null; a returned stream
				// belongs to the caller.
				if (200==code) {
					inputStream=httpURLConnection.getInputStream();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}
	
	
	/**
	 * 提交学生信息并保存返回的头像地址
	 */
	public int getRequestParams(RequestParams params){
		// post is asynchronous, so the value returned below is whatever Success holds when post
		// returns, not necessarily this response's outcome.
		Success = 0;
		String url = "http://203.0.113.10:80/yasi/student/insertStudentInfo.do";
		AsyncHttpClient client = HttpClientSingleton.getHttpClient();
		client.post(url, params, new JsonHttpResponseHandler(){
		    @Override
		    public void onSuccess(JSONObject response) {
		        try {
		            // A response without an "icon" key is logged and leaves Success at 0.
		            if(response==null||!response.has("icon")){
		                throw new Exception("No data found");
		            }
		            String icon =response.getString("icon");
		            SharedPreferenceUtil.setIcon(icon);
		            Success = 1;
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        
		    }
		});
		return Success;
	}
	
	
	/**
	 * 添加收藏
	 */
	public static int getCollectionProblem(RequestParams params){
		Success=0;
		String url = "http://203.0.113.10:80/yasi/favorites/insertFavorite.do";
		AsyncHttpClient client = HttpClientSingleton.getHttpClient();
		client.post(url, params, new JsonHttpResponseHandler(){
		    @Override
		    public void onSuccess(JSONObject response) {
		        try {
		            if(response==null){
		                throw new Exception("No data found");
		            }
		            // Only a respCode of "1000" sets the flag to 1; a missing respCode throws and
		            // is logged.
		            if (response.getString("respCode").equals("1000")) {
		            	Success = 1;
					}else {
						Success = 0;
					}

		            
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        
		    }
		});
		return Success;
	}

}
