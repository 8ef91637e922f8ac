/*
 * Dialog click listener that takes no action for any button.
 */
package mobile.wonders.octopus.webcontainer;

import android.content.DialogInterface;

final class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {
	final WondersJsController controller;

	NoOpDialogListener(WondersJsController activity) {
		controller = activity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {}
}
