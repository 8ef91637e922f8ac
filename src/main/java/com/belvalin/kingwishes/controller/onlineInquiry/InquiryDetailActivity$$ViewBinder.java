/*
 * Connects the inquiry detail screen's fields to views in its layout. `bind` finds each required
 * view by resource id in `source`, casts it to the field's type and stores it on the target. It
 * then attaches a debouncing click listener to the back button, which calls the target's
 * `onClick`. `unbind` clears the same ten view fields so the activity no longer refers to them.
 * `bind` must run after the layout is set and before the activity reads any of these fields, which
 * is the order `InquiryDetailActivity.onCreate` uses.
 */
package com.belvalin.kingwishes.controller.onlineInquiry;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.common.widget.NoScrollGridView;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.view.RoundImageView;

public class InquiryDetailActivity$$ViewBinder<T extends InquiryDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // `findRequiredView` fails rather than returning null when the id is absent from the
        // layout, and the quoted field name is the label ButterKnife puts in that error.
        // `castView` then checks that the view has the field's type.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.headImg = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'"), R.id.head_img, "field 'headImg'");
        target.sexTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'"), R.id.sex_tv, "field 'sexTv'");
        target.ageTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.age_tv, "field 'ageTv'"), R.id.age_tv, "field 'ageTv'");
        target.problemTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.problem_tv, "field 'problemTv'"), R.id.problem_tv, "field 'problemTv'");
        target.imgGridView = (NoScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.imgGridView, "field 'imgGridView'"), R.id.imgGridView, "field 'imgGridView'");
        target.replyStatusTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.reply_status_tv, "field 'replyStatusTv'"), R.id.reply_status_tv, "field 'replyStatusTv'");
        target.dateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date_tv, "field 'dateTv'"), R.id.date_tv, "field 'dateTv'");
        target.doctorReplyListview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.doctor_reply_listview, "field 'doctorReplyListview'"), R.id.doctor_reply_listview, "field 'doctorReplyListview'");
        ((View) finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Resets every field set in `bind`, in the same order. The back button's listener is left
        // in place.
        target.tvTitle = null;
        target.toolbar = null;
        target.headImg = null;
        target.sexTv = null;
        target.ageTv = null;
        target.problemTv = null;
        target.imgGridView = null;
        target.replyStatusTv = null;
        target.dateTv = null;
        target.doctorReplyListview = null;
    }
}
