/*
 * Wraps a PopupWindow whose content is inflated from view_app_popupwindow and is either sized to
 * wrap its content or given a width and height by the caller. Both constructors build the window
 * straight away, so every other method can use it at once. The open methods either anchor the
 * window below a view or place it by gravity within the parent's window. addView and removeAllView
 * change the children of the inflated root.
 */
package com.belvalin.kingwishes.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belvalin.kingwishes.R;

public class AppPopupWindow {
    private PopupWindow popupWindow;
    private View contentView;
    Context context;

    public AppPopupWindow(Context context) {
        super();
        this.context = context;
        initView(context);
    }

    public AppPopupWindow(Context context, int width, int height) {
        super();
        this.context = context;
        initView(context, width, height);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        contentView = mInflater.inflate(
                R.layout.view_app_popupwindow, null);
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background, together with focus and outside-touchable, lets the window close
        // when the user touches outside it or presses back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_animation);
    }

    /**
     * Same setup as the one-argument version, but width and height go straight to PopupWindow, so
     * they are pixel sizes or the LayoutParams size constants.
     */
    private void initView(Context context, int width, int height) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        contentView = mInflater.inflate(
                R.layout.view_app_popupwindow, null);
        popupWindow = new PopupWindow(contentView,
                width,
                height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_animation);
    }

    public void openPopWindow(View parent) {
        popupWindow.showAsDropDown(parent);
    }

    public void openPopWindow(View parent, int x, int y) {
        popupWindow.showAsDropDown(parent, x, y);
    }

    public void openPopWindow(View parent,
                              int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void addView(View view) {
        // The cast requires the root of view_app_popupwindow to be a LinearLayout; any other root
        // type throws ClassCastException here.
        LinearLayout ll = (LinearLayout) getContentView();
        ll.addView(view);
    }

    public void removeAllView() {
        LinearLayout ll = (LinearLayout) getContentView();
        ll.removeAllViews();
    }

    private View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
