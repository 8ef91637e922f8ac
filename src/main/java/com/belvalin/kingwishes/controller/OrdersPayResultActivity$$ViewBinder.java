/*
 * Connects the payment-result screen's five views to OrdersPayResultActivity's fields: bind finds
 * each required view by id and casts it, and unbind nulls them. The back button is still bound
 * although the activity hides it, so btn_tite_back must stay in the layout.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;

public class OrdersPayResultActivity$$ViewBinder<T extends OrdersPayResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind in onCreate, after setContentView, before initView uses
   * toolbar, tv_title and btn_tite_back.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy'");
    target.btn_buy = (Button) finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btn_go'");
    target.btn_go = (Button) finder.castView(view, R.id.btn_go, "field 'btn_go'");
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'");
    target.btn_tite_back = (Button) finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears all five fields so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.btn_buy = null;
    target.btn_go = null;
    target.btn_tite_back = null;
    target.toolbar = null;
  }
}
