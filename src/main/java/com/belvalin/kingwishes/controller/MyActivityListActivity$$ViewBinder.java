/*
 * Copies each view this activity's layout needs into the matching field of the target when
 * ButterKnife binds it, and clears those fields again on unbind. bind looks up every id through
 * the finder and casts it to the field's type. For the back button and the right-hand title text,
 * it also attaches a debounced click listener that forwards to the target's onClick. The quoted
 * member names only label errors: a missing view or a view of the wrong type makes the lookup fail
 * with an exception naming that member.
 */
package com.belvalin.kingwishes.controller;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class MyActivityListActivity$$ViewBinder<T extends MyActivityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one lookup result is reused for both the field and the click listener below.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
    target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.radiobtnEnterpriseActivity = finder.castView(finder.findRequiredView(source, R.id.radiobtn_enterprise_activity, "field 'radiobtnEnterpriseActivity'"), R.id.radiobtn_enterprise_activity, "field 'radiobtnEnterpriseActivity'");
    target.radiobtnSellerActivity = finder.castView(finder.findRequiredView(source, R.id.radiobtn_seller_activity, "field 'radiobtnSellerActivity'"), R.id.radiobtn_seller_activity, "field 'radiobtnSellerActivity'");
    target.radiogroupActivitySource = finder.castView(finder.findRequiredView(source, R.id.radiogroup_activity_source, "field 'radiogroupActivitySource'"), R.id.radiogroup_activity_source, "field 'radiogroupActivitySource'");
    target.pager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; reading any of them after
   * this throws a NullPointerException.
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
