/*
 * Lets ModifyPhoneNumActivity use its views and clicks once its layout is inflated. bind looks up
 * each view by id and casts it into the matching target field. The four clickable views get a
 * DebouncingOnClickListener that forwards to target.onClick, which then switches on the view id.
 * unbind clears the six fields again but leaves the listeners on the views.
 */
package com.belvalin.kingwishes.controller.set;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class ModifyPhoneNumActivity$$ViewBinder<T extends ModifyPhoneNumActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, and the quoted text names the field or
   * method in that error, so every id listed here must exist in the layout the activity set before
   * binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.old_mobile_phone_tv, "field 'oldMobilePhoneTv'");
    target.oldMobilePhoneTv = finder.castView(view, R.id.old_mobile_phone_tv, "field 'oldMobilePhoneTv'");
    view = finder.findRequiredView(source, R.id.get_verification_code_btn, "field 'getVerificationCodeBtn' and method 'onClick'");
    target.getVerificationCodeBtn = finder.castView(view, R.id.get_verification_code_btn, "field 'getVerificationCodeBtn'");
    // The debouncing wrapper ignores extra clicks that arrive right after one is handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.verification_code_et, "field 'verificationCodeEt'");
    target.verificationCodeEt = finder.castView(view, R.id.verification_code_et, "field 'verificationCodeEt'");
    view = finder.findRequiredView(source, R.id.verification_btn, "field 'verificationBtn' and method 'onClick'");
    target.verificationBtn = finder.castView(view, R.id.verification_btn, "field 'verificationBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The back button and the clear icon get only a listener and no field, because the activity
    // reaches them through onClick and findViewById.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.verification_code_clear, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the six fields that bind assigned, so the activity must not use them after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.oldMobilePhoneTv = null;
    target.getVerificationCodeBtn = null;
    target.verificationCodeEt = null;
    target.verificationBtn = null;
  }
}
