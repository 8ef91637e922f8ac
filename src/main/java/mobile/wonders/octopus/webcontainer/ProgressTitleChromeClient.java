/*
 * Works alongside ErrorPageWebClient, which shows the bar and resets it to 0 at page start. This
 * client hides the bar again once progress reaches 100.
 */
package mobile.wonders.octopus.webcontainer;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

//重写WebChromeClient，用于获取标题和加载进度
final class ProgressTitleChromeClient extends WebChromeClient {
	final WondersJsController controller;

	ProgressTitleChromeClient(WondersJsController activity) {
		super();
		controller = activity;
	}

	@Override
	public final void onProgressChanged(WebView webview, int progress) {
		controller.progressBar.setProgress(progress);
		if (progress == 100)
			controller.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onReceivedTitle(WebView webview, String s) {
		super.onReceivedTitle(webview, s);
		// Null or empty titles are skipped, so the previous title stays. Any other title
		// overwrites one set through TitleSetter.
		if (s != null && !s.equalsIgnoreCase(""))
			controller.txtTitle.setText(s);
	}
}
