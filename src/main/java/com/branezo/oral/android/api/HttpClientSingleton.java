package com.branezo.oral.android.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpClientSingleton
{
	private static AsyncHttpClient _asyncHttpClient = null;

	public static AsyncHttpClient getHttpClient()
	{
		if (_asyncHttpClient == null)
		{
			_asyncHttpClient = new AsyncHttpClient()
			{
				// Each request gets its own context over the client's one: requests run at the same time,
				// and in a shared context one of them reads the connection that another has set and released.
				@Override
				protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
						HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
						Context context)
				{
					return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
							responseHandler, context);
				}
			};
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
