/*
 * Connects the seven annotated view fields of OrderCancelActivity to views in the layout and
 * releases them again. bind looks up each id in the given source through the finder, casts the
 * found view to the field's type and stores it on the target. unbind nulls those same fields, so
 * it is meant to follow a matching bind.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;

public class OrderCancelActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.OrderCancelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ButterKnife.bind is called for the activity. Each required lookup fails with an
   * error naming the field if the layout lacks that id, so every id here must exist in the
   * inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'");
    target.btn_tite_back = finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tv_tite_right'");
    target.tv_tite_right = finder.castView(view, R.id.tv_tite_right, "field 'tv_tite_right'");
    view = finder.findRequiredView(source, R.id.et_cancel_reason, "field 'et_cancel_reason'");
    target.et_cancel_reason = finder.castView(view, R.id.et_cancel_reason, "field 'et_cancel_reason'");
    view = finder.findRequiredView(source, R.id.et_cancel_add, "field 'et_cancel_add'");
    target.et_cancel_add = finder.castView(view, R.id.et_cancel_add, "field 'et_cancel_add'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears every field that bind assigned, so the target no longer holds references to the views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.btn_tite_back = null;
    target.tv_title = null;
    target.tv_tite_right = null;
    target.et_cancel_reason = null;
    target.et_cancel_add = null;
    target.btn_submit = null;
    target.toolbar = null;
  }
}
