/*
 * Exercises the online pharmacy screen, opened through HomeModuleProcess with OWN_MEDICINE after
 * logging in as 10001. The stub backend also serves the gateway: the app asks it which service
 * page to load, and the tests play that page's part. They call the app through Screens.bridge with
 * a handler name and data, and call the gateway's own endpoints over HTTP with page(). One test
 * follows cart, payment and the order list; one changes the gateway's appkey so the service is
 * refused; one works the title-bar and window handlers.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.EmployeeBenefit.data.bean.home.Navigation;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.home.HomeModuleProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import mobile.wonders.octopus.webcontainer.WondersJsWebView;

/** The online pharmacy (在线医药): the gateway's page in the web container, driven through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class MedicineActivityTest {

    /** The home module "在线医药" (own card 9) tapped on the main screen. */
    static MedicineActivity pharmacy() {
        Activity main = Screens.login("10001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Navigation module = new Navigation();
        module.type = HomeModuleProcess.TYPE_OWN_CARD;
        module.param = HomeModuleProcess.OWN_MEDICINE;
        HomeModuleProcess.processModule(main, module);
        // processModule starts MedicineActivity from main, so the next started screen is the
        // pharmacy.
        return (MedicineActivity) Screens.next(main);
    }

    /** A call of the page's script to its own server, the gateway. */
    static JSONObject page(String path, String form) throws Exception {
        // The gateway sits at the server root, outside the app's /employeeBenefits/ base, so that
        // segment becomes "/". For example, a base ending in /employeeBenefits/ with path
        // webopenapi/h5/cart gives /webopenapi/h5/cart on the same host.
        String root = Backend.start().baseUrl().replace("/employeeBenefits/", "/");
        HttpURLConnection conn = (HttpURLConnection) new URL(root + path).openConnection();
        // Sends the form as a url-encoded POST body.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            // Reads byte by byte until -1, then decodes the body as UTF-8 JSON. An error status
            // makes getInputStream throw, which fails the test.
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
        }
        return JSON.parseObject(body.toString("UTF-8"));
    }

    @Test
    public void thePageShopsAndPaysThroughTheBridgeAndTheOrderStaysUnpaid() throws Exception {
        MedicineActivity pharmacy = pharmacy();
        WondersJsWebView web = pharmacy.wdWebContainer.mWebview;
        // the gateway named the service's page, and the home page shows the title bar
        Screens.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded page is the one the gateway named for the service.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/webopenapi/h5/index.html"));
        assertEquals(View.VISIBLE, pharmacy.toolbar.getVisibility());
        assertEquals("在线医药", pharmacy.tvTitle.getText().toString());

        // the page learns who shops: the request the app handed over
        JSONObject user = JSON.parseObject(Screens.bridge(web, "getUserInfo", null));
        // getUserInfo returns the request the app handed over, with the shopper's id, the start
        // page and the organisation code.
        assertEquals("wd1001", user.getString("userid"));
        assertEquals("index1", user.getString("page"));
        assertEquals("ORG01", user.getString("insureCode"));

        // two boxes into the gateway's cart; the page tells the app the cart's count
        JSONObject cart = page("webopenapi/h5/cart", "userid=wd1001&drugCode=D001&cartCount=2");
        // Two boxes of D001 make the gateway's cart total 2.
        assertEquals(2, cart.getIntValue("total"));
        // ShopTotalCart(n) sets the app's cart count to n, here 2.
        Screens.bridge(web, "openApp", "ShopTotalCart(" + cart.getIntValue("total") + ")");
        assertEquals(2, MyApplication.getmInstance().numInShoppingCart);

        // the order, paid through the unified checkout (pay type 1): the pay stand-in answers unpaid
        JSONObject order = page("webopenapi/h5/order", "userid=wd1001&pharmacyCode=P01");
        assertEquals(2500, order.getJSONObject("order").getIntValue("amount"));
        // payWithYFT returns nothing at once; its result comes later as a bridge reply, hence the
        // wait below.
        assertEquals(null, Screens.bridge(web, "payWithYFT", order.getJSONObject("pay").toJSONString()));
        Screens.await(() -> Screens.bridgeReply(web) != null);
        JSONObject paid = JSON.parseObject(Screens.bridgeReply(web));
        assertEquals("cancel", paid.getString("result"));
        String orderNo = order.getJSONObject("order").getString("orderno");
        // After the cancel reply, the gateway still reports the order unpaid.
        assertEquals("unpaid", page("webopenapi/h5/pay", "orderno=" + orderNo).getString("status"));

        // "my orders" from the page: the app's order list, the pharmacy closes
        Screens.bridge(web, "openApp", "toShowOrders");
        // toShowOrders starts MyOrdersActivity and finishes the pharmacy.
        Intent next = shadowOf(pharmacy).getNextStartedActivity();
        assertEquals(MyOrdersActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pharmacy.isFinishing());
    }

    @Test
    public void aServiceTheGatewayDoesNotKnowShowsItsMessage() {
        // The gateway settings sit under "web"; an appkey the gateway does not accept makes it
        // refuse the service, and the finally block restores the key.
        JSONObject gateway = Backend.start().store.settings("web").getJSONObject("gateway");
        String appkey = gateway.getString("appkey");
        gateway.put("appkey", "another");
        try {
            MedicineActivity pharmacy = pharmacy();
            Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(Screens.texts(((MaterialDialog) ShadowDialog.getLatestDialog()).getView()).contains("渠道或应用key无效"));
            // When refused, the screen shows the gateway's message in a dialog and loads no page.
            assertEquals(null, shadowOf(pharmacy.wdWebContainer.mWebview).getLastLoadedUrl());
        } finally {
            gateway.put("appkey", appkey);
        }
    }

    @Test
    public void thePageControlsTheTitleBarAndClosesTheWindow() {
        MedicineActivity pharmacy = pharmacy();
        WondersJsWebView web = pharmacy.wdWebContainer.mWebview;
        // getHDUserInfo returns the configured channel id and API id.
        JSONObject hd = JSON.parseObject(Screens.bridge(web, "getHDUserInfo", null));
        assertEquals("YOUR_CHANNEL_ID", hd.getString("channelid"));
        assertEquals("YOUR_API_ID", hd.getString("apiid"));
        // Each handler replies with code "200". hideTitleBar hides the toolbar and showTitleBar
        // shows it again.
        assertEquals("200", JSON.parseObject(Screens.bridge(web, "hideTitleBar", null)).getString("code"));
        assertEquals(View.GONE, pharmacy.toolbar.getVisibility());
        Screens.bridge(web, "showTitleBar", null);
        assertEquals(View.VISIBLE, pharmacy.toolbar.getVisibility());
        // The action-bar handlers are checked only for their reply code.
        for (String handler : new String[]{"hideActionBar", "showActionBar"}) {
            assertEquals("200", JSON.parseObject(Screens.bridge(web, handler, null)).getString("code"));
        }
        assertEquals("200", JSON.parseObject(Screens.bridge(web, "setTitle", "药品详情")).getString("code"));
        // closeWindow replies before the activity finishes.
        assertEquals("200", JSON.parseObject(Screens.bridge(web, "closeWindow", null)).getString("code"));
        assertTrue(pharmacy.isFinishing());
    }
}
