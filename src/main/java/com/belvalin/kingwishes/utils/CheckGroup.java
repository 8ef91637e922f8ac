/*
 * Caps how many of a set of CompoundButtons are checked at once. A shared listener appends each
 * newly checked button to checkedViews and unchecks the oldest ones once the cap is passed.
 * isChanging stops those programmatic unchecks from re-entering the listener. Each handled change
 * ends in onCheckedChangeListener with the current list, which subclasses override.
 */
package com.belvalin.kingwishes.utils;

import android.widget.CompoundButton;

import java.util.LinkedList;

/**
 * 一组CompoundButton，最多同时选中maxCheckedCount个：超出时取消最早选中的那个
 */
public class CheckGroup<T extends CompoundButton> {
    private final int maxCheckedCount;
    private final LinkedList<T> views = new LinkedList<T>();
    /**
     * 按选中先后排列的已选中控件
     */
    private final LinkedList<T> checkedViews = new LinkedList<T>();
    /**
     * True while this class unchecks buttons itself, so the listener ignores the events those
     * calls fire.
     */
    private boolean isChanging = false;

    @SafeVarargs
    public CheckGroup(int maxCheckedCount, T... views) {
        this.maxCheckedCount = maxCheckedCount;
        // listener is already set here because all field initializers run before the constructor
        // body.
        for (T view : views) {
            this.views.add(view);
            if (view.isChecked()) {
                checkedViews.add(view);
            }
            view.setOnCheckedChangeListener(listener);
        }
        // Initially checked buttons beyond the cap are unchecked in argument order, e.g. cap 1
        // with A and B checked leaves only B; onCheckedChangeListener is not called for this.
        while (checkedViews.size() > maxCheckedCount) {
            isChanging = true;
            checkedViews.removeFirst().setChecked(false);
            isChanging = false;
        }
    }

    private final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChanging) {
                return;
            }
            T view = (T) buttonView;
            if (isChecked) {
                if (!checkedViews.contains(view)) {
                    checkedViews.add(view);
                }
                isChanging = true;
                // Example with cap 2: checking A, then B, then C unchecks A and leaves [B, C].
                while (checkedViews.size() > maxCheckedCount) {
                    checkedViews.removeFirst().setChecked(false);
                }
                isChanging = false;
            } else {
                checkedViews.remove(view);
            }
            onCheckedChangeListener(checkedViews);
        }
    };

    /**
     * 当前选中的控件（按选中先后）
     */
    public LinkedList<T> getCheckedView() {
        // Returns the internal list itself, so a caller that changes it changes the group's state.
        return checkedViews;
    }

    /**
     * 没有选中项时，选中第一个可用的控件
     */
    public void checkedOne() {
        if (checkedViews.size() > 0) {
            return;
        }
        for (T view : views) {
            if (view.isEnabled()) {
                // setChecked fires the listener, which records the view and calls
                // onCheckedChangeListener.
                view.setChecked(true);
                return;
            }
        }
    }

    public void setEnable(boolean enable) {
        for (T view : views) {
            view.setEnabled(enable);
        }
    }

    /**
     * 选中状态改变时回调，子类可重写
     */
    public void onCheckedChangeListener(LinkedList<T> checkViewList) {
    }
}
