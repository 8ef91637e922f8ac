/*
 * Wires the recent-quota-details screen's widgets to its fields by view ID, and detaches them
 * again. bind looks up each required view in the source, casts it to the field's declared type and
 * stores it on the target. unbind nulls the same five fields so the views can be released.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class RecentQuotaUseDetailsActivity$$ViewBinder<T extends RecentQuotaUseDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the onClick method, so a missing view reports
    // everything that depends on it.
    view = (View) finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = (Button) finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // The debouncing listener forwards back-button taps to target.onClick, which checks the ID and
    // exits; its base class filters out quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight'");
    target.tvTiteRight = (TextView) finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.recent_quota_use_detail_listview, "field 'recentQuotaUseDetailListview'");
    target.recentQuotaUseDetailListview = (ListView) finder.castView(view, R.id.recent_quota_use_detail_listview, "field 'recentQuotaUseDetailListview'");
  }

  @Override public void unbind(T target) {
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.recentQuotaUseDetailListview = null;
  }
}
