/*
 * Stand-in for the ShareSDK sign-in and share service (not rebuilt). It lists the platforms the
 * app knows (QQ, Sina Weibo, WeChat, Renren, WeChat Moments); nobody is signed in on any of them
 * unless a test's own call to signIn says so. Shares sent through OnekeyShare are kept in shared.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {
	private static final String[] NAMES = {"QQ", "SinaWeibo", "Wechat", "Renren", "WechatMoments"};
	private static final Map<String, String[]> SIGNED_IN = new HashMap<String, String[]>();
	/** The shares sent, each with its platform name under "platform". */
	public static final List<HashMap<String, Object>> shared = new ArrayList<HashMap<String, Object>>();
	private static Context context;
	private static Platform[] platforms;

	public static synchronized void initSDK(Context c) {
		if (platforms == null || context != c.getApplicationContext()) {
			context = c.getApplicationContext();
			platforms = new Platform[NAMES.length];
			for (int i = 0; i < NAMES.length; i++) {
				platforms[i] = new Platform(context, NAMES[i]);
			}
		}
	}

	public static void stopSDK(Context c) {
	}

	public static void deleteCache() {
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}

	/** The platforms, or null before initSDK. */
	public static synchronized Platform[] getPlatformList() {
		return platforms;
	}

	public static synchronized Platform getPlatform(String name) {
		if (platforms != null) {
			for (Platform platform : platforms) {
				if (platform.getName().equals(name)) {
					return platform;
				}
			}
		}
		return null;
	}

	/** Signs a user in on the platform, as its own app on the phone would (a test's call). */
	public static synchronized void signIn(String platformName, String userId, String userName, String userIcon) {
		SIGNED_IN.put(platformName, new String[] {userId, userName, userIcon});
	}

	/** Signs everybody out and forgets the shares. */
	public static synchronized void reset() {
		SIGNED_IN.clear();
		shared.clear();
		platforms = null;
		context = null;
	}

	public static synchronized boolean isSignedIn(String platformName) {
		return SIGNED_IN.containsKey(platformName);
	}

	static synchronized String[] signedIn(String platformName) {
		return SIGNED_IN.get(platformName);
	}
}
