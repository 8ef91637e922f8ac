/*
 * Connects the views of MyQuestionActivity's layout to the activity's fields and routes four
 * views' clicks to its onClick, using ButterKnife's Finder to look each view up in the given
 * source. bind must run before the activity touches any of these fields. unbind only clears the
 * fields again.
 */
package com.belvalin.kingwishes.controller.onlineInquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class MyQuestionActivity$$ViewBinder<T extends MyQuestionActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by id in source and then cast to the field's declared type. The
     * quoted description is used in the error message when the id is missing or the cast fails,
     * and findRequiredView does not accept a missing view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight'");
        target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
        view = finder.findRequiredView(source, R.id.new_img, "field 'newImg'");
        target.newImg = finder.castView(view, R.id.new_img, "field 'newImg'");
        view = finder.findRequiredView(source, R.id.inquiry_head, "field 'inquiryHead'");
        target.inquiryHead = finder.castView(view, R.id.inquiry_head, "field 'inquiryHead'");
        view = finder.findRequiredView(source, R.id.inquiry_center_listview, "field 'inquiryCenterListview'");
        target.inquiryCenterListview = finder.castView(view, R.id.inquiry_center_listview, "field 'inquiryCenterListview'");
        // This view both fills a field and gets a listener. DebouncingOnClickListener drops
        // repeated taps that arrive before the first one is handled, then forwards the click to
        // the activity's onClick.
        view = finder.findRequiredView(source, R.id.consult_btn, "field 'consultBtn' and method 'onClick'");
        target.consultBtn = finder.castView(view, R.id.consult_btn, "field 'consultBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_neterror, "field 'llNeterror' and method 'onClick'");
        target.llNeterror = finder.castView(view, R.id.ll_neterror, "field 'llNeterror'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_load_empty, "field 'llLoadEmpty' and method 'onClick'");
        target.llLoadEmpty = finder.castView(view, R.id.ll_load_empty, "field 'llLoadEmpty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.progress_load, "field 'progressLoad'");
        target.progressLoad = finder.castView(view, R.id.progress_load, "field 'progressLoad'");
        // The back button is looked up only so it can get a click listener. No field holds it, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * This nulls every field that bind assigned, so the activity no longer references the views.
     * The click listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvTiteRight = null;
        target.newImg = null;
        target.inquiryHead = null;
        target.inquiryCenterListview = null;
        target.consultBtn = null;
        target.llNeterror = null;
        target.llLoadEmpty = null;
        target.progressLoad = null;
    }
}
