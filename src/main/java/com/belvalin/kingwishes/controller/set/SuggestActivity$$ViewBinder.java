/*
 * Binds the feedback layout. bind fills the title, toolbar, both input fields and the submit
 * button, then routes clicks on the submit and back buttons to target.onClick. unbind nulls the
 * five fields but leaves the listeners attached. Each lookup throws if its id is missing from
 * source.
 */
package com.belvalin.kingwishes.controller.set;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class SuggestActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.set.SuggestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.input_suggest_et, "field 'inputSuggestEt'");
    target.inputSuggestEt = finder.castView(view, R.id.input_suggest_et, "field 'inputSuggestEt'");
    view = finder.findRequiredView(source, R.id.user_phonenum_et, "field 'userPhonenumEt'");
    target.userPhonenumEt = finder.castView(view, R.id.user_phonenum_et, "field 'userPhonenumEt'");
    // One lookup serves both the submitBtn field and its click listener. That listener is
    // debounced like the back button's, so a fast double tap gives a single onClick.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.inputSuggestEt = null;
    target.userPhonenumEt = null;
    target.submitBtn = null;
  }
}
