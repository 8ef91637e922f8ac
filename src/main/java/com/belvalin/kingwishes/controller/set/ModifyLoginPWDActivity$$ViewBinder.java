/*
 * Connects the login-password screen's views into the activity's fields and routes taps on the
 * submit and back buttons to its onClick. Each id is looked up as a required view in source and
 * cast to the field's declared type. unbind clears the eight fields afterwards.
 */
package com.belvalin.kingwishes.controller.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class ModifyLoginPWDActivity$$ViewBinder<T extends ModifyLoginPWDActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The old, new and confirm inputs are the three fields that onClick validates before
    // submitting.
    view = finder.findRequiredView(source, R.id.mOldPasswordEdit, "field 'mOldPasswordEdit'");
    target.mOldPasswordEdit = finder.castView(view, R.id.mOldPasswordEdit, "field 'mOldPasswordEdit'");
    view = finder.findRequiredView(source, R.id.mNewPasswordEdit, "field 'mNewPasswordEdit'");
    target.mNewPasswordEdit = finder.castView(view, R.id.mNewPasswordEdit, "field 'mNewPasswordEdit'");
    view = finder.findRequiredView(source, R.id.mNewPasswordConfirmEdit, "field 'mNewPasswordConfirmEdit'");
    target.mNewPasswordConfirmEdit = finder.castView(view, R.id.mNewPasswordConfirmEdit, "field 'mNewPasswordConfirmEdit'");
    // The submit button is both stored as a field and registered as a click source, so the
    // activity can style it and react to taps.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView returns the type of the field it is assigned to, so tishi receives the custom text
    // view.
    view = finder.findRequiredView(source, R.id.tishi, "field 'tishi'");
    target.tishi = finder.castView(view, R.id.tishi, "field 'tishi'");
    // The back button is stored here so initView can hide it when the first-login flag is set.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back' and method 'onClick'");
    target.btn_tite_back = finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.mOldPasswordEdit = null;
    target.mNewPasswordEdit = null;
    target.mNewPasswordConfirmEdit = null;
    target.submitBtn = null;
    target.tishi = null;
    target.btn_tite_back = null;
  }
}
