/*
 * Handles a bridge request to pick a local file by storing the caller's callback in the web view's
 * shared map under "getLocalFile", then starting a chooser for any openable file type with
 * FILE_SELECT_CODE. If no app can handle the request, that stored callback gets a "404"
 * FilePathInfo as JSON and a toast appears.
 */
package mobile.wonders.octopus.webcontainer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import mobile.wonders.octopus.webcontainer.constant.CommonConstants;
import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.po.FilePathInfo;

final class FilePickerHandler implements MessageHandler {
	final WondersJsWebView jsWebView;

	FilePickerHandler(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}

	@Override
	public final void handle(String s, CallBackFunction callbackfunction) {
		// Stored before the chooser starts because the pick finishes outside this call; a second
		// request replaces the earlier callback.
		jsWebView.functionMap.put("getLocalFile", callbackfunction);
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.setType("*/*");
		intent.addCategory("android.intent.category.OPENABLE");
		try {
			jsWebView.mActivity.startActivityForResult(
					Intent.createChooser(intent, "请选择文件"), CommonConstants.FILE_SELECT_CODE);
		} catch (ActivityNotFoundException activitynotfoundexception) {
			// The callback is read back from the map rather than taken from the parameter.
			jsWebView.functionMap.get("getLocalFile")
					.onCallBack(jsWebView.gson.toJson(new FilePathInfo("404", "未安装文件选择器", "")));
			Toast.makeText(jsWebView.mActivity, "未安装文件选择器", Toast.LENGTH_SHORT).show();
		}
	}
}
