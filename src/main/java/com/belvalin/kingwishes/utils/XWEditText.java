/*
 * An EditText that, on every press and drag, asks its parent not to intercept the touch stream. A
 * scrolling container around the field then leaves the gesture to the field, and the event itself
 * is still handled by the normal EditText code.
 */
package com.belvalin.kingwishes.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class XWEditText extends EditText {
    private XWEditText mthis = this;
    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public XWEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public XWEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造
     *
     * @param context
     */
    public XWEditText(Context context) {
        super(context);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The parent passes the request on up through its ancestors. ViewGroup clears the flag
            // on its own when the gesture ends.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
