/*
 * Writes the given text straight into the controller's title view and always returns true. Unlike
 * ProgressTitleChromeClient, it does not skip empty titles.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.interfaces.TitleSettingInterface;

final class TitleSetter implements TitleSettingInterface {
	final WondersJsController controller;

	TitleSetter(WondersJsController activity) {
		controller = activity;
	}

	@Override
	public final boolean setTitle(String s) {
		controller.txtTitle.setText(s);
		return true;
	}
}
