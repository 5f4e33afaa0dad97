/*
 * Stand-in for ShareSDK's one-key share (not rebuilt): show() shares to the first platform that a
 * user is signed in on (ShareSDK.signIn, a test's own call), as if the user picked it, and keeps
 * the share in ShareSDK.shared; with nobody signed in the share fails (onError). The callback hears
 * the result on the main thread.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {
	private final Platform.ShareParams params = new Platform.ShareParams();
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	public void disableSSOWhenAuthorize() {
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setImagePath(String imagePath) {
		params.setImagePath(imagePath);
	}

	public void setUrl(String url) {
		params.setUrl(url);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
		this.customizeCallback = customizeCallback;
	}

	public void show(Context context) {
		ShareSDK.initSDK(context);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Platform platform : ShareSDK.getPlatformList()) {
					if (ShareSDK.isSignedIn(platform.getName())) {
						send(platform);
						return;
					}
				}
				if (callback != null) {
					callback.onError(null, Platform.ACTION_SHARE, new Throwable("no user signed in"));
				}
			}
		});
	}

	private void send(Platform platform) {
		Platform.ShareParams toSend = new Platform.ShareParams();
		toSend.toMap().putAll(params.toMap());
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, toSend);
		}
		HashMap<String, Object> share = new HashMap<String, Object>(toSend.toMap());
		share.put("platform", platform.getName());
		ShareSDK.shared.add(share);
		if (callback != null) {
			callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
		}
	}
}
