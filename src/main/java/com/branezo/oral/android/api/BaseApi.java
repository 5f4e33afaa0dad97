/*
 * Base class for JSON API requests: a subclass supplies the URL, the parameters and a parser, and
 * Call sends the request through the async HTTP client from HttpClientSingleton. The library then
 * drives the inner handler, which passes each lifecycle event (start, progress, parse, success,
 * failure, finish) to the matching method of this object. parseResponse runs before onSuccess or
 * onFailure, and its typed result is what they receive. getStatus reads the respCode field that
 * subclasses compare against their success code.
 */
package com.branezo.oral.android.api;

import android.content.Context;
import android.util.Log;

import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class BaseApi<T> {
	public static final String BASEURL = "http://203.0.113.1:80";  // 服务器地址
	/**
	 * Key of the result code field in JSON replies; getStatus and subclasses read it.
	 */
	public static String RESP_CODE = "respCode";
	private BaseJsonHttpResponseHandler<T> _responseHandler = null;
	private Context context;
	protected long timestamp = 0;

	/**
	 * 上下文
	 */
	public BaseApi(final Context context) {
		this.context = context;

		// One handler is built per instance and reused on each Call, so every event of that
		// instance reaches the same overrides.
		this._responseHandler = new BaseJsonHttpResponseHandler<T>() {
			@Override
			public void onStart() {
				BaseApi.this.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String rawJsonResponse, T typeValue) {

				// An exception thrown by the subclass's onSuccess is caught and printed here, so
				// it does not propagate into the HTTP library.
				try {
					BaseApi.this.onSuccess(statusCode, headers,
							rawJsonResponse, typeValue);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable error, String rawJsonData, T typeValue) {
				BaseApi.this.onFailure(statusCode, headers, error, rawJsonData,
						typeValue);
			}

			@Override
			public void onFinish() {
				BaseApi.this.onFinish();
			}

			@Override
			public T parseResponse(String rawJsonData) throws Throwable {
				return BaseApi.this.parseResponse(rawJsonData);
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				BaseApi.this.onProgress(bytesWritten, totalSize);
			}
		};
	}

	public Context getContext() {
		return this.context;
	}

	/**
	 * 调用请求
	 * 
	 * @param httpMethod
	 */
	public void Call(ApiConst.HTTP_METHOD httpMethod) {
		// 添加用户验证
		String userToken = SharedPreferenceUtil.getUserToken();
		// Headers added to this client stay on it after the call. Removing the token when none is
		// stored keeps an earlier user's token off later requests.
		AsyncHttpClient mAsyncHttpClient = HttpClientSingleton.getHttpClient();
		// 30 * 1000 = 30000 ms, a 30-second timeout.
		mAsyncHttpClient.setTimeout(30 * 1000);
		// A null, empty or whitespace-only token counts as no token.
		if (userToken != null && userToken.trim().length() > 0) {
			mAsyncHttpClient.addHeader("token", userToken);
		} else {
			mAsyncHttpClient.removeHeader("token");
		}

		// The three checks are independent; a null httpMethod matches none of them and sends
		// nothing.
		if (httpMethod == ApiConst.HTTP_METHOD.GET) {
			RequestParams params = getRequestParams();
			mAsyncHttpClient.get(this.context, getUrl(), params,
					this._responseHandler);
			Log.e(this.getClass().getName(), _responseHandler.getRequestURI()
					.toString());
		}
		if (httpMethod == ApiConst.HTTP_METHOD.POST) {
			mAsyncHttpClient.post(this.context, getUrl(), getRequestParams(),
					this._responseHandler);
			Log.e(this.getClass().getName(), _responseHandler.getRequestURI()
					.toString());
		}
		if (httpMethod == ApiConst.HTTP_METHOD.DELETE) {
			// DELETE sends no parameters; getRequestParams is not called on this path.
			mAsyncHttpClient.delete(this.context, getUrl(),
					this._responseHandler);

		}
	}

	/**
	 * Returns respCode as an int. It returns -1 when the body is not JSON, has no respCode, or the
	 * value is not an integer; e.g. {"respCode":"1000"} gives 1000.
	 */
	public static int getStatus(String rawJsonData) {

		int status = -1;

		try {

			JSONObject jsonObject = new JSONObject(rawJsonData);

			if (jsonObject.has(RESP_CODE)) {
				String strStatus = jsonObject.getString(RESP_CODE);

				status = Integer.parseInt(strStatus);

			}

		} catch (Exception exp) {

			exp.printStackTrace();

		}

		return status;

	}

	/**
	 * 
	 * 获取参数
	 * 
	 * @return
	 */
	public abstract RequestParams getRequestParams();

	/**
	 * 
	 * 获取URL
	 * 
	 * @return
	 */
	public abstract String getUrl();

	/**
	 * 处理返回值
	 * 
	 * @param rawJsonData
	 * @return
	 * @throws Throwable
	 */
	public abstract T parseResponse(String rawJsonData) throws Throwable;

	public abstract void onStart();

	public abstract void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse, T typeValue);

	public abstract void onFailure(int statusCode, Header[] headers,
			Throwable error, String rawJsonData, T typeValue);

	/**
	 * Empty by default, so subclasses override it only when they need progress.
	 */
	public void onProgress(int bytesWritten, int totalSize) {

	}

	public abstract void onFinish();

	/**
	 * 
	 * 回调接口
	 * 
	 * @param <T>
	 */
	public static interface Callback<T> {
		public void onStart();

		public void onSuccess(T obj);

		public void onSuccess(int statusCode, Header[] headers,
				String rawJsonResponse, T typeValue);

		public void onFailure(int statusCode, Header[] headers,
				Throwable error, String rawJsonData, T typeValue);

		public void onFinish();
	}
}
