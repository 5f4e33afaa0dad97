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
			// A proxy set for the JVM (http.proxyHost / http.proxyPort) carries the requests.
			String proxyHost = System.getProperty("http.proxyHost");
			if (proxyHost != null)
			{
				_asyncHttpClient.setProxy(proxyHost, Integer.getInteger("http.proxyPort", 80));
			}
		}
		return _asyncHttpClient;
	}
}
