/*
 * Connects the login screen's views to a LoginActivity instance. bind looks up each view by
 * resource id in the source and casts it into the matching target field. It also attaches
 * debouncing click listeners, and each of them forwards to the target's single onClick(View). The
 * forget-password and login_log views get a listener but no field. unbind nulls the five fields
 * that bind assigned, so the target stops holding those views.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so each setOnClickListener call must follow its own
    // findRequiredView or it would attach to the previous view.
    View view;
    view = finder.findRequiredView(source, R.id.mLoginNoInput, "field 'mLoginNoInput'");
    // The description string passed here only labels this field in the error message when the
    // lookup or cast fails.
    target.mLoginNoInput = finder.castView(view, R.id.mLoginNoInput, "field 'mLoginNoInput'");
    view = finder.findRequiredView(source, R.id.mLoginPasswordInput, "field 'mLoginPasswordInput'");
    target.mLoginPasswordInput = finder.castView(view, R.id.mLoginPasswordInput, "field 'mLoginPasswordInput'");
    view = finder.findRequiredView(source, R.id.mLoginCommitBtn, "field 'mLoginCommitBtn' and method 'onClick'");
    target.mLoginCommitBtn = finder.castView(view, R.id.mLoginCommitBtn, "field 'mLoginCommitBtn'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so quick double taps on the
    // commit button do not start overlapping logins.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_num_clear, "field 'loginNumClear' and method 'onClick'");
    target.loginNumClear = finder.castView(view, R.id.login_num_clear, "field 'loginNumClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_pwd_clear, "field 'loginPwdClear' and method 'onClick'");
    target.loginPwdClear = finder.castView(view, R.id.login_pwd_clear, "field 'loginPwdClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Only a listener is attached here, because LoginActivity declares no field for this view, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mLoginForgetPass, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_log, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields bind assigned; views reached only through listeners keep their
   * listeners.
   */
  @Override public void unbind(T target) {
    target.mLoginNoInput = null;
    target.mLoginPasswordInput = null;
    target.mLoginCommitBtn = null;
    target.loginNumClear = null;
    target.loginPwdClear = null;
  }
}
