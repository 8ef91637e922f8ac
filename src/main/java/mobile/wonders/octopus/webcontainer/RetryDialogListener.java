/*
 * Retry button of the load-error dialog. It starts a LoadServiceTask again with the static
 * header's channel id and app key and the ids that loadService stored on the container.
 */
package mobile.wonders.octopus.webcontainer;

import android.content.DialogInterface;

final class RetryDialogListener implements
        android.content.DialogInterface.OnClickListener {

    final WondersWebContainer container;

    RetryDialogListener(WondersWebContainer wondersWebContainer) {
        container = wondersWebContainer;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        // A new task is built on each click because an AsyncTask instance can execute only once.
        LoadServiceTask task = new LoadServiceTask(container,
                WondersWebContainer.headerInfo.getChannelid(), WondersWebContainer.headerInfo.getAppkey(), container.mSid, container.mApiid);
        task.execute();
    }
}
