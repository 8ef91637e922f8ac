/*
 * Callback contract run after payment with the result string and the bridge callback for replying.
 */
package mobile.wonders.octopus.webcontainer.interfaces;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;

/**
 * 支付完成回调.
 */
public interface PayCallbackInterface {

	public abstract void afterPay(String result, CallBackFunction function);

}
