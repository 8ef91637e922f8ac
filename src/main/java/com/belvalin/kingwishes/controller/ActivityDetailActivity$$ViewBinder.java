/*
 * Wires ActivityDetailActivity's views to its fields through ButterKnife. bind looks up each
 * required view by id in the given source, casts it to the field's type and stores it on the
 * target. It also attaches click listeners to the back button and the right title text, and both
 * forward to target.onClick. unbind clears the same ten fields so the activity keeps no references
 * to old views. Every lookup is required, so bind must run after the layout has been set.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string becomes part of the exception ButterKnife throws when this id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
        target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
        // DebouncingOnClickListener drops further clicks that arrive before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without listeners are looked up and cast in one expression.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
        target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvActivityDate = finder.castView(finder.findRequiredView(source, R.id.tv_activity_date, "field 'tvActivityDate'"), R.id.tv_activity_date, "field 'tvActivityDate'");
        target.tvActivityDetail = finder.castView(finder.findRequiredView(source, R.id.tv_activity_detail, "field 'tvActivityDetail'"), R.id.tv_activity_detail, "field 'tvActivityDetail'");
        target.tvActivityJoinDate = finder.castView(finder.findRequiredView(source, R.id.tv_activity_join_date, "field 'tvActivityJoinDate'"), R.id.tv_activity_join_date, "field 'tvActivityJoinDate'");
        target.tvActivityBeginDate = finder.castView(finder.findRequiredView(source, R.id.tv_activity_begin_date, "field 'tvActivityBeginDate'"), R.id.tv_activity_begin_date, "field 'tvActivityBeginDate'");
        target.llContent = finder.castView(finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");
    }

    @Override public void unbind(T target) {
        target.btnTiteBack = null;
        target.tvTitle = null;
        target.tvTiteRight = null;
        target.toolbar = null;
        target.tvName = null;
        target.tvActivityDate = null;
        target.tvActivityDetail = null;
        target.tvActivityJoinDate = null;
        target.tvActivityBeginDate = null;
        target.llContent = null;
    }
}
