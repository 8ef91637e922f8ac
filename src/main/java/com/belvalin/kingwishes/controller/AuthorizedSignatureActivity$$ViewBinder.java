/*
 * Binds the authorized signature screen's views to the activity's same-named fields, and unbind
 * clears them again. No listeners are set here, because the activity attaches its own click
 * listener in initListener. That means bind must run before initParams, since initParams already
 * writes to tv_authorization_info.
 */
package com.belvalin.kingwishes.controller;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;

public class AuthorizedSignatureActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.AuthorizedSignatureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses findRequiredView, so a layout missing any of these ids makes bind fail with
    // an error naming that field. Each found view is then cast to the field's declared type.
    target.btn_tite_back = finder.castView(finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'"), R.id.btn_tite_back, "field 'btn_tite_back'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_tite_right = finder.castView(finder.findRequiredView(source, R.id.tv_tite_right, "field 'tv_tite_right'"), R.id.tv_tite_right, "field 'tv_tite_right'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.tv_authorization_info = finder.castView(finder.findRequiredView(source, R.id.tv_authorization_info, "field 'tv_authorization_info'"), R.id.tv_authorization_info, "field 'tv_authorization_info'");
    target.tv_authorization_date = finder.castView(finder.findRequiredView(source, R.id.tv_authorization_date, "field 'tv_authorization_date'"), R.id.tv_authorization_date, "field 'tv_authorization_date'");
    target.tv_authorization_area = finder.castView(finder.findRequiredView(source, R.id.tv_authorization_area, "field 'tv_authorization_area'"), R.id.tv_authorization_area, "field 'tv_authorization_area'");
    target.iv_authorization_area = finder.castView(finder.findRequiredView(source, R.id.iv_authorization_area, "field 'iv_authorization_area'"), R.id.iv_authorization_area, "field 'iv_authorization_area'");
    target.tv_ok = finder.castView(finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok'"), R.id.tv_ok, "field 'tv_ok'");
    target.tv_authorization_status = finder.castView(finder.findRequiredView(source, R.id.tv_authorization_status, "field 'tv_authorization_status'"), R.id.tv_authorization_status, "field 'tv_authorization_status'");
  }

  @Override
  public void unbind(T target) {
    target.btn_tite_back = null;
    target.tv_title = null;
    target.tv_tite_right = null;
    target.toolbar = null;
    target.tv_authorization_info = null;
    target.tv_authorization_date = null;
    target.tv_authorization_area = null;
    target.iv_authorization_area = null;
    target.tv_ok = null;
    target.tv_authorization_status = null;
  }
}
