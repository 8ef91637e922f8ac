/*
 * Connects MyPointActivity to its layout. bind looks up each view by resource id in source, casts
 * it to the type of its field and stores it on target. It also wires the four tappable views to
 * the activity's single onClick(View). All views are required, so a layout that lacks one of these
 * ids, or holds one with a different view type, fails during binding with a message naming the
 * field. unbind clears the same fifteen fields.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class MyPointActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.MyPointActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local because it both fills the field and receives the listener; the
    // description string names both uses, so a missing-view error reports each of them.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // DebouncingOnClickListener ignores extra taps that arrive before the first one has been
    // handled, so a quick double tap does not run onClick twice. The clicked view is passed on so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvTiteRight = finder.castView(finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight'"), R.id.tv_tite_right, "field 'tvTiteRight'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.balanceTxt = finder.castView(finder.findRequiredView(source, R.id.balance_txt, "field 'balanceTxt'"), R.id.balance_txt, "field 'balanceTxt'");
    view = finder.findRequiredView(source, R.id.balance_prescription_img, "field 'balancePrescriptionImg' and method 'onClick'");
    target.balancePrescriptionImg = finder.castView(view, R.id.balance_prescription_img, "field 'balancePrescriptionImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myBalanceRl = finder.castView(finder.findRequiredView(source, R.id.my_balance_rl, "field 'myBalanceRl'"), R.id.my_balance_rl, "field 'myBalanceRl'");
    target.myBalanceTv = finder.castView(finder.findRequiredView(source, R.id.my_balance_tv, "field 'myBalanceTv'"), R.id.my_balance_tv, "field 'myBalanceTv'");
    // claimAmountLine is declared as a plain View, so it is stored as found, without a cast.
    target.claimAmountLine = finder.findRequiredView(source, R.id.claim_amount_line, "field 'claimAmountLine'");
    target.claimAmount = finder.castView(finder.findRequiredView(source, R.id.claim_amount, "field 'claimAmount'"), R.id.claim_amount, "field 'claimAmount'");
    view = finder.findRequiredView(source, R.id.claim_amount_img, "field 'claimAmountImg' and method 'onClick'");
    target.claimAmountImg = finder.castView(view, R.id.claim_amount_img, "field 'claimAmountImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.claimAmountRl = finder.castView(finder.findRequiredView(source, R.id.claim_amount_rl, "field 'claimAmountRl'"), R.id.claim_amount_rl, "field 'claimAmountRl'");
    target.claimAmountTv = finder.castView(finder.findRequiredView(source, R.id.claim_amount_tv, "field 'claimAmountTv'"), R.id.claim_amount_tv, "field 'claimAmountTv'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.policy_limit_info, "field 'policyLimitInfo' and method 'onClick'");
    target.policyLimitInfo = finder.castView(view, R.id.policy_limit_info, "field 'policyLimitInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the target no longer holds references to the views; the
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.balanceTxt = null;
    target.balancePrescriptionImg = null;
    target.myBalanceRl = null;
    target.myBalanceTv = null;
    target.claimAmountLine = null;
    target.claimAmount = null;
    target.claimAmountImg = null;
    target.claimAmountRl = null;
    target.claimAmountTv = null;
    target.content = null;
    target.policyLimitInfo = null;
  }
}
