/*
 * Wires the views of ActivityListActivity's layout into its fields and sends clicks to its onClick
 * method. bind looks up each required view by id in the source, casts it to the field's type and
 * stores it on the target. The back button and the title's right-hand text also get click
 * listeners that forward to target.onClick. unbind clears every field that bind set, so the
 * activity stops holding the views.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class ActivityListActivity$$ViewBinder<T extends ActivityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field and method in that error message.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
    target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.radiobtnEnterpriseActivity = finder.castView(finder.findRequiredView(source, R.id.radiobtn_enterprise_activity, "field 'radiobtnEnterpriseActivity'"), R.id.radiobtn_enterprise_activity, "field 'radiobtnEnterpriseActivity'");
    target.radiobtnSellerActivity = finder.castView(finder.findRequiredView(source, R.id.radiobtn_seller_activity, "field 'radiobtnSellerActivity'"), R.id.radiobtn_seller_activity, "field 'radiobtnSellerActivity'");
    target.radiogroupActivitySource = finder.castView(finder.findRequiredView(source, R.id.radiogroup_activity_source, "field 'radiogroupActivitySource'"), R.id.radiogroup_activity_source, "field 'radiogroupActivitySource'");
    target.pager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
  }

  /**
   * Nulls the same eight fields that bind assigned, so any field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.radiobtnEnterpriseActivity = null;
    target.radiobtnSellerActivity = null;
    target.radiogroupActivitySource = null;
    target.pager = null;
  }
}
