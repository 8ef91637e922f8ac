/*
 * Binds eleven views of AddressEditActivity's address form and title bar to its fields. Plain
 * fields are looked up and cast. The area row, save button, back button and title's right text
 * also get debounced click listeners. All of them call the single target.onClick, which tells them
 * apart by view id. unbind nulls every field that bind set.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class AddressEditActivity$$ViewBinder<T extends AddressEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, with the quoted field name in the
    // message. castView then casts the view to the field's declared type.
    target.etConsignee = finder.castView(finder.findRequiredView(source, R.id.et_consignee, "field 'etConsignee'"), R.id.et_consignee, "field 'etConsignee'");
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    // vArrow is stored as a plain View, so no cast is needed.
    target.vArrow = finder.findRequiredView(source, R.id.v_arrow, "field 'vArrow'");
    target.tvArea = finder.castView(finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'"), R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onClick'");
    target.rlArea = finder.castView(view, R.id.rl_area, "field 'rlArea'");
    // A tap on the area row opens the city picker through onClick, and debouncing keeps a quick
    // double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDetailAddress = finder.castView(finder.findRequiredView(source, R.id.et_detail_address, "field 'etDetailAddress'"), R.id.et_detail_address, "field 'etDetailAddress'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
    target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Every field is cleared, including the four that have click listeners, but the listeners
   * themselves stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etConsignee = null;
    target.etPhone = null;
    target.vArrow = null;
    target.tvArea = null;
    target.rlArea = null;
    target.etDetailAddress = null;
    target.btnSave = null;
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
  }
}
