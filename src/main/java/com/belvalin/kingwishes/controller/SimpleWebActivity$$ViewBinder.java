/*
 * Binds the web screen's toolbar, back button, title, right-hand title text and WebView to the
 * activity's fields by view ID, and nulls them in unbind. bind runs inside ButterKnife.bind in
 * onCreate, before initParams writes to these title views and loads pages into the WebView.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;

public class SimpleWebActivity$$ViewBinder<T extends SimpleWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'");
    target.btn_tite_back = (Button) finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // tv_tite_right is required here too, though the activity makes it visible only in the
    // sign-measurement mode.
    view = (View) finder.findRequiredView(source, R.id.tv_tite_right, "field 'tv_tite_right'");
    target.tv_tite_right = (TextView) finder.castView(view, R.id.tv_tite_right, "field 'tv_tite_right'");
    view = (View) finder.findRequiredView(source, R.id.wv_webView, "field 'wv_webView'");
    target.wv_webView = (WebView) finder.castView(view, R.id.wv_webView, "field 'wv_webView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.btn_tite_back = null;
    target.tv_title = null;
    target.tv_tite_right = null;
    target.wv_webView = null;
  }
}
