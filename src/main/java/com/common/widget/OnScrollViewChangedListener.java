/*
 * A callback that receives a view's new and previous scroll offsets.
 */
package com.common.widget;

/**
 * 滚动位置变化监听.
 */
public interface OnScrollViewChangedListener {

	void onInternalScrollChanged(int x, int y, int oldx, int oldy);
}
