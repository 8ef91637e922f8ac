/*
 * Connects the doctors screen's fields to the views in its inflated layout and wires its two
 * title-bar clicks. bind looks up each view by resource id through the Finder, casts it to the
 * field's type and stores it on the target. The back button and the right title text also get a
 * listener that forwards each click to the target's onClick. unbind clears the same eight fields
 * so the target no longer holds the views.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class FamousDoctorsActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.FamousDoctorsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: the description names the field and method that need this view, for the
    // library's error message if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // DebouncingOnClickListener drops clicks that arrive too soon after an earlier one, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
    target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.typelayout = finder.castView(finder.findRequiredView(source, R.id.typelayout, "field 'typelayout'"), R.id.typelayout, "field 'typelayout'");
    // No cast is needed here because the field is declared as a plain View.
    target.typelayoutLine = finder.findRequiredView(source, R.id.typelayout_line, "field 'typelayoutLine'");
    target.refreshListView = finder.castView(finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'"), R.id.refreshListView, "field 'refreshListView'");
    target.multiStateViewContent = finder.castView(finder.findRequiredView(source, R.id.multiStateView_content, "field 'multiStateViewContent'"), R.id.multiStateView_content, "field 'multiStateViewContent'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind has a matching reset here, in the same order; a field added to bind
    // needs one too.
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.typelayout = null;
    target.typelayoutLine = null;
    target.refreshListView = null;
    target.multiStateViewContent = null;
  }
}
