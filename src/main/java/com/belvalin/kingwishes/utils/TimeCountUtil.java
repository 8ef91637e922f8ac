/*
 * A countdown on a resend button. Once the caller calls start(), each tick disables the button and
 * shows the whole seconds left, with the first two characters in red. When the countdown finishes,
 * the button shows the retry text and becomes clickable again.
 */
package com.belvalin.kingwishes.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

public class TimeCountUtil extends CountDownTimer {
    private Activity mActivity;
    private Button btn;
    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval,
                   Button btn) {
        super(millisInFuture, countDownInterval);
        this.mActivity = activity;
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);
        // Integer division drops the fraction of a second, so 59500 ms left is shown as 59.
        btn.setText(millisUntilFinished / 1000L + "秒后可重发");
        Spannable span = new SpannableString(btn.getText().toString());

        // The span always covers indices 0 to 2. With two-digit seconds that is just the number;
        // with "9秒…" it is the digit and the first Chinese character.
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        btn.setText(span);
    }

    @Override
    public void onFinish() {
        btn.setText("重新获取");
        btn.setClickable(true);
    }
}
