// Stand-in for com.unionpay.UPPayAssistEx (UnionPay UPPay SDK): starts the payment activity given by
// the caller for a result; the stand-in com.unionpay.uppay.PayActivity answers that the user
// cancelled.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** 支付控件的请求码 */
    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static int startPayByJAR(Activity activity, Class<?> payActivityClass, String spId, String sysProvider,
                                    String tn, String serverMode) {
        activity.startActivityForResult(new Intent(activity, payActivityClass), REQUEST_CODE);
        return 0;
    }
}
