/*
 * Connects the logistics-info screen's views to its fields. bind looks up five required views by
 * resource id and casts each to its field's widget type, and unbind clears the same five fields.
 * ButterKnife.bind(this) in the activity's onCreate runs bind, so the layout must already be set;
 * a view missing from it makes the lookup fail, with the quoted field text in the message.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;

public class OrderLogisticInfoActivity$$ViewBinder<T extends OrderLogisticInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to the field's declared type, so a layout view of a
   * different widget class fails here rather than later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'");
    target.btn_tite_back = (Button) finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_logistic_name, "field 'tv_logistic_name'");
    target.tv_logistic_name = (TextView) finder.castView(view, R.id.tv_logistic_name, "field 'tv_logistic_name'");
    view = finder.findRequiredView(source, R.id.tv_logistic_no, "field 'tv_logistic_no'");
    target.tv_logistic_no = (TextView) finder.castView(view, R.id.tv_logistic_no, "field 'tv_logistic_no'");
  }

  /**
   * Drops every view reference bind assigned, so the activity stops holding them once unbound.
   */
  @Override public void unbind(T target) {
    target.btn_tite_back = null;
    target.tv_title = null;
    target.toolbar = null;
    target.tv_logistic_name = null;
    target.tv_logistic_no = null;
  }
}
