/*
 * Connects PrintActivity's six view fields to the views in its layout by resource id. bind fills
 * the fields, and unbind clears them again after bind.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;

public class PrintActivity$$ViewBinder<T extends PrintActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is missing under source, and its message names the
   * quoted field. castView also fails if the view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'");
    target.btn_tite_back = finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_clean, "field 'tv_clean'");
    target.tv_clean = finder.castView(view, R.id.tv_clean, "field 'tv_clean'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    view = finder.findRequiredView(source, R.id.sp_print, "field 'sp_print'");
    target.sp_print = finder.castView(view, R.id.sp_print, "field 'sp_print'");
  }

  /**
   * Sets the same six fields back to null so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.btn_tite_back = null;
    target.tv_title = null;
    target.toolbar = null;
    target.tv_clean = null;
    target.tv_ok = null;
    target.sp_print = null;
  }
}
