/*
 * Binds the health-news screen's title bar, state container and pull-to-refresh list to the
 * matching fields of the activity, and routes back-button taps to the activity's onClick. bind
 * must run after the layout is set, since every lookup is required and throws if its view id is
 * missing; unbind clears the same six fields afterwards so the activity no longer holds the views.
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

public class HealthNewsActivity$$ViewBinder<T extends HealthNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both stored in a field and given a click handler, so this view is looked
    // up once and then used for both.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // The debouncing listener drops taps that arrive in quick succession, so a double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight'");
    target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.multiStateView_content, "field 'multiStateViewContent'");
    target.multiStateViewContent = finder.castView(view, R.id.multiStateView_content, "field 'multiStateViewContent'");
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
  }

  /**
   * Nulls exactly the fields bind assigned; a new view field added to bind must also be cleared
   * here.
   */
  @Override
  public void unbind(T target) {
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.multiStateViewContent = null;
    target.refreshListView = null;
  }
}
