/*
 * Receives the LPPayResult reported when a payment flow ends.
 */
package cn.mirero.lianpay;

public interface LPCallBack {
	public void done(LPPayResult payResult);
}
