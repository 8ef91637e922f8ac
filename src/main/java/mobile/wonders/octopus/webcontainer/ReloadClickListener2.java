/*
 * The URL is read right after reload is requested, so the log shows the page being reloaded.
 */
package mobile.wonders.octopus.webcontainer;

import android.view.View;

import mobile.wonders.octopus.webcontainer.util.LogUtil;

/**刷新当前页面
 */
final class ReloadClickListener2 implements View.OnClickListener {
	final WondersJsController controller;

	ReloadClickListener2(WondersJsController activity) {
		controller = activity;
	}

	@Override
	public final void onClick(View view) {
		controller.mWebview.reload();
		LogUtil.e("CurrentUrl", controller.mWebview.getUrl());
	}
}
