/*
 * Keeps a public copy of the selected position by recording newValue each time listeners are
 * notified of a change.
 */
package com.belvalin.kingwishes.view.wheeldata;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字符串列表滚轮，index 始终是当前选中行在列表中的位置。
 */
public class NewWheelView extends WheelView {

    /**
     * 当前选中的位置(从0开始)
     */
    public int index;

    public NewWheelView(Context context) {
        super(context);
    }

    public NewWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue) {
        // index is set before super runs, so listeners that read index already see the new value.
        index = newValue;
        super.notifyChangingListeners(oldValue, newValue);
    }
}
