/*
 * ClosePage implementation that finishes whichever activity onClose receives, not necessarily the
 * controller given to its constructor.
 */
package mobile.wonders.octopus.webcontainer;

import android.app.Activity;

import mobile.wonders.octopus.webcontainer.interfaces.ClosePage;

final class PageCloser implements ClosePage {

	final WondersJsController controller;

	PageCloser(WondersJsController activity) {
		controller = activity;
	}

	@Override
	public final void onClose(Activity activity) {
		activity.finish();
	}
}
