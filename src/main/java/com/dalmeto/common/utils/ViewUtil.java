/*
 * Builds the two kinds of SupportPopupWindow used for pop-ups: a full-size window that can be
 * dismissed, and a small bubble that takes no focus.
 */
package com.dalmeto.common.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.common.widget.SupportPopupWindow;

/**
 * 生成弹出窗口
 */
public class ViewUtil {

    private ViewUtil() {
    }

    /**
     * 铺满的弹出窗口，可获得焦点，点击外部或返回键关闭
     */
    public static SupportPopupWindow generatePopWindow(View view) {
        // MATCH_PARENT height lets SupportPopupWindow shrink the window to the space below its
        // anchor when shown as a drop-down on API 24 and later.
        SupportPopupWindow popupWindow = new SupportPopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets outside touches and the back key dismiss the window on older
        // PopupWindow implementations.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * 新消息提示气泡：按内容大小，不抢焦点
     */
    public static SupportPopupWindow getMessagePop(View view) {
        SupportPopupWindow popupWindow = new SupportPopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Not focusable, so the screen behind keeps key input; with outside touches off, touching
        // elsewhere does not close the bubble.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        return popupWindow;
    }
}
