/*
 * Sits between WebView and a caller-supplied WebViewClient. Bridge URLs are consumed here and
 * passed to BridgeWebView; everything else goes to delegate, or to the default behaviour when
 * delegate is null. Only four callbacks are forwarded, so any other WebViewClient callback uses
 * the defaults whether or not delegate is set.
 */
package mobile.wonders.octopus.webcontainer.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 桥接WebView固定使用的WebViewClient：先拦截 yy:// 桥接协议，其余回调转给 delegate
 * （即调用方通过 setWebViewClient 设置的WebViewClient）.
 */
public class MainWebViewClient extends WebViewClient {

	/** 页面通知有新消息：yy://__QUEUE_MESSAGE__/ */
	static final String SCHEME = "yy://";
	/** 页面返回数据：yy://return/函数名/数据 */
	static final String RETURN_DATA = "yy://return/";

	private final BridgeWebView webView;

	public WebViewClient delegate;

	public MainWebViewClient(BridgeWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.startsWith(RETURN_DATA)) {
			webView.handlerReturnData(url);
			return true;
		} else if (url != null && url.startsWith(SCHEME)) {
			webView.flushMessageQueue();
			return true;
		}
		if (delegate != null) {
			return delegate.shouldOverrideUrlLoading(view, url);
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (delegate != null) {
			delegate.onPageStarted(view, url, favicon);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (delegate != null) {
			delegate.onPageFinished(view, url);
		} else {
			super.onPageFinished(view, url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (delegate != null) {
			delegate.onReceivedError(view, errorCode, description, failingUrl);
		} else {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
