/*
 * Wires the committed-images screen to its layout. It looks up each required view by id in
 * `source`, casts it and stores it in the target's package-visible fields. It then gives the back
 * button a debouncing click listener that calls the target's no-argument `onClick`. `unbind`
 * clears the stored fields again.
 */
package com.belvalin.kingwishes.controller.claims;

import android.view.View;

import com.belvalin.kingwishes.R;

public class CommittedImagesActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.claims.CommittedImagesActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    // The back button gets no field; only its listener is attached. A missing view fails the bind,
    // with the description string naming the method.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(
        );
      }
    });
  }

  /**
   * Only the three view fields are reset here, so they read null until `bind` runs again.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.expandableListView = null;
  }
}
