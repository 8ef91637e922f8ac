/*
 * Builds state-dependent drawables and colour lists in code instead of XML. Each method creates a
 * new StateListDrawable or ColorStateList with two entries: the matching state first and its
 * fallback second. Both types pick the first entry whose state set matches the view's current
 * state, so the order of entries decides which one wins. The check and press helpers pair an
 * attribute with its negation, such as {state_checked} and {-state_checked}, so exactly one entry
 * matches at a time.
 */
package com.dalmeto.common.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorFactory {

    /**
     * 获取传入的两个Drawable的State selector
     *
     * @param trueState      传入的ture的状态
     * @param trueDrawable   传入的ture的状态下的drawable
     * @param falseState     传入的false的状态
     * @param falseDrawabale 传入的false的状态下的drawable
     */
    public StateListDrawable getStateListSelector(int[] trueState, Drawable trueDrawable, int[] falseState, Drawable
            falseDrawabale) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(trueState, trueDrawable);
        // If falseState is an empty array it matches every state, so adding it second makes it the
        // default.
        bg.addState(falseState, falseDrawabale);
        return bg;
    }


    public StateListDrawable geCheckSelector(Drawable checkedDrawable, Drawable noCheckDrawable) {
        StateListDrawable bg = new StateListDrawable();
        int[] checked = {android.R.attr.state_checked};
        // A negative attribute id means the state must be absent.
        int[] noChecked = {-android.R.attr.state_checked};
        bg.addState(checked, checkedDrawable);
        bg.addState(noChecked, noCheckDrawable);
        return bg;
    }

    public StateListDrawable getPressSelector(Drawable pressDrawable, Drawable normalDrawable) {
        StateListDrawable bg = new StateListDrawable();
        int[] press = {android.R.attr.state_pressed};
        int[] normal = {-android.R.attr.state_pressed};
        bg.addState(press, pressDrawable);
        bg.addState(normal, normalDrawable);
        return bg;
    }

    /**
     * 一些比较特殊的变换颜色ColorStateList
     *
     * @param trueState   true的状态
     * @param trueColor   ture的状态下Color
     * @param falseState  传入的false的状态
     * @param falseColor 传入的false的状态下的Color
     * @return ColorStateList selector
     */
    public ColorStateList getColorStateListSelector(int[] trueState, int trueColor, int[] falseState, int falseColor) {
        // Rows of the state array and entries of the colour array pair by index, so trueColor
        // belongs to trueState.
        return new ColorStateList(new int[][]{trueState, falseState}, new int[]{trueColor, falseColor});
    }

    public ColorStateList getColorStateCheckSelector(int checkedColor, int noCheckColor) {
        int[] checked = {android.R.attr.state_checked};
        int[] noChecked = {-android.R.attr.state_checked};
        return new ColorStateList(new int[][]{checked, noChecked}, new int[]{checkedColor,
                noCheckColor});
    }
}
