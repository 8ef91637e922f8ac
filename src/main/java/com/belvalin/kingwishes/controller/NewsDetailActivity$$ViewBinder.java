/*
 * Binds NewsDetailActivity's five view fields by resource id and makes the back button call the
 * activity's no-argument onClick. A layout that lacks any of these ids, or holds one with another
 * view type, fails during bind with a message naming the field. unbind clears the same five
 * fields.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class NewsDetailActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
      target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
      // The debounced listener ignores repeat taps that arrive before the first is handled. It
      // does not pass on the clicked view, since the target's onClick takes no arguments.
      view
          .setOnClickListener(
              new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                      target.onClick();
                  }
              });
      target.tvTitle = finder
          .castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
      target.toolbar = finder
          .castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
      target.healthInfoImg = finder
          .castView(finder.findRequiredView(source, R.id.health_info_img, "field 'healthInfoImg'"), R.id.health_info_img,
              "field 'healthInfoImg'");
      target.webDetail = finder
          .castView(finder.findRequiredView(source, R.id.webDetail, "field 'webDetail'"), R.id.webDetail, "field 'webDetail'");
  }

  /**
   * Only the field references are cleared; the listener stays on the button.
   */
  @Override public void unbind(T target) {
      target.btnTiteBack = null;
      target.tvTitle = null;
      target.toolbar = null;
      target.healthInfoImg = null;
      target.webDetail = null;
  }
}
