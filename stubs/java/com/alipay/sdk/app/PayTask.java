// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): no Alipay can be reached through this
// stand-in, so pay() answers that the user cancelled (resultStatus 6001): the order is not paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** 返回支付结果串：resultStatus={…};memo={…};result={…} */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
