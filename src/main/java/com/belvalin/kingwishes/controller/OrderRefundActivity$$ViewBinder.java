/*
 * Connects the refund form's views to OrderRefundActivity's fields. bind finds ten required views
 * by resource id and casts each to its field type; unbind nulls the same ten. Field names differ
 * from ids here (btnBack for btn_tite_back, submitBtn for btn_activity_order_refund), so a renamed
 * id or field must be changed in both the lookup and the quoted description.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;

public class OrderRefundActivity$$ViewBinder<T extends OrderRefundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind in onCreate after setContentView; the activity's initParams,
   * initView and initListener then use these fields, so each must exist in activity_order_refund.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnBack'");
    target.btnBack = (Button) finder.castView(view, R.id.btn_tite_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight'");
    target.tvTiteRight = (TextView) finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The type and reason rows each bind both a clickable LinearLayout and a TextView inside it.
    // The layout opens the dropdown, and the TextView shows the chosen entry.
    view = finder.findRequiredView(source, R.id.tv_activity_order_refund_type, "field 'refundTypeView'");
    target.refundTypeView = (TextView) finder.castView(view, R.id.tv_activity_order_refund_type, "field 'refundTypeView'");
    view = finder.findRequiredView(source, R.id.ll_activity_order_refund_type, "field 'refundTypeLayout'");
    target.refundTypeLayout = (LinearLayout) finder.castView(view, R.id.ll_activity_order_refund_type, "field 'refundTypeLayout'");
    view = finder.findRequiredView(source, R.id.tv_activity_order_refund_reason, "field 'refundReasonView'");
    target.refundReasonView = (TextView) finder.castView(view, R.id.tv_activity_order_refund_reason, "field 'refundReasonView'");
    view = finder.findRequiredView(source, R.id.ll_activity_order_refund_reason, "field 'refundReasonLayout'");
    target.refundReasonLayout = (LinearLayout) finder.castView(view, R.id.ll_activity_order_refund_reason, "field 'refundReasonLayout'");
    // desEdit holds the free-text description that onClick reads when the form is submitted.
    view = finder.findRequiredView(source, R.id.et_activity_order_refund_des, "field 'desEdit'");
    target.desEdit = (EditText) finder.castView(view, R.id.et_activity_order_refund_des, "field 'desEdit'");
    view = finder.findRequiredView(source, R.id.btn_activity_order_refund, "field 'submitBtn'");
    target.submitBtn = (Button) finder.castView(view, R.id.btn_activity_order_refund, "field 'submitBtn'");
  }

  /**
   * Clears every field bind set, in the same order, so no view is kept after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.refundTypeView = null;
    target.refundTypeLayout = null;
    target.refundReasonView = null;
    target.refundReasonLayout = null;
    target.desEdit = null;
    target.submitBtn = null;
  }
}
