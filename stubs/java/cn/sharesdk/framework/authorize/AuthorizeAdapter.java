/* Stand-in for ShareSDK's authorization page hook (not rebuilt): there is no authorization page here. */
package cn.sharesdk.framework.authorize;

public class AuthorizeAdapter {
	private boolean logoHidden;

	public void onCreate() {
	}

	public void hideShareSDKLogo() {
		logoHidden = true;
	}

	public boolean isLogoHidden() {
		return logoHidden;
	}
}
