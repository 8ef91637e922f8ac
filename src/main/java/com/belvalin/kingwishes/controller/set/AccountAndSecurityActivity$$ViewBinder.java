/*
 * Connects the account-and-security layout to the activity's view fields and sends taps to the
 * activity's single onClick method. bind finds each required view by id in source and casts it
 * into the matching field. For each clickable id, it attaches a DebouncingOnClickListener that
 * passes the tapped view to target.onClick, which then switches on the view id. findRequiredView
 * throws if an id is missing from the inflated layout, so the layout must contain every id listed
 * here. unbind clears only the six field references and leaves the listeners on the views.
 */
package com.belvalin.kingwishes.controller.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class AccountAndSecurityActivity$$ViewBinder<T extends AccountAndSecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the exception raised when the view is missing or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.employee_account_tv, "field 'employeeAccountTv'");
    target.employeeAccountTv = finder.castView(view, R.id.employee_account_tv, "field 'employeeAccountTv'");
    // employee_account_rl is routed to onClick, but its switch has no case for it, so tapping it
    // does nothing.
    view = finder.findRequiredView(source, R.id.mail_tv, "field 'mailTv' and method 'onClick'");
    target.mailTv = finder.castView(view, R.id.mail_tv, "field 'mailTv'");
    // The debouncing listener lets a quick double tap reach onClick once, so one tap cannot open
    // the target screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv'");
    target.phoneNumberTv = finder.castView(view, R.id.phone_number_tv, "field 'phoneNumberTv'");
    view = finder.findRequiredView(source, R.id.recover_payment_password_tv, "field 'recoverPaymentPasswordTv'");
    target.recoverPaymentPasswordTv = finder.castView(view, R.id.recover_payment_password_tv, "field 'recoverPaymentPasswordTv'");
    // The back button has no field and is registered only as a click source.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.employee_account_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_phone_number_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_login_password_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recover_payment_password_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the fields that bind assigned, so the activity stops holding views after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTitle = null;
    target.employeeAccountTv = null;
    target.mailTv = null;
    target.phoneNumberTv = null;
    target.recoverPaymentPasswordTv = null;
  }
}
