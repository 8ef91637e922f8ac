/*
 * Lets RecoverPayPasswordActivity use its title, toolbar, password field and send button once its
 * layout is inflated. Clicks on the send and back buttons are forwarded to target.onClick through
 * a DebouncingOnClickListener, so rapid repeat taps count once. unbind clears the four fields but
 * not the listeners.
 */
package com.belvalin.kingwishes.controller.set;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class RecoverPayPasswordActivity$$ViewBinder<T extends RecoverPayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws, naming the quoted field, if its id is missing, so the layout
   * must contain all of them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.input_login_pwd_et, "field 'inputLoginPwdEt'");
    target.inputLoginPwdEt = finder.castView(view, R.id.input_login_pwd_et, "field 'inputLoginPwdEt'");
    view = finder.findRequiredView(source, R.id.send_mail_btn, "field 'sendMailBtn' and method 'onClick'");
    target.sendMailBtn = finder.castView(view, R.id.send_mail_btn, "field 'sendMailBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The back button needs no field; only its click is routed.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.inputLoginPwdEt = null;
    target.sendMailBtn = null;
  }
}
