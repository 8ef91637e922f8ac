/*
 * Every click passes a fixed title, message and single button label to controller.showAlert. What
 * confirming does is decided inside showAlert.
 */
package mobile.wonders.octopus.webcontainer;

import android.view.View;

/**点击时弹出使用系统浏览器打开链接的确认框
 */
final class OpenLinkConfirmListener implements View.OnClickListener {
    final WondersJsController controller;

    OpenLinkConfirmListener(WondersJsController activity) {
        controller = activity;
    }

    @Override
    public final void onClick(View view) {
        controller.showAlert(
                "提示",
                "确定使用系统浏览器打开此链接？",
                "确定");
    }
}
