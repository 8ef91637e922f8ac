/*
 * Fills in the detail activity's view fields, and attaches its click handler, from an already
 * inflated layout, and later clears those fields again. ButterKnife.bind calls bind once the
 * content view is set. For each required id, bind looks up the view under the source, casts it to
 * the field's type and stores it on the target. Only the back button gets a click listener, which
 * forwards to the activity's onClick. unbind sets every field that bind filled back to null.
 */
package com.belvalin.kingwishes.controller;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.common.widget.NoScrollListView;
import com.belvalin.kingwishes.R;

/**
 * T is bounded by the activity class so the field assignments and the onClick call compile against
 * its package-private members.
 */
public class FamousDoctorDetailActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.FamousDoctorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // the layout, so a missing view stops binding at that point rather than leaving a null field
    // behind.
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    // castView checks the view against the field's declared type and uses the same description
    // string in its error, so a layout widget of the wrong class fails here instead of at a later
    // use.
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = (View) finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvDoctorName'");
    target.tvDoctorName = (TextView) finder.castView(view, R.id.tv_doctor_name, "field 'tvDoctorName'");
    view = (View) finder.findRequiredView(source, R.id.tv_doctor_department, "field 'tvDoctorDepartment'");
    target.tvDoctorDepartment = (TextView) finder.castView(view, R.id.tv_doctor_department, "field 'tvDoctorDepartment'");
    // The description names both the field and the method because this one view backs two
    // bindings; if it is missing, the error mentions the click handler too.
    view = (View) finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = (Button) finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // The listener is set on the same view just stored in btnTiteBack, after the cast has
    // succeeded.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // The clicked view is passed through unchanged, so the activity's switch on getId sees
          // the back button's id.
          target.onClick(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    view = (View) finder.findRequiredView(source, R.id.appbarlayout, "field 'appbarlayout'");
    target.appbarlayout = (AppBarLayout) finder.castView(view, R.id.appbarlayout, "field 'appbarlayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_hospital_name, "field 'tvHospitalName'");
    target.tvHospitalName = (TextView) finder.castView(view, R.id.tv_hospital_name, "field 'tvHospitalName'");
    view = (View) finder.findRequiredView(source, R.id.tv_good_at, "field 'tvGoodAt'");
    target.tvGoodAt = (TextView) finder.castView(view, R.id.tv_good_at, "field 'tvGoodAt'");
    view = (View) finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = (TextView) finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
    // The list is typed as NoScrollListView, so a plain ListView in the layout under this id would
    // fail the cast.
    view = (View) finder.findRequiredView(source, R.id.nslv_goods, "field 'nslvGoods'");
    target.nslvGoods = (NoScrollListView) finder.castView(view, R.id.nslv_goods, "field 'nslvGoods'");
    view = (View) finder.findRequiredView(source, R.id.ll_goods, "field 'llGoods'");
    target.llGoods = (LinearLayout) finder.castView(view, R.id.ll_goods, "field 'llGoods'");
    view = (View) finder.findRequiredView(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'");
    target.tvAppointmentTime = (TextView) finder.castView(view, R.id.tv_appointment_time, "field 'tvAppointmentTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_treatment_address, "field 'tvTreatmentAddress'");
    target.tvTreatmentAddress = (TextView) finder.castView(view, R.id.tv_treatment_address, "field 'tvTreatmentAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_appointment_notice, "field 'tvAppointmentNotice'");
    target.tvAppointmentNotice = (TextView) finder.castView(view, R.id.tv_appointment_notice, "field 'tvAppointmentNotice'");
    view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = (View) finder.findRequiredView(source, R.id.nestedscrollview, "field 'nestedscrollview'");
    target.nestedscrollview = (NestedScrollView) finder.castView(view, R.id.nestedscrollview, "field 'nestedscrollview'");
  }

  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.tvDoctorName = null;
    target.tvDoctorDepartment = null;
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appbarlayout = null;
    target.tvHospitalName = null;
    target.tvGoodAt = null;
    target.tvSummary = null;
    target.nslvGoods = null;
    target.llGoods = null;
    target.tvAppointmentTime = null;
    target.tvTreatmentAddress = null;
    target.tvAppointmentNotice = null;
    target.llContent = null;
    target.nestedscrollview = null;
  }
}
