/*
 * A PopupWindow that, when created with MATCH_PARENT height, resizes itself to the space under its
 * anchor. Both overridden showAsDropDown calls run fitBelow first, so the height is set before the
 * superclass places the window.
 */
package com.common.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 修正 Android 7.0 起 showAsDropDown 的问题：高度为 MATCH_PARENT 的弹出窗口会盖住整个屏幕（连同锚点），
 * 这里把高度改为锚点下方到屏幕底部的距离.
 */
public class SupportPopupWindow extends PopupWindow {

	/** 创建时高度为 MATCH_PARENT：每次下拉显示都按锚点位置重算高度 */
	private final boolean fillBelowAnchor;

	public SupportPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		// Only MATCH_PARENT windows are resized; any fixed or WRAP_CONTENT height is left as
		// given.
		fillBelowAnchor = height == ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void showAsDropDown(View anchor) {
		fitBelow(anchor);
		super.showAsDropDown(anchor);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		fitBelow(anchor);
		super.showAsDropDown(anchor, xoff, yoff);
	}

	private void fitBelow(View anchor) {
		// Applies only on API 24 and later; earlier versions keep MATCH_PARENT.
		if (fillBelowAnchor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
			// Screen height minus the anchor's bottom in screen coordinates. On a 1920-pixel
			// screen with an anchor ending at 300, the popup becomes 1620 pixels tall.
			setHeight(screenHeight - rect.bottom);
		}
	}
}
