/*
 * Copies each of this cart screen's views into the matching field of the target when ButterKnife
 * binds it, and sets all twelve fields back to null on unbind. Every lookup goes through
 * findRequiredView and castView, so a missing id or a view of another type stops binding with an
 * exception that names the field. No listeners are attached here; the activity wires its clicks
 * itself in initListener.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvalin.kingwishes.R;

public class MyCartActivity$$ViewBinder<T extends MyCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.btn_titeBack = finder.castView(finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_titeBack'"), R.id.btn_tite_back, "field 'btn_titeBack'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_titeRight = finder.castView(finder.findRequiredView(source, R.id.tv_tite_right, "field 'tv_titeRight'"), R.id.tv_tite_right, "field 'tv_titeRight'");
    target.cb_selectAll = finder.castView(finder.findRequiredView(source, R.id.cb_selectAll, "field 'cb_selectAll'"), R.id.cb_selectAll, "field 'cb_selectAll'");
    target.tv_total = finder.castView(finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'"), R.id.tv_total, "field 'tv_total'");
    target.tv_totalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_totalPrice, "field 'tv_totalPrice'"), R.id.tv_totalPrice, "field 'tv_totalPrice'");
    target.tv_ok = finder.castView(finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok'"), R.id.tv_ok, "field 'tv_ok'");
    target.rlFoot = finder.castView(finder.findRequiredView(source, R.id.rl_foot, "field 'rlFoot'"), R.id.rl_foot, "field 'rlFoot'");
    // The pull-to-refresh list is bound like any plain view; the activity sets its adapter, empty
    // view and mode later.
    target.refreshListView = finder.castView(finder.findRequiredView(source, R.id.refreshlv, "field 'refreshListView'"), R.id.refreshlv, "field 'refreshListView'");
    target.money = finder.castView(finder.findRequiredView(source, R.id.money, "field 'money'"), R.id.money, "field 'money'");
    target.tv_no_post = finder.castView(finder.findRequiredView(source, R.id.tv_no_post, "field 'tv_no_post'"), R.id.tv_no_post, "field 'tv_no_post'");
  }

  /**
   * Clearing the fields lets the views be released with the activity; reading any of them
   * afterwards throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.btn_titeBack = null;
    target.tv_title = null;
    target.tv_titeRight = null;
    target.cb_selectAll = null;
    target.tv_total = null;
    target.tv_totalPrice = null;
    target.tv_ok = null;
    target.rlFoot = null;
    target.refreshListView = null;
    target.money = null;
    target.tv_no_post = null;
  }
}
