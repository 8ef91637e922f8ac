/*
 * Binds the search activity's views when the activity is bound: each required view is looked up in
 * source, cast to the field's type and stored on the target. The back button, the right title text
 * and the clear-history row also get a debouncing click listener that forwards to target.onClick.
 * unbind later nulls the seven stored fields.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.common.widget.NoScrollGridView;
import com.common.widget.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvalin.kingwishes.R;

public class DrugStoreSearchActivity$$ViewBinder<T extends DrugStoreSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each view that also needs a listener; findRequiredView throws,
    // quoting the description string, if the id is not in the layout.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first one has been
    // handled, so onClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSearchName = finder.castView(finder.findRequiredView(source, R.id.tv_search_name, "field 'tvSearchName'"), R.id.tv_search_name, "field 'tvSearchName'");
    target.etSearchName = finder.castView(finder.findRequiredView(source, R.id.et_search_name, "field 'etSearchName'"), R.id.et_search_name, "field 'etSearchName'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
    target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshlv = finder.castView(finder.findRequiredView(source, R.id.refreshlv, "field 'refreshlv'"), R.id.refreshlv, "field 'refreshlv'");
    target.nsgvHotKeywords = finder.castView(finder.findRequiredView(source, R.id.nsgv_hot_keywords, "field 'nsgvHotKeywords'"), R.id.nsgv_hot_keywords, "field 'nsgvHotKeywords'");
    target.nslvHistoryKeywords = finder.castView(finder.findRequiredView(source, R.id.nslv_history_keywords, "field 'nslvHistoryKeywords'"), R.id.nslv_history_keywords, "field 'nslvHistoryKeywords'");
    // This row is looked up only to attach its listener; no field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.ll_clear_history_keyeords, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the click listeners set in bind stay attached to
    // their views.
    target.btnTiteBack = null;
    target.tvSearchName = null;
    target.etSearchName = null;
    target.tvTiteRight = null;
    target.refreshlv = null;
    target.nsgvHotKeywords = null;
    target.nslvHistoryKeywords = null;
  }
}
