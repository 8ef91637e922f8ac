/*
 * Binds the self-service claims entry screen. Each required view is looked up by id, cast and
 * stored in the target: title, declaration checkbox, declaration link text, confirm button,
 * toolbar and tips text. The declaration link, the confirm button and the back button each get a
 * debouncing click listener. Every listener forwards the clicked view to the target's
 * `onClick(View)`, which switches on its id. `unbind` clears the six fields.
 */
package com.belvalin.kingwishes.controller.claims;

import android.view.View;

import com.belvalin.kingwishes.R;

public class SelfHelClaimsActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.claims.SelfHelClaimsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.warning_checkbox, "field 'warningCheckbox'");
    target.warningCheckbox = finder.castView(view, R.id.warning_checkbox, "field 'warningCheckbox'");
    // This view is stored as a field and also made clickable, so tapping the declaration text
    // reaches `onClick`.
    view = finder.findRequiredView(source, R.id.client_and_declaration_tv, "field 'clientAndDeclarationTv' and method 'onClick'");
    target.clientAndDeclarationTv = finder.castView(view, R.id.client_and_declaration_tv, "field 'clientAndDeclarationTv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(
          p0
        );
      }
    });
    // The confirm button is stored and also wired to `onClick`; the debouncing stops a quick
    // double tap from sending two policy-count requests.
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.application_tips_info_tv, "field 'applicationTipsInfoTv'");
    target.applicationTipsInfoTv = finder.castView(view, R.id.application_tips_info_tv, "field 'applicationTipsInfoTv'");
    // The back button has no field; it only forwards its clicks.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(
          p0
        );
      }
    });
  }

  /**
   * Listeners stay attached to the views; only the field references are nulled.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.warningCheckbox = null;
    target.clientAndDeclarationTv = null;
    target.tvOk = null;
    target.toolbar = null;
    target.applicationTipsInfoTv = null;
  }
}
