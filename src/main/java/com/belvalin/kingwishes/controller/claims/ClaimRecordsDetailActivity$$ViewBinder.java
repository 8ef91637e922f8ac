/*
 * Connects the claim-detail layout's views to the activity's fields and sends their clicks to the
 * activity's single onClick method. bind looks up each view id in the given source, casts it to
 * the field's declared type and stores it on the target. Views that take clicks also get a
 * debouncing listener that forwards the clicked view to target.onClick, which tells them apart by
 * id. unbind clears every field that bind set, so the activity must not touch those fields after
 * unbinding.
 */
package com.belvalin.kingwishes.controller.claims;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.view.GifView;

/**
 * T is bounded by the activity, and the binder sits in the activity's package, so bind can write
 * the activity's package-private fields directly.
 */
public class ClaimRecordsDetailActivity$$ViewBinder<T extends ClaimRecordsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity, source is the activity itself. findRequiredView fails with the quoted
   * description when an id is missing from the inflated layout, so a layout without any of these
   * ids breaks here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so each listener block must stay directly
    // after the lookup of the view it belongs to.
    View view;
    view = finder.findRequiredView(source, R.id.claim_state, "field 'claimState'");
    // castView fails with the same description if the view in the layout is not the field's type,
    // for example if claim_state were changed to an ImageView.
    target.claimState = (TextView) finder.castView(view, R.id.claim_state, "field 'claimState'");
    view = finder.findRequiredView(source, R.id.acceptance_img, "field 'acceptanceImg'");
    target.acceptanceImg = (ImageView) finder.castView(view, R.id.acceptance_img, "field 'acceptanceImg'");
    view = finder.findRequiredView(source, R.id.acceptancing_gifview, "field 'acceptancingGifview'");
    // GifView is the app's own view class, so the layout must declare this id with that class or
    // the cast fails.
    target.acceptancingGifview = (GifView) finder.castView(view, R.id.acceptancing_gifview, "field 'acceptancingGifview'");
    view = finder.findRequiredView(source, R.id.acceptancing_img, "field 'acceptancingImg'");
    target.acceptancingImg = (ImageView) finder.castView(view, R.id.acceptancing_img, "field 'acceptancingImg'");
    view = finder.findRequiredView(source, R.id.examine_img, "field 'examineImg'");
    target.examineImg = (ImageView) finder.castView(view, R.id.examine_img, "field 'examineImg'");
    view = finder.findRequiredView(source, R.id.examining_gifview, "field 'examiningGifview'");
    target.examiningGifview = (GifView) finder.castView(view, R.id.examining_gifview, "field 'examiningGifview'");
    view = finder.findRequiredView(source, R.id.examining_img, "field 'examiningImg'");
    target.examiningImg = (ImageView) finder.castView(view, R.id.examining_img, "field 'examiningImg'");
    view = finder.findRequiredView(source, R.id.complete_img, "field 'completeImg'");
    target.completeImg = (ImageView) finder.castView(view, R.id.complete_img, "field 'completeImg'");
    view = finder.findRequiredView(source, R.id.acceptance_txt, "field 'acceptanceTxt'");
    target.acceptanceTxt = (TextView) finder.castView(view, R.id.acceptance_txt, "field 'acceptanceTxt'");
    view = finder.findRequiredView(source, R.id.examine_txt, "field 'examineTxt'");
    target.examineTxt = (TextView) finder.castView(view, R.id.examine_txt, "field 'examineTxt'");
    view = finder.findRequiredView(source, R.id.complete_txt, "field 'completeTxt'");
    target.completeTxt = (TextView) finder.castView(view, R.id.complete_txt, "field 'completeTxt'");
    view = finder.findRequiredView(source, R.id.claim_source_tv, "field 'claimSourceTv'");
    target.claimSourceTv = (TextView) finder.castView(view, R.id.claim_source_tv, "field 'claimSourceTv'");
    view = finder.findRequiredView(source, R.id.claim_num_tv, "field 'claimNumTv'");
    target.claimNumTv = (TextView) finder.castView(view, R.id.claim_num_tv, "field 'claimNumTv'");
    view = finder.findRequiredView(source, R.id.people_tv, "field 'peopleTv'");
    target.peopleTv = (TextView) finder.castView(view, R.id.people_tv, "field 'peopleTv'");
    view = finder.findRequiredView(source, R.id.claim_type_tv, "field 'claimTypeTv'");
    target.claimTypeTv = (TextView) finder.castView(view, R.id.claim_type_tv, "field 'claimTypeTv'");
    view = finder.findRequiredView(source, R.id.first_see_doctor_data_tv, "field 'firstSeeDoctorDataTv'");
    target.firstSeeDoctorDataTv = (TextView) finder.castView(view, R.id.first_see_doctor_data_tv, "field 'firstSeeDoctorDataTv'");
    view = finder.findRequiredView(source, R.id.claim_conclusion_tv, "field 'claimConclusionTv'");
    target.claimConclusionTv = (TextView) finder.castView(view, R.id.claim_conclusion_tv, "field 'claimConclusionTv'");
    view = finder.findRequiredView(source, R.id.claim_money_tv, "field 'claimMoneyTv'");
    target.claimMoneyTv = (TextView) finder.castView(view, R.id.claim_money_tv, "field 'claimMoneyTv'");
    view = finder.findRequiredView(source, R.id.payee_tv, "field 'payeeTv'");
    target.payeeTv = (TextView) finder.castView(view, R.id.payee_tv, "field 'payeeTv'");
    view = finder.findRequiredView(source, R.id.bank_account_tv, "field 'bankAccountTv'");
    target.bankAccountTv = (TextView) finder.castView(view, R.id.bank_account_tv, "field 'bankAccountTv'");
    view = finder.findRequiredView(source, R.id.pay_tv, "field 'payTv'");
    target.payTv = (TextView) finder.castView(view, R.id.pay_tv, "field 'payTv'");
    view = finder.findRequiredView(source, R.id.bank_card_num_tv, "field 'bankCardNumTv'");
    target.bankCardNumTv = (TextView) finder.castView(view, R.id.bank_card_num_tv, "field 'bankCardNumTv'");
    // The description names both the field and the method, so a missing id reports every use of
    // it.
    view = finder.findRequiredView(source, R.id.application_information_layout, "field 'applicationInformationLayout' and method 'onClick'");
    target.applicationInformationLayout = (LinearLayout) finder.castView(view, R.id.application_information_layout, "field 'applicationInformationLayout'");
    // The debouncing listener drops further clicks on any debounced view until its posted
    // re-enable runs, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every click handler forwards to the same target.onClick, which switches on p0's id. A
        // new clickable view therefore needs a matching case there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.claim_notice_layout, "field 'claimNoticeLayout' and method 'onClick'");
    target.claimNoticeLayout = (LinearLayout) finder.castView(view, R.id.claim_notice_layout, "field 'claimNoticeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_number_tv, "field 'phoneNumberTv' and method 'onClick'");
    target.phoneNumberTv = (TextView) finder.castView(view, R.id.phone_number_tv, "field 'phoneNumberTv'");
    // The activity's initView later calls setOnClickListener(this) on this view, replacing this
    // debouncing listener. It does the same for both layouts, the upload button and the cancel
    // button, so only the hint text, the right title icon and the back button keep debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_problem_data_btn, "field 'uploadProblemDataBtn' and method 'onClick'");
    target.uploadProblemDataBtn = (Button) finder.castView(view, R.id.upload_problem_data_btn, "field 'uploadProblemDataBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.problem_case_hint_tv, "field 'problemCaseHintTv' and method 'onClick'");
    target.problemCaseHintTv = (TextView) finder.castView(view, R.id.problem_case_hint_tv, "field 'problemCaseHintTv'");
    // initView does not replace this listener, so clicks on the problem hint stay debounced and
    // open the description dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = (Button) finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.first_data_tv, "field 'firstDataTv'");
    target.firstDataTv = (TextView) finder.castView(view, R.id.first_data_tv, "field 'firstDataTv'");
    view = finder.findRequiredView(source, R.id.name_right, "field 'nameRight'");
    target.nameRight = (ImageView) finder.castView(view, R.id.name_right, "field 'nameRight'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (ScrollView) finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
    // Despite its name, tv_tite_right is cast to ImageView. Its click opens the feedback screen
    // for this case.
    target.tvTiteRight = (ImageView) finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_case_data, "field 'closeCaseData'");
    target.closeCaseData = (TextView) finder.castView(view, R.id.close_case_data, "field 'closeCaseData'");
    view = finder.findRequiredView(source, R.id.close_case_data_tv, "field 'closeCaseDataTv'");
    target.closeCaseDataTv = (TextView) finder.castView(view, R.id.close_case_data_tv, "field 'closeCaseDataTv'");
    // The back button is bound only for its click and gets no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay on their views and still hold the
   * captured target.
   */
  @Override public void unbind(T target) {
    target.claimState = null;
    target.acceptanceImg = null;
    target.acceptancingGifview = null;
    target.acceptancingImg = null;
    target.examineImg = null;
    target.examiningGifview = null;
    target.examiningImg = null;
    target.completeImg = null;
    target.acceptanceTxt = null;
    target.examineTxt = null;
    target.completeTxt = null;
    target.claimSourceTv = null;
    target.claimNumTv = null;
    target.peopleTv = null;
    target.claimTypeTv = null;
    target.firstSeeDoctorDataTv = null;
    target.claimConclusionTv = null;
    target.claimMoneyTv = null;
    target.payeeTv = null;
    target.bankAccountTv = null;
    target.payTv = null;
    target.bankCardNumTv = null;
    target.applicationInformationLayout = null;
    target.claimNoticeLayout = null;
    target.phoneNumberTv = null;
    target.uploadProblemDataBtn = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.problemCaseHintTv = null;
    target.cancelBtn = null;
    target.firstDataTv = null;
    target.nameRight = null;
    target.llContent = null;
    target.tvTiteRight = null;
    target.closeCaseData = null;
    target.closeCaseDataTv = null;
  }
}
