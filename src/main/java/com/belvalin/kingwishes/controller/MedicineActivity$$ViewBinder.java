/*
 * Connects MedicineActivity to its layout. bind looks up each required view by id in source, casts
 * it and stores it in the matching field of target. It also gives the back button a debounced
 * click listener that calls target.onClick(). unbind clears the same five fields, so it pairs with
 * an earlier bind on the same target.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class MedicineActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.MedicineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source; the description string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.wdWebContainer, "field 'wdWebContainer'");
    target.wdWebContainer = finder.castView(view, R.id.wdWebContainer, "field 'wdWebContainer'");
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // view still holds the back button here, so the listener goes on that button before view is
    // reassigned.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight'");
    target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.wdWebContainer = null;
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
  }
}
