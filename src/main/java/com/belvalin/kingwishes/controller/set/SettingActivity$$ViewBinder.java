/*
 * Connects the settings layout to SettingActivity. bind looks up each required view in source,
 * casts it into the matching field on target, and attaches click listeners that forward to
 * target.onClick. unbind clears only the five view fields, so the click listeners stay on their
 * views. bind must run before the activity touches any of these fields, since they hold null until
 * then.
 */
package com.belvalin.kingwishes.controller.set;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

import me.xiaopan.switchbutton.SwitchButton;

public class SettingActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.set.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error. A layout missing any of these ids therefore fails at bind time rather
    // than later with a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.version_number_tv, "field 'versionNumberTv'");
    target.versionNumberTv = finder.castView(view, R.id.version_number_tv, "field 'versionNumberTv'");
    view = finder.findRequiredView(source, R.id.copyright, "field 'copyright'");
    target.copyright = finder.castView(view, R.id.copyright, "field 'copyright'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.new_message_notification_on, "field 'newMessageNotificationOn'");
    target.newMessageNotificationOn = finder.castView(view, R.id.new_message_notification_on, "field 'newMessageNotificationOn'");
    // All five clickable views share one handler, and target.onClick tells them apart by view id.
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap yields one onClick call.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.account_and_security_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.give_me_advice_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.exit_account_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.version_number_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.versionNumberTv = null;
    target.copyright = null;
    target.toolbar = null;
    target.newMessageNotificationOn = null;
  }
}
