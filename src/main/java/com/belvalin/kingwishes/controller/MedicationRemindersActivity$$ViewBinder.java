/*
 * Connects the reminders screen's view fields to views in its layout, and detaches them again.
 * bind looks up each required view by resource id, casts it into the matching field of the target,
 * and routes taps on btnTiteBack and tvTiteRight to the target's onClick through a debouncing
 * listener. unbind sets the same six fields to null so the target stops holding the views.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.kingwishes.R;

public class MedicationRemindersActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.MedicationRemindersActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void unbind(T target) {
        target.btnTiteBack = null;
        target.tvTitle = null;
        target.tvTiteRight = null;
        target.toolbar = null;
        target.drugsListView = null;
        target.multiStateViewContent = null;
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails at bind time if the id is missing, so a field is never left null.
        // The description names both the field and the method, so the error reports every binding
        // that depends on this view.
        view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
        target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
        // DebouncingOnClickListener ignores a second tap that comes right after the first, so a
        // fast double tap does not run onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id
                .tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
        target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id
                .toolbar, "field 'toolbar'");
        // The field name and the layout id differ here: drugsListView is bound to the view with id
        // refreshListView.
        target.drugsListView = finder.castView(finder.findRequiredView(source, R.id.refreshListView, "field " +
                        "'drugsListView'"), R.id.refreshListView,
                "field 'drugsListView'");
        target.multiStateViewContent = finder.castView(finder.findRequiredView(source, R.id.multiStateView_content,
                "field 'multiStateViewContent'"), R.id.multiStateView_content, "field " +
                "'multiStateViewContent'");
    }
}
