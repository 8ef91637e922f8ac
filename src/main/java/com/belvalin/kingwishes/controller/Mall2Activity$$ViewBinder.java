/*
 * Fills a Mall2Activity's view fields from a layout source and attaches its click handlers. Each
 * view is looked up by id, cast, and stored in the matching field. The back button and the right
 * title view get debounced listeners that forward to target.onClick. unbind clears the five stored
 * fields so the target no longer holds onto the views.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class Mall2Activity$$ViewBinder<T extends Mall2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler. The description names both, so an
    // error for a missing view points at each use.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.multiStateView_content, "field 'multiStateViewContent'");
    target.multiStateViewContent = finder.castView(view, R.id.multiStateView_content, "field 'multiStateViewContent'");
    // This view is only found so a listener can be attached. No field stores it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_tite_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only fields are nulled. The listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.refreshListView = null;
    target.multiStateViewContent = null;
  }
}
