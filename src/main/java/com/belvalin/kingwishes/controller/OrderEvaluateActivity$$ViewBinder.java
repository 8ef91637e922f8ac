/*
 * Binds the evaluation screen's widget fields to views from its layout and releases them again.
 * bind looks up each required id in the source, casts the view to the field's declared type and
 * stores it on the target; unbind clears the same six fields so the activity no longer holds its
 * views.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;

public class OrderEvaluateActivity$$ViewBinder<T extends OrderEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, which ButterKnife uses in its error message
   * when a required id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'");
    target.btn_tite_back = finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.lv_evaluate, "field 'lv_evaluate'");
    target.lv_evaluate = finder.castView(view, R.id.lv_evaluate, "field 'lv_evaluate'");
    view = finder.findRequiredView(source, R.id.cb_anonymous, "field 'cb_anonymous'");
    target.cb_anonymous = finder.castView(view, R.id.cb_anonymous, "field 'cb_anonymous'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears exactly the fields that bind assigned, so none of them keeps a view after unbinding.
   */
  @Override public void unbind(T target) {
    target.btn_tite_back = null;
    target.tv_title = null;
    target.lv_evaluate = null;
    target.cb_anonymous = null;
    target.tv_ok = null;
    target.toolbar = null;
  }
}
