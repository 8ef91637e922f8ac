/*
 * Bridge handler that starts shake detection for the page. It saves the page's callback under
 * "startShake" in the web view's function map and creates the sensor manager and shake listener on
 * first use. It then registers the listener on the accelerometer, and ShakeFinishCallback later
 * answers the page and unregisters the listener.
 */
package mobile.wonders.octopus.webcontainer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.util.ShakeListener;

final class ShakeHandler implements MessageHandler {

    final WondersJsWebView webView;

    ShakeHandler(WondersJsWebView wondersJsWebView1) {
        webView = wondersJsWebView1;
    }

    @Override
    public final void handle(String data, CallBackFunction function) {
        // A newer request replaces the stored callback, so only the latest request is answered.
        webView.functionMap.put("startShake", function);
        if (webView.sensorManager == null) {
            webView.sensorManager = (SensorManager) webView.mActivity.getSystemService(Context.SENSOR_SERVICE);
        }
        if (webView.shakeListener == null) {
            webView.shakeListener = new ShakeListener(webView.mActivity,new ShakeFinishCallback(this));
        }

        webView.sensorManager.registerListener(webView.shakeListener, webView.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }
}
