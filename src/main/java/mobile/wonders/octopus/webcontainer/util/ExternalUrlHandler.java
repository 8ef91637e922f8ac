/*
 * Decides whether a url is handed to another app through an ACTION_VIEW intent. It returns true
 * when the url was handed off here and false when it was not.
 */
package mobile.wonders.octopus.webcontainer.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

public final class ExternalUrlHandler {

	/**
	 * 根据传入的url进行处理，返回处理结果
	 * 
	 * @param url
	 *            需要处理的路径
	 * @param context
	 *            上下文对象
	 * @return 判断url是否支持，true代表支持，否则返回false
	 */
	public static boolean openUrl(String url, Context context) {
		if (url.toLowerCase().startsWith("tel:")) {
				String extension = url.replaceAll("tel:", "").replaceAll(
						"TEL:", "").replaceAll("/", "");
				if (extension.indexOf("?") >= 0) {
					extension = extension.substring(0, extension.indexOf("?"));
				}
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("tel:" + extension));
				context.startActivity(intent);
			return true;
		}
		else if (!URLUtil.isValidUrl(url) && !url.toLowerCase().startsWith("http:")
				&& !url.toLowerCase().startsWith("https://")) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(uri);
				context.startActivity(intent);
			} catch (Exception e) {
			}
		} else {
			// Valid or http(s) urls are not handled here.
			return false;
		}

		return true;
	}
}
