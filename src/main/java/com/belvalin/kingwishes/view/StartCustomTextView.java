/*
 * Prefixes the given text with "* " and colors only the asterisk red, so the rest of the text
 * keeps the view's own text color.
 */
package com.belvalin.kingwishes.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带星号的提示文字：文字前加红色的 "*"，其余文字颜色随 setTextColor。
 */
public class StartCustomTextView extends TextView {

    public StartCustomTextView(Context context) {
        super(context);
    }

    public StartCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(String text) {
        SpannableString span = new SpannableString("* " + (text == null ? "" : text));
        // The span runs from index 0 to 1, so it covers the asterisk alone; a null text still
        // shows the marker followed by a space.
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
    }
}
