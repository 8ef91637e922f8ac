/*
 * Click listener that sends every click on its view to the controller's finish method and keeps no
 * other state.
 */
package mobile.wonders.octopus.webcontainer;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final WondersJsController controller;

    FinishClickListener(WondersJsController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View paramView) {
        controller.finish();
    }
}
