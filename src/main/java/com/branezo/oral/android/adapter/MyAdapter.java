/*
 * Hides the ShareSDK logo by overriding this AuthorizeAdapter's onCreate.
 */
package com.branezo.oral.android.adapter;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MyAdapter extends AuthorizeAdapter {
	public void onCreate() {
		hideShareSDKLogo();
	}
}
