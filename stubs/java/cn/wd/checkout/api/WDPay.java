// Stand-in for cn.wd.checkout.api.WDPay (Wanda pay SDK): no payment channel (WeChat, Alipay,
// UnionPay) can be reached through this stand-in, so every payment ends as cancelled by the user:
// the callback gets a "CANCEL" result, on the main thread after reqPayAsync returns. It never pays.
package cn.wd.checkout.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class WDPay {
    private final Context context;

    private WDPay(Context context) {
        this.context = context;
    }

    public static WDPay getInstance(Context context) {
        return new WDPay(context);
    }

    public void reqPayAsync(WDReqParams.WDChannelTypes channelType, String subMerNo, String title, String description,
                            Long amount, String outTradeNo, String orderDesc, Map<String, String> optional,
                            final WDCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(new WDPayResult("CANCEL", "用户取消支付", ""));
            }
        });
    }
}
