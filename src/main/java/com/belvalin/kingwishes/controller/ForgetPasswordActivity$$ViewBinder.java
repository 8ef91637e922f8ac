/*
 * Fills ForgetPasswordActivity's view fields from its layout and routes clicks on three of them to
 * its onClick method, then clears those fields on unbind. bind looks up each id in source through
 * the Finder, casts the view to the field's type and stores it on target. For btn_tite_back,
 * new_mabutton and tv_ok it also attaches a listener that forwards to target.onClick, which then
 * tells them apart by view id. unbind nulls the same thirteen fields that bind sets, so the
 * activity must not touch them afterwards.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class ForgetPasswordActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.ForgetPasswordActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null for a missing id; the description string names the
    // field and handler in the error raised when the layout lacks that id.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // The debouncing listener ignores a click that arrives too soon after another, so a double tap
    // cannot start two code requests or two resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one expression, since no local
    // reference is needed for a listener.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvTiteRight = finder.castView(finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight'"), R.id.tv_tite_right, "field 'tvTiteRight'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.phoneNumber = finder.castView(finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'");
    target.newYanzheng = finder.castView(finder.findRequiredView(source, R.id.new_yanzheng, "field 'newYanzheng'"), R.id.new_yanzheng, "field 'newYanzheng'");
    target.newConfirm = finder.castView(finder.findRequiredView(source, R.id.new_confirm, "field 'newConfirm'"), R.id.new_confirm, "field 'newConfirm'");
    view = finder.findRequiredView(source, R.id.new_mabutton, "field 'newMabutton' and method 'onClick'");
    target.newMabutton = finder.castView(view, R.id.new_mabutton, "field 'newMabutton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newPwd = finder.castView(finder.findRequiredView(source, R.id.new_pwd, "field 'newPwd'"), R.id.new_pwd, "field 'newPwd'");
    target.confirmNewPwd = finder.castView(finder.findRequiredView(source, R.id.confirm_new_pwd, "field 'confirmNewPwd'"), R.id.confirm_new_pwd, "field 'confirmNewPwd'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tishi = finder.castView(finder.findRequiredView(source, R.id.tishi, "field 'tishi'"), R.id.tishi, "field 'tishi'");
    target.et_id_number = finder.castView(finder.findRequiredView(source, R.id.et_id_number, "field 'et_id_number'"), R.id.et_id_number, "field 'et_id_number'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.phoneNumber = null;
    target.newYanzheng = null;
    target.newConfirm = null;
    target.newMabutton = null;
    target.newPwd = null;
    target.confirmNewPwd = null;
    target.tvOk = null;
    target.tishi = null;
    target.et_id_number = null;
  }
}
