/*
 * Connects the layout's views to the fields of a ModiftyPhoneTwoActivity and sends clicks to its
 * onClick. bind looks up each view by resource id in source, casts it to the field's declared type
 * and stores it on target. The five clickable views share one handler, target.onClick, which
 * switches on the view id. unbind clears the same seventeen fields, so bind must run before the
 * views are used.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class ModiftyPhoneTwoActivity$$ViewBinder<T extends ModiftyPhoneTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, using the description string in its
   * message, so a missing view stops binding instead of leaving a null field. castView reports a
   * type mismatch by field name in the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup result is kept in view because the same instance needs both the field assignment
    // and a click listener. The description names both uses so an error message points at either
    // one.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once. Each listener passes the clicked view through so onClick can tell
    // which of the five sources fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvTiteRight = finder.castView(finder.<View>findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight'"), R.id.tv_tite_right, "field 'tvTiteRight'");
    target.toolbar = finder.castView(finder.<View>findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.tv_customer_service = finder.castView(finder.<View>findRequiredView(source, R.id.tv_customer_service, "field 'tv_customer_service'"), R.id.tv_customer_service, "field 'tv_customer_service'");
    view = finder.findRequiredView(source, R.id.warningText2, "field 'warningText2' and method 'onClick'");
    target.warningText2 = finder.castView(view, R.id.warningText2, "field 'warningText2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_warning_2 = finder.castView(finder.<View>findRequiredView(source, R.id.ll_warning_2, "field 'll_warning_2'"), R.id.ll_warning_2, "field 'll_warning_2'");
    target.new_phone = finder.castView(finder.<View>findRequiredView(source, R.id.new_phone, "field 'new_phone'"), R.id.new_phone, "field 'new_phone'");
    target.new_confirm = finder.castView(finder.<View>findRequiredView(source, R.id.new_confirm, "field 'new_confirm'"), R.id.new_confirm, "field 'new_confirm'");
    view = finder.findRequiredView(source, R.id.new_mabutton, "field 'new_mabutton' and method 'onClick'");
    target.new_mabutton = finder.castView(view, R.id.new_mabutton, "field 'new_mabutton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_warning = finder.castView(finder.<View>findRequiredView(source, R.id.cb_warning, "field 'cb_warning'"), R.id.cb_warning, "field 'cb_warning'");
    view = finder.findRequiredView(source, R.id.warningText, "field 'warningText' and method 'onClick'");
    target.warningText = finder.castView(view, R.id.warningText, "field 'warningText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_warning = finder.castView(finder.<View>findRequiredView(source, R.id.ll_warning, "field 'll_warning'"), R.id.ll_warning, "field 'll_warning'");
    view = finder.findRequiredView(source, R.id.ModiftyNewPhone, "field 'ModiftyNewPhone' and method 'onClick'");
    target.ModiftyNewPhone = finder.castView(view, R.id.ModiftyNewPhone, "field 'ModiftyNewPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_id_number = finder.castView(finder.<View>findRequiredView(source, R.id.et_id_number, "field 'et_id_number'"), R.id.et_id_number, "field 'et_id_number'");
    target.ll_id_number = finder.castView(finder.<View>findRequiredView(source, R.id.ll_id_number, "field 'll_id_number'"), R.id.ll_id_number, "field 'll_id_number'");
    // There is no cast here because the field is a plain View, which the activity only shows or
    // hides.
    target.v_id_number_divider = finder.findRequiredView(source, R.id.v_id_number_divider, "field 'v_id_number_divider'");
  }

  /**
   * Releases every view reference taken in bind so the activity no longer holds its view
   * hierarchy. Listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.tv_customer_service = null;
    target.warningText2 = null;
    target.ll_warning_2 = null;
    target.new_phone = null;
    target.new_confirm = null;
    target.new_mabutton = null;
    target.cb_warning = null;
    target.warningText = null;
    target.ll_warning = null;
    target.ModiftyNewPhone = null;
    target.et_id_number = null;
    target.ll_id_number = null;
    target.v_id_number_divider = null;
  }
}
