/*
 * Binds the drug store list screen's views to the activity's fields, and releases them in unbind.
 * Each view is looked up by resource id, cast to the field's declared type and stored on the
 * target. The back button, the right icon and the title also get a click listener that forwards to
 * target.onClick, so one method handles all three.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.view.DrugStoreTypeLayout;

public class DrugStoreListActivity$$ViewBinder<T extends DrugStoreListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, so
    // every field set in bind is non-null afterwards.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
    target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These four views are stored as fields only; no click handling is attached to them.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.typelayout, "field 'typelayout'");
    target.typelayout = finder.castView(view, R.id.typelayout, "field 'typelayout'");
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.multiStateView_content, "field 'multiStateViewContent'");
    target.multiStateViewContent = finder.castView(view, R.id.multiStateView_content, "field 'multiStateViewContent'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls the same seven fields that bind set, dropping the view references; the click listeners
   * stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnTiteBack = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.typelayout = null;
    target.refreshListView = null;
    target.multiStateViewContent = null;
    target.tvTitle = null;
  }
}
