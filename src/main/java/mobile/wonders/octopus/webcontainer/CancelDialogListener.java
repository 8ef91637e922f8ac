/*
 * Handles the negative button of the load-error dialog that WondersWebContainer.showDialog builds.
 * Clicking it runs no code of its own, and the AlertDialog closes itself after any button click.
 */
package mobile.wonders.octopus.webcontainer;

import android.content.DialogInterface;

final class CancelDialogListener implements
        android.content.DialogInterface.OnClickListener {

    final WondersWebContainer container;

    CancelDialogListener(WondersWebContainer wondersWebContainer) {
        container = wondersWebContainer;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {
    }
}
