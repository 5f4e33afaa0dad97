/* Stand-in for the ShareSDK sign-in service (not rebuilt): the account a platform holds once authorized. */
package cn.sharesdk.framework;

public class PlatformDb {
	private final String platformName;
	private String userId = "";
	private String userName = "";
	private String userIcon = "";

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	public String getPlatformNname() {
		return platformName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	void putAccount(String userId, String userName, String userIcon) {
		this.userId = userId;
		this.userName = userName;
		this.userIcon = userIcon;
	}

	public void removeAccount() {
		putAccount("", "", "");
	}
}
