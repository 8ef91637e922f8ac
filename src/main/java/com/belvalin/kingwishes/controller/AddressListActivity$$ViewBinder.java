/*
 * Binds the address list screen's views to the activity's fields and sends taps on the back and
 * add-address buttons to the activity's onClick. bind must run before any bound field is used, and
 * unbind clears those fields again. Each lookup through findRequiredView fails with an error
 * naming the field if the layout lacks that id, so the layout and the fields must stay in step.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class AddressListActivity$$ViewBinder<T extends com.belvalin
    .kingwishes.controller.AddressListActivity>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds the back and add buttons in turn, because each needs a listener as well as
    // its field assignment.
    View view;
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method " +
        "'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first one is handled,
    // so a double tap on back runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views only get fields and no listener. Their clicks, if any, are wired elsewhere.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field " +
        "'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvTiteRight = finder.castView(finder.findRequiredView(source, R.id.tv_tite_right, "field " +
        "'tvTiteRight'"), R.id.tv_tite_right, "field 'tvTiteRight'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field " +
        "'toolbar'"), R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_add_new_address, "field 'btnAddNewAddress' " +
        "and method 'onClick'");
    target.btnAddNewAddress = finder.castView(view, R.id.btn_add_new_address, "field " +
        "'btnAddNewAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshlv = finder.castView(finder.findRequiredView(source, R.id.refreshlv, "field " +
        "'refreshlv'"), R.id.refreshlv, "field 'refreshlv'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The listeners set in bind stay attached to the
    // views.
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.btnAddNewAddress = null;
    target.refreshlv = null;
  }
}
