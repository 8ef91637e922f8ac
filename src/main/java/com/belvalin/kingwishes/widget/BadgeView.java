/*
 * Styles a TextView as a small white-on-red rounded label and places it over another view.
 * setTargetView either adds it to the target's FrameLayout parent, or wraps the target in a new
 * FrameLayout at the same index and with the same layout params. Gravity and margins then adjust
 * its FrameLayout.LayoutParams, which the constructor sets to top-right.
 */
package com.belvalin.kingwishes.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标（消息数、购物车数量等），通过setTargetView盖在目标控件上
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        // FrameLayout params are set here because setBadgeGravity and setBadgeMargin cast
        // getLayoutParams to FrameLayout.LayoutParams.
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth(dip2Px(16));
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        background.setCornerRadius(dip2Px(9));
        setBackgroundDrawable(background);
    }

    /**
     * 把角标放到目标控件上：目标的父控件是FrameLayout时直接加入，否则用一个FrameLayout替换目标并包住目标和角标
     */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to a new target. It also returns when target is null
        // or has no ViewGroup parent, which leaves the badge detached.
        ViewParent oldParent = getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
        } else {
            // The container takes the target's slot and original layout params, so the surrounding
            // layout is unchanged while the target fills the container.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            // The container's children are not clipped to its bounds, so a badge with negative
            // margins can draw past its edges.
            container.setClipChildren(false);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
            parent.addView(container, index, targetParams);
        }
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * 角标边距，单位dp
     */
    public void setBadgeMargin(int leftDipMargin, int topDipMargin, int rightDipMargin, int bottomDipMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dip2Px(leftDipMargin), dip2Px(topDipMargin), dip2Px(rightDipMargin), dip2Px(bottomDipMargin));
        setLayoutParams(params);
    }

    private int dip2Px(float dip) {
        // Rounds to the nearest pixel: 5dp at density 2.75 gives 13.75 + 0.5, truncated to 14.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
