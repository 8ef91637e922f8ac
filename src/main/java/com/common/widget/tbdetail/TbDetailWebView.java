/*
 * A WebView placed at the end of TbDetailScrollView's content. Its height is forced to the
 * pageHeight that the scroll view assigns. It also reports whether its own content is at the top,
 * so the scroll view knows when to take touches back.
 */
package com.common.widget.tbdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 商品图文详情页：放在 TbDetailScrollView 内容的最后，高度等于一屏，
 * 滚到底部后由它自己滚动详情内容.
 */
public class TbDetailWebView extends WebView {

	/** 一屏的高度，由 TbDetailScrollView 设置；0 表示按默认方式测量 */
	int pageHeight;

	public TbDetailWebView(Context context) {
		super(context);
	}

	public TbDetailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TbDetailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (pageHeight > 0) {
			// EXACTLY overrides whatever the parent offers; pageHeight 1700 makes the view 1700
			// pixels tall even inside an unbounded ScrollView.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 详情内容是否已在顶部.
	 */
	boolean isAtTop() {
		// Also treats negative offsets, from overscrolling past the top, as at the top.
		return getScrollY() <= 0;
	}
}
