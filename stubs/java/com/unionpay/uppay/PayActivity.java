// Stand-in for com.unionpay.uppay.PayActivity (UnionPay UPPay SDK): no UnionPay payment can be made
// through this stand-in, so it returns at once with pay_result "cancel" (the user did not pay).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
