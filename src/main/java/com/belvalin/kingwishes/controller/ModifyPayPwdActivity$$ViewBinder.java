/*
 * Copies views from an inflated ModifyPayPwdActivity layout into the activity's annotated fields,
 * and clears them again. ButterKnife.bind on the activity reaches bind, which looks up each id
 * through the Finder and casts the view to the field's type. unbind sets the same thirteen fields
 * back to null, so the two methods must be kept in step whenever a field is added or removed.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;

public class ModifyPayPwdActivity$$ViewBinder<T extends ModifyPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails through the Finder when the id is absent from source. castView
   * fails when the view is not of the field's type. The quoted field name is what those errors
   * report, so it should match the field being assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'");
    target.btn_tite_back = finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.new_confirm, "field 'new_confirm'");
    target.new_confirm = finder.castView(view, R.id.new_confirm, "field 'new_confirm'");
    view = finder.findRequiredView(source, R.id.new_mabutton, "field 'new_mabutton'");
    target.new_mabutton = finder.castView(view, R.id.new_mabutton, "field 'new_mabutton'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'new_pwd'");
    target.new_pwd = finder.castView(view, R.id.new_pwd, "field 'new_pwd'");
    view = finder.findRequiredView(source, R.id.confirm_new_pwd, "field 'confirm_new_pwd'");
    target.confirm_new_pwd = finder.castView(view, R.id.confirm_new_pwd, "field 'confirm_new_pwd'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phone_number'");
    target.phone_number = finder.castView(view, R.id.phone_number, "field 'phone_number'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The divider field is declared as a plain View, so the found view is stored directly without
    // a cast.
    view = finder.findRequiredView(source, R.id.v_id_number_divider, "field 'v_id_number_divider'");
    target.v_id_number_divider = view;
    view = finder.findRequiredView(source, R.id.et_id_number, "field 'et_id_number'");
    target.et_id_number = finder.castView(view, R.id.et_id_number, "field 'et_id_number'");
    view = finder.findRequiredView(source, R.id.ll_id_number, "field 'll_id_number'");
    target.ll_id_number = finder.castView(view, R.id.ll_id_number, "field 'll_id_number'");
    // Here the field name differs from the id, and the error message carries the field name
    // phoneNumberLy rather than the id.
    view = finder.findRequiredView(source, R.id.phone_number_ly, "field 'phoneNumberLy'");
    target.phoneNumberLy = finder.castView(view, R.id.phone_number_ly, "field 'phoneNumberLy'");
  }

  /**
   * Releases every reference set in bind so the activity no longer holds its views. Any field
   * added to bind needs a matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.btn_tite_back = null;
    target.tv_title = null;
    target.new_confirm = null;
    target.new_mabutton = null;
    target.new_pwd = null;
    target.confirm_new_pwd = null;
    target.tv_ok = null;
    target.phone_number = null;
    target.toolbar = null;
    target.v_id_number_divider = null;
    target.et_id_number = null;
    target.ll_id_number = null;
    target.phoneNumberLy = null;
  }
}
