/*
 * Answers "getLocation" right away, using the fix from the LocationHelper singleton for the host
 * activity. The fix is also cached in the shared location field.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.location.LocationHelper;
import mobile.wonders.octopus.webcontainer.po.LocationInfo;

final class LocationHandler implements MessageHandler {

	final WondersJsWebView jsWebView;

	LocationHandler(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}

	@Override
	public final void handle(String s, CallBackFunction callbackfunction) {
		jsWebView.functionMap.put("getLocation", callbackfunction);
		jsWebView.location = LocationHelper.getInstance(jsWebView.mActivity).getLocation();
		// A null fix yields code 404 with latitude and longitude both 0.0, so the page must read
		// the code rather than the coordinates. A real fix yields 200 with its own values.
		if (jsWebView.location != null) {
			jsWebView.functionMap.get("getLocation")
					.onCallBack(jsWebView.gson.toJson(new LocationInfo("200", "获取成功",
							jsWebView.location.getLatitude(), jsWebView.location.getLongitude())));
		} else {
			jsWebView.functionMap.get("getLocation")
					.onCallBack(jsWebView.gson.toJson(new LocationInfo("404", "获取位置信息失败", 0.0,
							0.0)));
		}
	}
}
