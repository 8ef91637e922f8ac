/*
 * Horizontal list that inflates every adapter item at once into a single inner container. A
 * HorizontalScrollView can hold only one child, so an existing ViewGroup child is reused;
 * otherwise the children are replaced by a new horizontal LinearLayout.
 */
package com.belvalin.kingwishes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belvalin.kingwishes.adapter.DoctorHorizontalScrollViewAdapter;

/**
 * 横向滚动列表：把适配器的每一项横向排开显示。
 * 布局中可放一个子 LinearLayout 作为容器，没有时自动创建。
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 用适配器的数据填充列表
     */
    public void initDatas(DoctorHorizontalScrollViewAdapter adapter) {
        ViewGroup container;
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            container = (ViewGroup) getChildAt(0);
        } else {
            removeAllViews();
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            container = layout;
        }
        // Removes old items first, so repeated calls show only the adapter's current data.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null here, so each item view is created fresh with no
            // recycling.
            container.addView(adapter.getView(i, null, container));
        }
    }
}
