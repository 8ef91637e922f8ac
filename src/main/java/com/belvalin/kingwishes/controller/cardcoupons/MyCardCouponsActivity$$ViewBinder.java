/*
 * Connects the coupon screen's layout to the activity. bind looks up seven views by id in the
 * source, casts each one and stores it in the matching field of the target. It also makes the back
 * button and the sort icon forward their clicks to the target's single onClick method. unbind
 * clears those seven fields again.
 */
package com.belvalin.kingwishes.controller.cardcoupons;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class MyCardCouponsActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.cardcoupons.MyCardCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the described field when the id is absent from
    // the layout, so every id below must exist in the inflated views.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.multiStateView_content, "field 'multiStateViewContent'");
    target.multiStateViewContent = finder.castView(view, R.id.multiStateView_content, "field 'multiStateViewContent'");
    view = finder.findRequiredView(source, R.id.default_img, "field 'defaultImg'");
    target.defaultImg = finder.castView(view, R.id.default_img, "field 'defaultImg'");
    view = finder.findRequiredView(source, R.id.default_empty_tv, "field 'defaultEmptyTv'");
    target.defaultEmptyTv = finder.castView(view, R.id.default_empty_tv, "field 'defaultEmptyTv'");
    view = finder.findRequiredView(source, R.id.default_page, "field 'defaultPage'");
    target.defaultPage = finder.castView(view, R.id.default_page, "field 'defaultPage'");
    // Both clickable views share one handler, and the activity tells them apart by view id.
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onClick.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.coupons_set_img, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the seven field references are reset. The click listeners set in bind stay attached to
   * their views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.head = null;
    target.refreshListView = null;
    target.multiStateViewContent = null;
    target.defaultImg = null;
    target.defaultEmptyTv = null;
    target.defaultPage = null;
  }
}
