/*
 * Binds the activity's layout views into its fields and routes clicks on the back button and the
 * right-hand title text to the activity's onClick. bind must run before the activity touches any
 * of these fields, and unbind sets them all back to null.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class HavePurchasedDrugsActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.HavePurchasedDrugsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if the layout lacks the id, so
    // each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // The debouncing listener drops rapid repeated clicks, so a double tap on back calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // The right title view gets the same onClick as the back button; onClick then tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
    target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.drugsListView = finder.castView(finder.findRequiredView(source, R.id.refreshListView, "field 'drugsListView'"), R.id.refreshListView, "field 'drugsListView'");
    target.multiStateViewContent = finder.castView(finder.findRequiredView(source, R.id.multiStateView_content, "field 'multiStateViewContent'"), R.id.multiStateView_content, "field 'multiStateViewContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released after unbinding; the fields must not be
    // used after this.
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.drugsListView = null;
    target.multiStateViewContent = null;
  }
}
