/* Stand-in for ShareSDK's one-key share core (not rebuilt): which platforms can return user info. */
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class ShareCore {
	/** WeChat Moments only shares; the other platforms can sign a user in. */
	public static boolean canGetUserInfo(Context context, String platform) {
		return !"WechatMoments".equals(platform);
	}
}
