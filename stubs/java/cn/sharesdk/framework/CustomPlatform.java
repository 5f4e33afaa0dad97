/* Stand-in for the ShareSDK sign-in service (not rebuilt): a platform the app defines itself (none are). */
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform extends Platform {
	public CustomPlatform(Context context, String name) {
		super(context, name);
	}
}
