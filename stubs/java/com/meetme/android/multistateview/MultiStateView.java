// Stand-in for MultiStateView (com.meetme.android.multistateview), not served by Maven Central:
// a FrameLayout that shows its XML children as content, or one loading / error view instead.
// State views come from the layout attributes msvLoadingLayout, msvErrorNetworkLayout and
// msvErrorUnknownLayout (ERROR_GENERAL; declared in res/values/attrs.xml); a state without a
// layout gets a plain ProgressBar / TextView.
package com.meetme.android.multistateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {

    public enum ContentState {
        CONTENT, LOADING, ERROR_NETWORK, ERROR_GENERAL
    }

    /** 各状态的布局（按 ContentState 下标），0 表示未指定。 */
    private final int[] stateLayouts = new int[ContentState.values().length];
    /** 已建好的状态视图，用到时才创建。 */
    private final View[] stateViews = new View[ContentState.values().length];
    private ContentState state = ContentState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("msvLoadingLayout".equals(name)) {
                    stateLayouts[ContentState.LOADING.ordinal()] = attrs.getAttributeResourceValue(i, 0);
                } else if ("msvErrorNetworkLayout".equals(name)) {
                    stateLayouts[ContentState.ERROR_NETWORK.ordinal()] = attrs.getAttributeResourceValue(i, 0);
                } else if ("msvErrorUnknownLayout".equals(name)) {
                    stateLayouts[ContentState.ERROR_GENERAL.ordinal()] = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
    }

    public ContentState getState() {
        return state;
    }

    /** 切换状态：CONTENT 显示布局里的子视图，其余状态只显示对应的状态视图。 */
    public void setState(ContentState state) {
        this.state = state;
        View shown = state == ContentState.CONTENT ? null : getStateView(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStateView = false;
            for (View v : stateViews) {
                isStateView |= v == child;
            }
            boolean visible = isStateView ? child == shown : state == ContentState.CONTENT;
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private View getStateView(ContentState state) {
        int index = state.ordinal();
        if (stateViews[index] == null) {
            View view;
            if (stateLayouts[index] != 0) {
                view = LayoutInflater.from(getContext()).inflate(stateLayouts[index], this, false);
                addView(view);
            } else {
                if (state == ContentState.LOADING) {
                    view = new ProgressBar(getContext());
                } else {
                    TextView text = new TextView(getContext());
                    text.setText(state == ContentState.ERROR_NETWORK ? "网络不给力，请稍后重试" : "加载失败");
                    view = text;
                }
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            stateViews[index] = view;
        }
        return stateViews[index];
    }
}
