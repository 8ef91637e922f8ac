/*
 * Connects the views of a GoodsSearchActivtiy screen to the activity's fields and routes three of
 * them to its click handler. bind looks up each view by resource id through the Finder, casts it
 * to the type of the matching target field and stores it. For the back button, the right title
 * text and the clear-history row, it also attaches a listener that forwards to target.onClick.
 * unbind sets the same nine fields back to null, so the activity no longer holds views once it is
 * unbound.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class GoodsSearchActivtiy$$ViewBinder<T extends GoodsSearchActivtiy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id; the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_name, "field 'tvSearchName'");
    target.tvSearchName = finder.castView(view, R.id.tv_search_name, "field 'tvSearchName'");
    view = finder.findRequiredView(source, R.id.et_search_name, "field 'etSearchName'");
    target.etSearchName = finder.castView(view, R.id.et_search_name, "field 'etSearchName'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
    target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refreshlv, "field 'refreshlv'");
    target.refreshlv = finder.castView(view, R.id.refreshlv, "field 'refreshlv'");
    view = finder.findRequiredView(source, R.id.nsgv_hot_keywords, "field 'nsgvHotKeywords'");
    target.nsgvHotKeywords = finder.castView(view, R.id.nsgv_hot_keywords, "field 'nsgvHotKeywords'");
    view = finder.findRequiredView(source, R.id.nslv_history_keywords, "field 'nslvHistoryKeywords'");
    target.nslvHistoryKeywords = finder.castView(view, R.id.nslv_history_keywords, "field 'nslvHistoryKeywords'");
    view = finder.findRequiredView(source, R.id.ll_clear_history_keyeords, "field 'llClearHistoryKeyeords' and method 'onClick'");
    target.llClearHistoryKeyeords = finder.castView(view, R.id.ll_clear_history_keyeords, "field 'llClearHistoryKeyeords'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollview_search_keywords, "field 'scrollviewSearchKeywords'");
    target.scrollviewSearchKeywords = finder.castView(view, R.id.scrollview_search_keywords, "field 'scrollviewSearchKeywords'");
  }

  /**
   * Nulls every field that bind set; no listener is removed here.
   */
  @Override public void unbind(T target) {
    target.btnTiteBack = null;
    target.tvSearchName = null;
    target.etSearchName = null;
    target.tvTiteRight = null;
    target.refreshlv = null;
    target.nsgvHotKeywords = null;
    target.nslvHistoryKeywords = null;
    target.llClearHistoryKeyeords = null;
    target.scrollviewSearchKeywords = null;
  }
}
