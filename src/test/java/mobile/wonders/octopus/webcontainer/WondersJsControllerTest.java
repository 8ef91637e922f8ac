/*
 * Starts the web activity as a host app would, with static user-info and open-app interfaces set
 * first, then drives it through Robolectric shadows of its web view, the activity and system
 * services. Each test calls start() and sends page messages with Screens.bridge; handlers that
 * answer only after an activity result, a sensor event or a pay flow return null there, and their
 * answer is read later with Screens.bridgeReply. Replies are JSON, and code() pulls out their code
 * field. The pay type is static, so payTypeBack resets it after every test.
 */
package mobile.wonders.octopus.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.Screens;
import com.google.zxing.octopus.ScannerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;

import mobile.wonders.octopus.webcontainer.config.HuidaoJSSDK;
import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.util.PayToolUtil;

/**
 * The module's generic web activity, started as a host app does (its interfaces set, then the page's address in
 * extra loadurl), and the JS bridge's handler groups driven with the messages a page sends.
 */
@RunWith(RobolectricTestRunner.class)
public class WondersJsControllerTest {

    /**
     * The address start() passes in the load-url extra; the first test checks that it is the first
     * address the web view loads.
     */
    static final String PAGE = "https://h5.example/service/index.html";
    /**
     * Set by the open-app interface that start() installs to the string the page passed to
     * openApp; it stays null until openApp runs in this test instance.
     */
    String openedWith;

    @After
    public void payTypeBack() {
        // HuidaoJSSDK's pay type is static and outlives a test; paymentHandlersAnswerUnpaid
        // switches it to PAY_TYPE_TYSYT, so it is put back after each test, or later tests would
        // follow the other pay flow.
        HuidaoJSSDK.setPayType(HuidaoJSSDK.PAY_TYPE_YFT);
    }

    /**
     * The interfaces are set through static setters before the activity is created, so its
     * handlers find them; the user-info interface returns fixed JSON, and the open-app one records
     * its argument and answers code 200 with msg opened.
     */
    WondersJsController start() {
        Backend.start();
        WondersJsController.setUserInfoInterface(() -> "{\"userid\":\"u1\",\"name\":\"张三\"}");
        WondersJsController.setOpenAppInterface((activity, s, callBack) -> {
            openedWith = s;
            callBack.onCallBack("{\"code\":\"200\",\"msg\":\"opened\"}");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WondersJsController.class)
                .putExtra(WondersJsController.KEY_LOADURL, PAGE);
        return (WondersJsController) Screens.start(intent);
    }

    /**
     * Parses a bridge reply and returns its code as text; the tests read "200" as handled and
     * "404" as a handler with nothing to answer with.
     */
    static String code(String reply) {
        return JSON.parseObject(reply).getString("code");
    }


    @Test
    public void thePageLoadsShowsItsTitleAnErrorPageThatReloadsAndGoesBackWhereTheScriptSaid() {
        WondersJsController page = start();
        WondersJsWebView web = page.mWebview;
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The chrome client's title callback is fired directly, and whatever title it gets becomes
        // the text of the title bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "健康服务");
        assertEquals("健康服务", page.txtTitle.getText().toString());

        // a failed load shows the error text; tapping it reloads the page
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR", PAGE);
        assertEquals(View.VISIBLE, page.txtErrorPage.getVisibility());
        assertEquals("网络请求错误，请稍后重试！", page.txtErrorPage.getText().toString());
        // The reload count is read before the tap, so the check holds no matter how many reloads
        // happened while the activity started.
        int reloads = shadowOf(web).getReloadInvocations();
        Screens.click(page.txtErrorPage);
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

        // back goes to the address the script set, then "close" closes
        assertEquals("200", code(Screens.bridge(web, "setGoBackUrl", "https://h5.example/service/home.html")));
        page.onBackPressed();
        assertEquals("https://h5.example/service/home.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        Screens.bridge(web, "setGoBackUrl", "close");
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void windowAndTitleBarHandlers() {
        WondersJsController page = start();
        WondersJsWebView web = page.mWebview;
        assertEquals("200", code(Screens.bridge(web, "setTitle", "我的报告")));
        assertEquals("我的报告", page.txtTitle.getText().toString());
        // this host has no bar controller: the page is told so
        for (String handler : new String[]{"hideActionBar", "showActionBar", "hideTitleBar", "showTitleBar"}) {
            JSONObject reply = JSON.parseObject(Screens.bridge(web, handler, null));
            assertEquals("404", reply.getString("code"));
            assertEquals("接口为null", reply.getString("msg"));
        }
        // closeWindow answers 200 first, and it finishes the activity as well.
        assertEquals("200", code(Screens.bridge(web, "closeWindow", null)));
        assertTrue(page.isFinishing());
    }

    @Test
    public void navigationHandlers() {
        WondersJsController page = start();
        WondersJsWebView web = page.mWebview;
        // no host judges addresses here
        assertEquals("404", code(Screens.bridge(web, "urlJumpControl", "{\"url\":\"https://h5.example/a\",\"urlFlag\":true}")));

        // startTheActivity takes a package name, a class name and jsMaps key/value pairs that
        // become string extras; the value arrives URL-decoded, so h5%20page becomes h5 page.
        String target = "{\"packageName\":\"com.belvalin.kingwishes\",\"activityName\":\"com.google.zxing.octopus.ScannerActivity\","
                + "\"jsMaps\":[{\"key\":\"from\",\"value\":\"h5%20page\"}]}";
        assertEquals("200", code(Screens.bridge(web, "startTheActivity", target)));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("h5 page", started.getStringExtra("from"));

        // openApp hands its argument to the open-app interface and relays that interface's
        // callback JSON, which is why msg equals the interface's opened.
        assertEquals("opened", JSON.parseObject(Screens.bridge(web, "openApp", "toShowShopcart")).getString("msg"));
        assertEquals("toShowShopcart", openedWith);

        // phoneCall opens the dialer with a tel: URI built from the number instead of calling, so
        // the intent action is ACTION_DIAL.
        assertEquals("200", code(Screens.bridge(web, "phoneCall", "4000000000")));
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void informationHandlers() {
        Context app = RuntimeEnvironment.getApplication();
        // System services are set up before start() so that the handlers find a connected Wi-Fi
        // network and a GPS last-known fix at 31.2304, 121.4737 when queried.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        WondersJsController page = start();
        WondersJsWebView web = page.mWebview;
        // getUserInfo relays the user-info interface's JSON, so its name field matches the one
        // start() set.
        assertEquals("张三", JSON.parseObject(Screens.bridge(web, "getUserInfo", null)).getString("name"));
        // no channel was given to this host
        assertEquals("404", code(Screens.bridge(web, "getHDUserInfo", null)));
        JSONObject network = JSON.parseObject(Screens.bridge(web, "getNetworkStatus", null));
        assertTrue(network.getBooleanValue("isNetworkAvailable"));
        assertEquals("wifi", network.getString("networkType"));
        assertEquals("android", JSON.parseObject(Screens.bridge(web, "checkOS", null)).getString("os"));
        // checkAppInstall is checked both ways: the test app's own package counts as installed,
        // and a made-up package does not.
        assertTrue(JSON.parseObject(Screens.bridge(web, "checkAppInstall", app.getPackageName())).getBooleanValue("isInstalled"));
        assertFalse(JSON.parseObject(Screens.bridge(web, "checkAppInstall", "com.example.absent")).getBooleanValue("isInstalled"));
        JSONObject location = JSON.parseObject(Screens.bridge(web, "getLocation", null));
        assertEquals("200", location.getString("code"));
        // The coordinates come from the GPS last-known location set above and are compared within
        // 1e-6.
        assertEquals(31.2304, location.getDoubleValue("latitude"), 1e-6);
        assertEquals(121.4737, location.getDoubleValue("longitude"), 1e-6);
    }

    @Test
    public void deviceHandlers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered so that startShake has a sensor to listen to; the 4x4
        // JPEG written to the cache dir gives the picker results a real file to point at.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        WondersJsController page = start();
        WondersJsWebView web = page.mWebview;

        // a file and a picture from the pickers: the page gets their paths
        assertNull(Screens.bridge(web, "getLocalFile", null));
        Intent chooser = shadowOf(page).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        JSONObject file = JSON.parseObject(Screens.bridgeReply(web));
        assertEquals("200", file.getString("code"));
        assertEquals(Uri.fromFile(photo).toString(), file.getString("filePath"));
        assertNull(Screens.bridge(web, "getLocalPicture", null));
        // A cancelled picture pick answers 404 instead of a path.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("404", code(Screens.bridgeReply(web)));

        // a photo from the camera arrives as base64
        assertNull(Screens.bridge(web, "getPictureByCamera", null));
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries both a data URI and a bitmap in the data extra; only a
        // non-empty image field is checked.
        Intent shot = new Intent().setData(Uri.fromFile(photo)).putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, shot);
        JSONObject image = JSON.parseObject(Screens.bridgeReply(web));
        assertEquals("200", image.getString("code"));
        assertFalse(image.getString("image").isEmpty());

        // a code read by the scanner
        assertNull(Screens.bridge(web, "getBarcode", null));
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's text comes back in the scan_result extra and reaches the page as qrcode.
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_result", "6901234567892"));
        assertEquals("6901234567892", JSON.parseObject(Screens.bridgeReply(web)).getString("qrcode"));

        // a shake answers the page once, then the sensor is let go
        assertNull(Screens.bridge(web, "startShake", null));
        // A reading of 25 on x, with gravity on z, is enough to count as a shake here; after
        // answering 200 the handler unregisters, which leaves the listener list empty.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{25f, 0f, 9.8f}).build());
        assertEquals("200", code(Screens.bridgeReply(web)));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        // <input type=file>: the chooser's pick goes back to the page's callback
        final Uri[][] picked = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, (ValueCallback<Uri[]>) value -> picked[0] = value, null);
        Intent input = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, input.getAction());
        shadowOf(page).receiveResult(input, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The chooser's data URI is passed to the file-input callback as a one-element array.
        assertEquals(Uri.fromFile(photo), picked[0][0]);
    }

    @Test
    public void paymentHandlersAnswerUnpaid() {
        WondersJsController page = start();
        WondersJsWebView web = page.mWebview;

        // pay type 0: the YFT pay server hands out an Alipay credential; Alipay's stand-in does not pay
        HuidaoJSSDK.setPayType(HuidaoJSSDK.PAY_TYPE_YFT);
        String yft = "{\"orderno\":\"YY9001\",\"amount\":\"1250\",\"appid\":\"yft-app-1\",\"key\":\"0123456789abcdef\","
                + "\"channel\":\"alipay\",\"subject\":\"在线医药订单\",\"body\":\"阿莫西林胶囊\",\"description\":\"阿莫西林胶囊\"}";
        assertNull(Screens.bridge(web, "payWithYFT", yft));
        // The pay request is answered asynchronously, so the test waits until an activity has been
        // started for a result before it takes that activity.
        Screens.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent payRequest = shadowOf(page).getNextStartedActivity();
        // The intent may name an activity-alias; targetOf and classOf resolve it to a real class
        // so that Robolectric can build the pay activity, which finishes by itself. Its result
        // code and intent are then fed back to the web activity.
        ActivityInfo target = targetOf(payRequest);
        Activity pay = Robolectric.buildActivity(classOf(target), payRequest).setup().get();
        Screens.await(pay::isFinishing);
        shadowOf(page).receiveResult(payRequest, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        JSONObject yftResult = JSON.parseObject(Screens.bridgeReply(web));
        assertEquals("cancel", yftResult.getString("result"));
        assertEquals("用户取消", yftResult.getString("msg"));
        // Once the result is delivered, PayToolUtil no longer reports a payment in progress, so
        // another payWithYFT can start.
        assertFalse(PayToolUtil.isOnPaying());

        // an app the pay server does not know is refused
        assertNull(Screens.bridge(web, "payWithYFT", yft.replace("yft-app-1", "yft-app-x")));
        Screens.await(() -> Screens.bridgeReply(web) != null);
        assertEquals("支付请求被拒绝：invalid_appid", JSON.parseObject(Screens.bridgeReply(web)).getString("msg"));

        // pay type 1: the unified checkout's stand-in ends the payment unpaid
        HuidaoJSSDK.setPayType(HuidaoJSSDK.PAY_TYPE_TYSYT);
        // Under pay type 1 the same order with appid wd-app-1 goes through the other flow and also
        // ends with result cancel.
        assertNull(Screens.bridge(web, "payWithYFT", yft.replace("yft-app-1", "wd-app-1")));
        Screens.await(() -> Screens.bridgeReply(web) != null);
        assertEquals("cancel", JSON.parseObject(Screens.bridgeReply(web)).getString("result"));
    }

    /** The activity an intent names, through an activity-alias as Android resolves it. */
    static ActivityInfo targetOf(Intent intent) {
        try {
            // Flag 0 asks for no extra metadata; an unknown component fails the test with an
            // AssertionError instead of a checked exception.
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(ActivityInfo info) {
        try {
            // For an alias, targetActivity holds the real class, and for a plain activity it is
            // null, so name is used; a class that cannot be loaded fails the test.
            return (Class<? extends Activity>) Class.forName(info.targetActivity != null ? info.targetActivity : info.name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
