/*
 * Looks up each view the claims form needs through the ButterKnife Finder, stores it in the
 * matching field of the activity, and sends clicks on five views to the activity's single
 * onClick(View). bind must run after the layout is set, because every lookup is required. unbind
 * only clears the ten view fields and leaves the listeners on the views.
 */
package com.belvalin.kingwishes.controller.claims;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

/**
 * The type parameter T lets the binder write the package-private view fields of
 * SelfHelpClaimsFromActivity, or of a subclass, directly.
 */
public class SelfHelpClaimsFromActivity$$ViewBinder<T extends SelfHelpClaimsFromActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that names the description text when the id is absent
    // from the source. A layout missing any of these ids therefore stops binding at that view.
    view = finder.findRequiredView(source, R.id.insurance_applay_type_tv, "field 'insuranceApplayTypeTv'");
    target.insuranceApplayTypeTv = finder.castView(view, R.id.insurance_applay_type_tv, "field 'insuranceApplayTypeTv'");
    view = finder.findRequiredView(source, R.id.applyType_rl, "field 'applyTypeRl' and method 'onClick'");
    target.applyTypeRl = finder.castView(view, R.id.applyType_rl, "field 'applyTypeRl'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap reaches onClick once. All five listeners call the same target method,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insurance_frist_doctor_data_tv, "field 'insuranceFristDoctorDataTv'");
    target.insuranceFristDoctorDataTv = finder.castView(view, R.id.insurance_frist_doctor_data_tv, "field 'insuranceFristDoctorDataTv'");
    view = finder.findRequiredView(source, R.id.insurance_policy_tv, "field 'insurancePolicyTv'");
    target.insurancePolicyTv = finder.castView(view, R.id.insurance_policy_tv, "field 'insurancePolicyTv'");
    view = finder.findRequiredView(source, R.id.policy_rl, "field 'policyRl' and method 'onClick'");
    target.policyRl = finder.castView(view, R.id.policy_rl, "field 'policyRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.special_instructions_textview, "field 'specialInstructionsTextview'");
    target.specialInstructionsTextview = finder.castView(view, R.id.special_instructions_textview, "field 'specialInstructionsTextview'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.frist_data_tv, "field 'fristDataTv'");
    target.fristDataTv = finder.castView(view, R.id.frist_data_tv, "field 'fristDataTv'");
    // The back button and the first-visit date row get only a listener and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frist_doctor_data_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The click listeners stay attached to the views and still hold
    // the target.
    target.insuranceApplayTypeTv = null;
    target.applyTypeRl = null;
    target.insuranceFristDoctorDataTv = null;
    target.insurancePolicyTv = null;
    target.policyRl = null;
    target.nextStep = null;
    target.specialInstructionsTextview = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.fristDataTv = null;
  }
}
