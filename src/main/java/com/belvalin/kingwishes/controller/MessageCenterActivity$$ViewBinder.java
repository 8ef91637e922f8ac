/*
 * Wires the activity's view fields to the views in its layout for ButterKnife. bind looks up each
 * required id in the source, casts the view to the field's type and assigns it. unbind clears the
 * same six fields so the activity no longer holds its views. The target's fields are
 * package-private, which lets this class in the same package set them directly.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.kingwishes.R;

public class MessageCenterActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id makes binding fail with an error that names the field
   * from the quoted description, instead of leaving the field null; castView reports a wrong view
   * type the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'");
    target.btn_tite_back = (Button) finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tv_tite_right'");
    target.tv_tite_right = (TextView) finder.castView(view, R.id.tv_tite_right, "field 'tv_tite_right'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = (PullToRefreshListView) finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.multiStateView_content, "field 'multiStateViewContent'");
    target.multiStateViewContent = (MultiStateView) finder.castView(view, R.id.multiStateView_content, "field 'multiStateViewContent'");
  }

  @Override public void unbind(T target) {
    target.btn_tite_back = null;
    target.tv_title = null;
    target.tv_tite_right = null;
    target.toolbar = null;
    target.refreshListView = null;
    target.multiStateViewContent = null;
  }
}
