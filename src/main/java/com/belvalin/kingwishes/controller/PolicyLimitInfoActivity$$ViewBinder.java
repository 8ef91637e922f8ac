/*
 * Wires the policy limit screen's list view, back button, title texts and toolbar to the
 * activity's fields, and sends back-button clicks to the activity's onClick. bind looks up each
 * view by id in source, and unbind clears the five fields it set.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class PolicyLimitInfoActivity$$ViewBinder<T extends PolicyLimitInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Here the field names differ from the ids, e.g. policyLimitListView goes into
        // mPolicyLimitListView, so renaming either side means changing this lookup.
        view = finder.findRequiredView(source, R.id.policyLimitListView, "field 'mPolicyLimitListView'");
        target.mPolicyLimitListView = finder.castView(view, R.id.policyLimitListView, "field 'mPolicyLimitListView'");
        view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
        target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
        // The listener is debounced, so a quick double tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight'");
        target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override public void unbind(T target) {
        target.mPolicyLimitListView = null;
        target.btnTiteBack = null;
        target.tvTitle = null;
        target.tvTiteRight = null;
        target.toolbar = null;
    }
}
