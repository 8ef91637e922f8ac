/*
 * Embeds the web container in a bare Robolectric activity and checks how a service loads through
 * the gateway. embedded() sets the container as the host's content and initialises it with a
 * channel, a key and a user-info lambda that returns empty JSON. loadService reaches the page or
 * the error prompt only later, so both tests poll with Screens.await. One test follows the page's
 * progress, its error alert and tap-to-reload; the other follows an API id the gateway does not
 * know.
 */
package mobile.wonders.octopus.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The web container a host activity embeds: the gateway's service page, its progress, error alert and reload. */
@RunWith(RobolectricTestRunner.class)
public class WondersWebContainerTest {

    static WondersWebContainer embedded() {
        Backend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WondersWebContainer container = new WondersWebContainer(host);
        host.setContentView(container);
        // The host is passed both to the constructor and to initWebContainer, after it has been
        // set as the content view; the user-info lambda returns {}.
        container.initWebContainer(host, "YOUR_CHANNEL_ID", "YOUR_APP_KEY", () -> "{}");
        return container;
    }

    @Test
    public void theServicePageShowsProgressAnAlertWhenItFailsAndReloadsOnTap() {
        WondersWebContainer container = embedded();
        WondersJsWebView web = container.mWebview;
        container.loadService("YOUR_SERVICE_ID", "YOUR_API_ID");
        // The page address is resolved asynchronously, so the test waits for any load and then
        // checks only the path ending.
        Screens.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page.endsWith("/webopenapi/h5/index.html"));

        // Page start shows the progress layout, and a progress of 60 reads 60%; an error then
        // hides the progress and shows the alert.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        assertEquals(View.VISIBLE, container.layoutProgress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals("60%", container.textProgress.getText().toString());
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR", page);
        assertEquals(View.VISIBLE, container.layoutAlert.getVisibility());
        assertEquals(View.GONE, container.layoutProgress.getVisibility());

        // The count is taken before the tap, so exactly one reload is expected, and the alert is
        // hidden again.
        int reloads = shadowOf(web).getReloadInvocations();
        Screens.click(container.layoutAlert);
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, container.layoutAlert.getVisibility());
    }

    @Test
    public void aServiceTheGatewayDoesNotKnowOffersARetry() {
        WondersWebContainer container = embedded();
        // An unknown API id leads to an alert dialog rather than a page load; its message and
        // positive button are checked.
        container.loadService("YOUR_SERVICE_ID", "NO_SUCH_API");
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("解析数据失败，请稍后重试", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // retrying asks the gateway again: still unknown, the same prompt comes back
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The same dialog object is checked after the retry, so the wait shows that the prompt
        // came back, and the web view still has not loaded any address.
        Screens.await(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("重试", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(null, shadowOf(container.mWebview).getLastLoadedUrl());
    }
}
