/*
 * Launches an activity in another app when the web page asks for "startTheActivity". Gson turns
 * the JSON argument into a package name, an activity name and a list of key/value extras. These
 * build an explicit Intent, which the host activity starts. The outcome goes back through the
 * callback stored in the shared functionMap.
 */
package mobile.wonders.octopus.webcontainer;

import android.content.ComponentName;
import android.content.Intent;

import java.net.URLDecoder;
import java.util.List;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.po.ActivityInfo;
import mobile.wonders.octopus.webcontainer.po.BaseInfo;
import mobile.wonders.octopus.webcontainer.po.JSMap;
import mobile.wonders.octopus.webcontainer.util.LogUtil;

final class ActivityStartHandler implements MessageHandler {
	final WondersJsWebView jsWebView;

	ActivityStartHandler(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}

	@Override
	public final void handle(String s, CallBackFunction callbackfunction) {
		LogUtil.e("startTheActivity result", s);
		jsWebView.functionMap.put("startTheActivity", callbackfunction);
		ActivityInfo activityinfo = jsWebView.gson.fromJson(s,
				ActivityInfo.class);
		String packageName = activityinfo.getPackageName();
		String activityName = activityinfo.getActivityName();
		List<JSMap> list = activityinfo.getJsMaps();
		// An explicit ComponentName needs both names. If either name is null, or there is no host
		// activity, the page gets a 404 reply instead of an exception.
		if (jsWebView.mActivity != null && activityName != null && packageName != null) {
			try {
				ComponentName componentname = new ComponentName(packageName, activityName);
				Intent intent = new Intent();
				intent.setComponent(componentname);
				if (list != null && list.size() > 0) {
					for (JSMap jsmap : list) {
						// Each key and value arrives URL-encoded, so "a%20b" becomes "a b", and
						// each is added as a String extra. A decoding error or an
						// ActivityNotFoundException from startActivity lands in the catch below.
						intent.putExtra(
								URLDecoder.decode(jsmap.getKey(), "UTF-8"),
								URLDecoder.decode(jsmap.getValue(), "UTF-8"));
					}
				}
				jsWebView.mActivity.startActivity(intent);
				jsWebView.functionMap.get("startTheActivity")
						.onCallBack(jsWebView.successMsg);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				jsWebView.functionMap.get("startTheActivity")
						.onCallBack(jsWebView.gson.toJson(new BaseInfo("404", "跳转异常，可能是要跳转的Activity无法找到")));
				return;
			}
		} else {
			jsWebView.functionMap.get("startTheActivity")
					.onCallBack(jsWebView.gson.toJson(new BaseInfo("404", "Activity为空")));
		}
		return;
	}
}
