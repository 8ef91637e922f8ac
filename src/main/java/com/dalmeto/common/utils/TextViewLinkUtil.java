/*
 * Applies one style span at a time to a range of a SpannableString. Each method changes ss in
 * place and returns nothing, so several calls can stack styles on overlapping ranges.
 */
package com.dalmeto.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/**
 * 给SpannableString的[start, end)区间设置样式
 */
public class TextViewLinkUtil {

    /**
     * 文字颜色
     */
    public void getForegroundColorSpan(SpannableString ss, int color, int start, int end) {
        // EXCLUSIVE_EXCLUSIVE means text inserted later at either edge does not take the style.
        // For example, start 2, end 5 on "¥12.50" colours "2.5".
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 相对字号，proportion为相对原字号的倍数
     */
    public void getRelativeSizeSpan(SpannableString ss, float proportion, int start, int end) {
        // A proportion of 0.5 draws the range at half size; 1.5 draws it one and a half times as
        // large.
        ss.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 删除线
     */
    public void getStrikethroughSpan(SpannableString ss, int start, int end) {
        ss.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 字体样式，style取Typeface.BOLD、ITALIC等
     */
    public void getStyleSpan(SpannableString ss, int style, int start, int end) {
        // style is a Typeface constant such as BOLD or ITALIC.
        ss.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
