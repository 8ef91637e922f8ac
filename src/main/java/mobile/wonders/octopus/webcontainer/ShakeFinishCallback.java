/*
 * Runs when the shake listener reports a shake: it answers the callback that ShakeHandler stored
 * under "startShake" with the web view's success message. It then unregisters the listener, so
 * detection stops until the page asks again.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.interfaces.AfterShakeInterface;
import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.util.LogUtil;

final class ShakeFinishCallback implements AfterShakeInterface {

    final ShakeHandler handler;

    ShakeFinishCallback(ShakeHandler shakeHandler1) {
        handler = shakeHandler1;
    }

    @Override
    public final void onAfterShake() {
        CallBackFunction callBackFunction = handler.webView.functionMap.get("startShake");
        callBackFunction.onCallBack(handler.webView.successMsg);
        if (handler.webView.sensorManager != null) {
            handler.webView.sensorManager.unregisterListener(handler.webView.shakeListener);
            LogUtil.i("注销传感器", "传感器监听已注销！");
        }
    }
}
