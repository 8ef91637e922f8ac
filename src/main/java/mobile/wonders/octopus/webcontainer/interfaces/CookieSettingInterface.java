/*
 * Callback contract that sets cookies for a URL loaded in the given WebView.
 */
package mobile.wonders.octopus.webcontainer.interfaces;

import android.content.Context;
import android.webkit.WebView;

/**
 * Cookie设置接口.
 */
public interface CookieSettingInterface {

	
	public abstract void setCookie(Context context, WebView webView, String url);
	
}
