/*
 * Connects GoodsCommentsActivity's fields to the views in its layout. bind looks up each required
 * view by id in source, casts it to the field's type and assigns it. The back button also gets a
 * debouncing click listener that calls target.onClick. unbind nulls the same six fields so the
 * activity stops holding its views.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.kingwishes.R;

public class GoodsCommentsActivity$$ViewBinder<T extends GoodsCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the error ButterKnife raises when this
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // The debouncing listener ignores further taps that arrive while a click is still being
    // handled, so one fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvTiteRight = finder.castView(finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight'"), R.id.tv_tite_right, "field 'tvTiteRight'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.refreshListView = finder.castView(finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'"), R.id.refreshListView, "field 'refreshListView'");
    target.multiStateViewContent = finder.castView(finder.findRequiredView(source, R.id.multiStateView_content, "field 'multiStateViewContent'"), R.id.multiStateView_content, "field 'multiStateViewContent'");
  }

  /**
   * Must be the reverse of bind: every field assigned there is nulled here.
   */
  @Override public void unbind(T target) {
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.refreshListView = null;
    target.multiStateViewContent = null;
  }
}
