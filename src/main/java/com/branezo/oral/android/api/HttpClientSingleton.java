package com.branezo.oral.android.api;

import com.loopj.android.http.AsyncHttpClient;

public class HttpClientSingleton
{
	private static AsyncHttpClient _asyncHttpClient = null;

	public static AsyncHttpClient getHttpClient()
	{
		if (_asyncHttpClient == null)
		{
			_asyncHttpClient = new AsyncHttpClient();
		}
		return _asyncHttpClient;
	}
}
