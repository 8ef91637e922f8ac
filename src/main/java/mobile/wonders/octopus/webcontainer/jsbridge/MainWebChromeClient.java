/*
 * Stores pending chooser callbacks on the shared BridgeWebView, then launches a chooser whose
 * result returns to the Activity under one of two request codes. Both entry points first answer
 * any earlier pending callback with null before storing the new one, and they clear the new one
 * again if no chooser could be started. Progress and title go to delegate when one is set.
 */
package mobile.wonders.octopus.webcontainer.jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import mobile.wonders.octopus.webcontainer.constant.CommonConstants;

/**
 * 桥接WebView固定使用的WebChromeClient：处理页面的文件选择（<input type="file">），
 * 进度和标题转给 delegate（即调用方通过 setWebChromeClient 设置的WebChromeClient）.
 * 选择结果由 WondersJsWebView.PayCall 按请求码回传给页面.
 */
public class MainWebChromeClient extends WebChromeClient {

	private final BridgeWebView webView;

	/**
	 * When null, the default WebChromeClient behaviour handles progress and title.
	 */
	public WebChromeClient delegate;

	public MainWebChromeClient(BridgeWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (delegate != null) {
			delegate.onProgressChanged(view, newProgress);
		} else {
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (delegate != null) {
			delegate.onReceivedTitle(view, title);
		} else {
			super.onReceivedTitle(view, title);
		}
	}

	/**
	 * Android 5.0 及以上的文件选择.
	 */
	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		// A newer request replaces one that was never answered. The old callback receives null so
		// its page request ends.
		if (webView.mFilePathCallback != null) {
			webView.mFilePathCallback.onReceiveValue(null);
		}
		webView.mFilePathCallback = filePathCallback;
		// Returning false tells WebView no chooser was shown, so the new callback is dropped
		// rather than left pending.
		if (!startChooser(CommonConstants.FILECHOOSER_RESULTCODE_ANDROID5)) {
			webView.mFilePathCallback = null;
			return false;
		}
		return true;
	}

	/**
	 * Android 4.1 至 4.4 的文件选择（系统按名字调用）.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		if (webView.mUploadMessage != null) {
			webView.mUploadMessage.onReceiveValue(null);
		}
		webView.mUploadMessage = uploadMsg;
		// This path has no return value, so a failure is reported by answering the callback with
		// null directly.
		if (!startChooser(CommonConstants.FILECHOOSER_RESULTCODE)) {
			webView.mUploadMessage.onReceiveValue(null);
			webView.mUploadMessage = null;
		}
	}

	/**
	 * 相册选图，同时提供拍照；拍照的文件地址记在 webView.fileUri.
	 */
	private boolean startChooser(int requestCode) {
		Context context = webView.getContext();
		// startActivityForResult needs an Activity; a web view built on another kind of Context
		// gets no chooser.
		if (!(context instanceof Activity)) {
			return false;
		}
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		pick.setType("image/*");
		Intent chooser = Intent.createChooser(pick, "选择图片");

		// Overwritten on every chooser launch. It is null when the picture directory is
		// unavailable, and then only the gallery pick is offered.
		webView.fileUri = webView.getOutputCameraImageFileUri();
		if (webView.fileUri != null) {
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, webView.getCameraOutputUri(webView.fileUri));
			// Lets the camera app write to the content Uri that is used from Android 7.0 on.
			camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
		}
		try {
			((Activity) context).startActivityForResult(chooser, requestCode);
			return true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
}
