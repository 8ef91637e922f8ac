/*
 * Binds the feedback screen's views. It fills the title, toolbar, feedback text box and submit
 * button fields from their required view ids. It then routes both the submit button and the back
 * button through debouncing listeners to the target's `onClick(View)`. `unbind` nulls the four
 * view fields.
 */
package com.belvalin.kingwishes.controller.claims;

import android.view.View;

import com.belvalin.kingwishes.R;

public class SelfClaimsFeedBackActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.claims.SelfClaimsFeedBackActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.feed_back_content, "field 'feedBackContent'");
    target.feedBackContent = finder.castView(view, R.id.feed_back_content, "field 'feedBackContent'");
    // The submit button is bound twice from one lookup: it is stored as `submitBtn`, and it also
    // receives the click listener set just below.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        // The clicked view is passed on so that `onClick` can tell the buttons apart by id.
        target.onClick(
          p0
        );
      }
    });
    // The back button has no field, only a listener that calls the same `onClick(View)` as submit.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(
          p0
        );
      }
    });
  }

  /**
   * Click listeners remain on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.feedBackContent = null;
    target.submitBtn = null;
  }
}
