/*
 * Stand-in for the ShareSDK sign-in and share service (not rebuilt): a platform (QQ, Sina Weibo,
 * WeChat ...). authorize() succeeds only when a user is signed in on that platform by
 * ShareSDK.signIn (a test's own call); otherwise the listener gets onError. Results arrive on the
 * main thread, as after the platform's own sign-in screen.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;

	private final String name;
	private final Context context;
	private final PlatformDb db;
	private PlatformActionListener listener;

	public Platform(Context context, String name) {
		this.context = context;
		this.name = name;
		this.db = new PlatformDb(name);
	}

	public String getName() {
		return name;
	}

	public Context getContext() {
		return context;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformActionListener getPlatformActionListener() {
		return listener;
	}

	public void removeAccount() {
		db.removeAccount();
	}

	/** Signs in with the platform's signed-in user, if there is one. */
	public void authorize() {
		final String[] user = ShareSDK.signedIn(name);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (user == null) {
					listener.onError(Platform.this, ACTION_USER_INFOR, new Throwable(name + ": no user signed in"));
					return;
				}
				db.putAccount(user[0], user[1], user[2]);
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", user[0]);
				res.put("nickname", user[1]);
				res.put("icon", user[2]);
				listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
			}
		});
	}

	/** What a share sends. */
	public static class ShareParams {
		private final HashMap<String, Object> values = new HashMap<String, Object>();

		public HashMap<String, Object> toMap() {
			return values;
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public String getText() {
			return (String) values.get("text");
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setComment(String comment) {
			values.put("comment", comment);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}
