// Stand-in for cn.wd.checkout.api.WDReqParams (Wanda pay SDK): the payment channels.
package cn.wd.checkout.api;

public class WDReqParams {
    public enum WDChannelTypes {
        wepay,
        alipay,
        uppay
    }
}
