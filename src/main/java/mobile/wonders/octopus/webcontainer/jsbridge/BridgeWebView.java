/*
 * Extends WebView with a message bridge that is driven entirely by intercepted URLs, and adds
 * helpers for the file chooser and the camera output file. Every constructor ends in init, which
 * turns on JavaScript and installs the two fixed clients. responseCallbacks and messageHandlers
 * are plain HashMaps that ResponseDispatcher and the clients reach through this view. fileUri,
 * mFilePathCallback and mUploadMessage are public state: MainWebChromeClient writes them, and
 * whatever handles the chooser result reads them.
 */
package mobile.wonders.octopus.webcontainer.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.belvalin.kingwishes.ProviderUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * JS桥接WebView.
 *
 * 通信过程（页面 -> Java）：
 * 1. 页面把消息放进自己的队列，并跳转 yy://__QUEUE_MESSAGE__/ 通知Java；
 *    MainWebViewClient 拦截后调用 {@link #flushMessageQueue()}.
 * 2. Java执行 WebViewJavascriptBridge._fetchQueue()，页面以
 *    yy://return/_fetchQueue/消息队列JSON（encodeURIComponent编码）返回；
 *    MainWebViewClient 拦截后调用 {@link #handlerReturnData(String)}.
 * 3. ResponseDispatcher 把每条消息交给按 handlerName 注册的 MessageHandler；
 *    处理函数通过 CallBackFunction 回复，回复经 {@link #queueMessage(JsMessage)} 以
 *    WebViewJavascriptBridge._handleMessageFromObjC('消息JSON') 送回页面.
 */
public class BridgeWebView extends WebView {

	/**
	 * Both scripts carry the "javascript:" prefix, which runJavascript removes on KitKat and
	 * later. The %s receives an escaped JSON string placed inside single quotes.
	 */
	static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
	static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromObjC('%s');";
	private static final String JAVASCRIPT = "javascript:";

	/** 等待页面返回数据的回调，键为函数名或responseId */
	Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
	/** 已注册的处理函数，键为handlerName */
	Map<String, MessageHandler> messageHandlers = new HashMap<String, MessageHandler>();
	/** 没有handlerName的消息由它处理：回复空结果 */
	MessageHandler defaultHandler = new MessageHandler() {
		@Override
		public void handle(String data, CallBackFunction function) {
			function.onCallBack("");
		}
	};

	/** 拍照输出文件（file:// 地址） */
	public Uri fileUri;
	/** Android 5.0 及以上文件选择的回调 */
	public ValueCallback<Uri[]> mFilePathCallback;
	/** Android 5.0 以下文件选择的回调 */
	public ValueCallback<Uri> mUploadMessage;

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new MainWebViewClient(this));
		setWebChromeClient(new MainWebChromeClient(this));
	}

	/**
	 * 注册JS可调用的处理函数.
	 */
	public void registerHandler(String handlerName, MessageHandler handler) {
		// A null handler is ignored. Registering the same name again replaces the earlier handler.
		if (handler != null) {
			messageHandlers.put(handlerName, handler);
		}
	}

	/**
	 * 页面通知有新消息时调用：取页面的消息队列，结果交给 ResponseDispatcher.
	 */
	public void flushMessageQueue() {
		loadUrl(JS_FETCH_QUEUE, new ResponseDispatcher(this));
	}

	/**
	 * 页面以 yy://return/函数名/数据 返回数据时调用.
	 */
	public void handlerReturnData(String url) {
		String functionName = JsMessageUtils.getHandlerName(url);
		// Callbacks are one-shot: each is removed before it is invoked, so a second return for the
		// same name is dropped. An unknown name is ignored.
		CallBackFunction function = responseCallbacks.get(functionName);
		if (function == null) {
			return;
		}
		responseCallbacks.remove(functionName);
		function.onCallBack(decode(JsMessageUtils.getResponseData(url)));
	}

	/**
	 * 发送消息给页面.
	 */
	void queueMessage(JsMessage message) {
		// Backslashes are doubled before quotes are escaped; otherwise the backslash added before
		// each quote would itself be doubled. For example, it's becomes it\'s. U+2028 and U+2029
		// end a line inside a JavaScript string literal, so they are written as escapes.
		String json = message.toJson()
				.replace("\\", "\\\\")
				.replace("'", "\\'")
				.replace("\u2028", "\\u2028")
				.replace("\u2029", "\\u2029");
		runJavascript(String.format(JS_HANDLE_MESSAGE, json));
	}

	private void loadUrl(String jsUrl, CallBackFunction returnCallback) {
		// The key comes from JsMessageUtils.cleanMessage and must equal what getHandlerName
		// extracts from the page's return URL, or the callback is never found. A second fetch
		// issued before the first is answered overwrites the pending callback under the same key.
		responseCallbacks.put(JsMessageUtils.cleanMessage(jsUrl), returnCallback);
		runJavascript(jsUrl);
	}

	/**
	 * 在主线程执行脚本；4.4 及以上用 evaluateJavascript（不做URL解码），以下用 loadUrl.
	 */
	private void runJavascript(final String jsUrl) {
		// WebView must be driven from the UI thread. A call from any other thread re-posts itself
		// to the view's queue and returns at once.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(new Runnable() {
				@Override
				public void run() {
					runJavascript(jsUrl);
				}
			});
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// evaluateJavascript takes bare script, so the 11-character prefix is cut off. Every
			// jsUrl reaching here starts with that prefix.
			evaluateJavascript(jsUrl.substring(JAVASCRIPT.length()), null);
		} else {
			// This calls the one-argument WebView.loadUrl, not the private two-argument overload
			// above.
			loadUrl(jsUrl);
		}
	}

	private static String decode(String data) {
		if (data == null) {
			return null;
		}
		try {
			// Page data arrives encoded with encodeURIComponent. URLDecoder also turns '+' into a
			// space. A malformed escape such as a lone '%' throws IllegalArgumentException.
			return URLDecoder.decode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return data;
		} catch (IllegalArgumentException e) {
			// 页面未编码的数据原样交出
			return data;
		}
	}

	/**
	 * 新建拍照输出文件，返回其 file:// 地址；外部存储不可用时返回null.
	 */
	public Uri getOutputCameraImageFileUri() {
		File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// Returns null when external storage is absent or the directory cannot be created. The
		// chooser then offers no camera option.
		if (dir == null || (!dir.exists() && !dir.mkdirs())) {
			return null;
		}
		// Names have one-second resolution (IMG_yyyyMMdd_HHmmss.jpg), so two captures in the same
		// second share a file name.
		String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
		return Uri.fromFile(new File(dir, name));
	}

	/**
	 * 交给相机应用的输出地址：Android 7.0 起不能把 file:// 交给其他应用，改用FileProvider.
	 */
	public Uri getCameraOutputUri(Uri fileUri) {
		if (fileUri == null || Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
			return fileUri;
		}
		return FileProvider.getUriForFile(getContext(), ProviderUtil.getFileProviderName(getContext()),
				new File(fileUri.getPath()));
	}
}
