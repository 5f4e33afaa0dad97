/*
 * Lists the HTTP methods that BaseApi.Call can send a request with.
 */
package com.branezo.oral.android.api;

public class ApiConst {
	public enum HTTP_METHOD {
		GET, POST, DELETE
	}
}
