/*
 * Binds the web page screen's WebView, title text, toolbar and back button to the activity's
 * fields. Taps on the back button are passed to the activity's no-argument onClick, and unbind
 * clears the four fields again.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class HtmlViewActivity$$ViewBinder<T extends HtmlViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // The debouncing listener ignores repeated taps in quick succession, so exit is not called
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears the same four fields that bind assigned, which drops the activity's references to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.webView = null;
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.toolbar = null;
  }
}
