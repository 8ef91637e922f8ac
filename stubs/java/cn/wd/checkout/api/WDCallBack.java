// Stand-in for cn.wd.checkout.api.WDCallBack (Wanda pay SDK): told the result of a payment.
package cn.wd.checkout.api;

public interface WDCallBack {
    void done(WDResult result);
}
