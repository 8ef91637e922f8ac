/*
 * Mirrors page-load progress into the container's percentage label and hides the progress panel
 * once progress reaches 100. Titles go to the default handling unchanged.
 */
package mobile.wonders.octopus.webcontainer;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WondersWebChromeClient extends WebChromeClient {

    final WondersWebContainer container;

    WondersWebChromeClient(WondersWebContainer wondersWebContainer) {
        container = wondersWebContainer;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // For example, a progress of 42 becomes the text "42%".
        container.textProgress.setText(new StringBuilder(String.valueOf(newProgress))
                .append("%").toString());
        if (newProgress == 100) {
            container.layoutProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
