/*
 * Turns the error overlay into a retry button: a click hides the overlay and asks the web view to
 * reload the current page.
 */
package mobile.wonders.octopus.webcontainer;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    final WondersWebContainer container;

    ReloadClickListener(WondersWebContainer wondersWebContainer) {
        container = wondersWebContainer;
    }

    @Override
    public final void onClick(View paramView) {
        container.layoutAlert.setVisibility(View.GONE);
        container.mWebview.reload();
    }
}
