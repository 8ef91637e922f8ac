/*
 * A ScrollView whose content ends with a TbDetailWebView sized to one viewport, with touch
 * gestures passed between the outer scroll and the web view's own scroll. onSizeChanged copies
 * this view's height into the web view's pageHeight. On each down, onInterceptTouchEvent records
 * whether the outer view is already at its end. While that holds, moves are left to the web view
 * unless the finger drags down and the web view is at its top. The web view is found by a
 * depth-first search and cached.
 */
package com.common.widget.tbdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.common.widget.OnScrollViewChangedListener;

/**
 * 商品详情页的滚动容器：上面是商品信息，内容最后是一屏高的 TbDetailWebView（图文详情）.
 * 向上滚到底部即进入图文详情，此时上滑由详情页自己滚动；
 * 详情回到顶部后继续下拉，则回到商品信息.
 */
public class TbDetailScrollView extends ScrollView {

	private OnScrollViewChangedListener onScrollViewChangedListener;
	private TbDetailWebView detailView;
	/**
	 * The Y of the latest ACTION_DOWN, compared on each move to tell an upward drag from a
	 * downward one.
	 */
	private float downY;
	/**
	 * Recomputed on each down: true when a detail view exists and this view cannot scroll any
	 * further down.
	 */
	private boolean onDetailPage;

	public TbDetailScrollView(Context context) {
		super(context);
	}

	public TbDetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TbDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setOnScrollViewChangedListener(OnScrollViewChangedListener listener) {
		onScrollViewChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollViewChangedListener != null) {
			onScrollViewChangedListener.onInternalScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		final TbDetailWebView detail = getDetailView();
		// Acts only when the height really changed, so unchanged size passes trigger no extra
		// layout.
		if (detail != null && detail.pageHeight != h) {
			detail.pageHeight = h;
			// Posted so the layout request runs after the current layout pass rather than during
			// it.
			post(new Runnable() {
				@Override
				public void run() {
					detail.requestLayout();
				}
			});
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// 已滚到底部时整屏都是详情页
			onDetailPage = getDetailView() != null && !canScrollVertically(1);
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up or level, or a web view scrolled inside its content, returns
			// false so the child keeps the gesture. Only a downward drag with the web view at its
			// top falls through, letting this view scroll back to the product info. detailView is
			// non-null here because onDetailPage required it.
			if (onDetailPage && (ev.getY() <= downY || !detailView.isAtTop())) {
				// 上滑，或详情未回到顶部：交给详情页
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Searches lazily and caches a hit; while nothing is found, it searches again on every call.
	 */
	private TbDetailWebView getDetailView() {
		if (detailView == null) {
			detailView = findDetailView(this);
		}
		return detailView;
	}

	/**
	 * Depth-first in child order; returns the first TbDetailWebView found, or null.
	 */
	private static TbDetailWebView findDetailView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TbDetailWebView) {
				return (TbDetailWebView) child;
			}
			if (child instanceof ViewGroup) {
				TbDetailWebView found = findDetailView((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
