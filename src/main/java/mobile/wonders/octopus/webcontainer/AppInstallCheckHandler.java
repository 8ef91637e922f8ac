/*
 * Answers the page's "checkAppInstall" query. The argument is taken as a package name and checked
 * with isPkgInstalled, and the reply is an InstalledPackageInfo serialized with Gson.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.po.InstalledPackageInfo;

final class AppInstallCheckHandler implements MessageHandler {
	final WondersJsWebView jsWebView;

	AppInstallCheckHandler(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}

	@Override
	public final void handle(String s, CallBackFunction callbackfunction) {
		jsWebView.functionMap.put("checkAppInstall", callbackfunction);
		// Only a null argument is rejected with 404. An installed package gives 200 with true, and
		// a missing one still gives 200 but with false.
		if (s == null) {
			jsWebView.functionMap.get("checkAppInstall").onCallBack(jsWebView.gson.toJson(new InstalledPackageInfo("404", "传入参数无效！", false)));
		} else if (jsWebView.isPkgInstalled(s)) {
			jsWebView.functionMap.get("checkAppInstall").onCallBack(jsWebView.gson.toJson(new InstalledPackageInfo("200", "success", true)));
		} else {
			jsWebView.functionMap.get("checkAppInstall").onCallBack(jsWebView.gson.toJson(new InstalledPackageInfo("200", "该程序未安装！", false)));
		}
	}

}
