/*
 * Opens the page currently shown in the controller's web view in an external app, using an
 * ACTION_VIEW intent, when the user confirms the dialog.
 */
package mobile.wonders.octopus.webcontainer;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**确认后使用系统浏览器打开当前页面
 */
final class AlertPositiveListener implements DialogInterface.OnClickListener {
	final WondersJsController controller;

	AlertPositiveListener(WondersJsController activity) {
		controller = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String url = controller.mWebview.getUrl();
		// A web view with nothing loaded has no URL, so the click does nothing.
		if (url == null) {
			return;
		}
		try {
			controller.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(controller, "未找到浏览器", Toast.LENGTH_SHORT).show();
		}
	}
}
