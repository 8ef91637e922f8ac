/*
 * Wires the views of the pharmacy details screen to the activity's fields, and sends clicks on the
 * back button, phone icon, location icon and go button to the activity's single onClick method.
 * bind looks up each view by id in source, casts it to the field's type and stores it. unbind
 * clears the same eleven fields. bind must run after the layout is set, because every lookup is
 * required.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class PharmacyDetailsActivity$$ViewBinder<T extends PharmacyDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the field when an id is missing from the layout,
     * so a missing view breaks binding instead of leaving a null field. The description strings
     * appear only in those messages.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back' and method 'onClick'");
        target.btn_tite_back = finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
        // The debouncing listener drops a click that comes too soon after the previous one, so a
        // double tap on back reaches onClick once. The activity tells the four clickable views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tv_tite_right'");
        target.tv_tite_right = finder.castView(view, R.id.tv_tite_right, "field 'tv_tite_right'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_pharmacy_name, "field 'tv_pharmacy_name'");
        target.tv_pharmacy_name = finder.castView(view, R.id.tv_pharmacy_name, "field 'tv_pharmacy_name'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.tv_address_detail, "field 'tv_address_detail'");
        target.tv_address_detail = finder.castView(view, R.id.tv_address_detail, "field 'tv_address_detail'");
        view = finder.findRequiredView(source, R.id.iv_phone, "field 'iv_phone' and method 'onClick'");
        target.iv_phone = finder.castView(view, R.id.iv_phone, "field 'iv_phone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'onClick'");
        target.iv_location = finder.castView(view, R.id.iv_location, "field 'iv_location'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_go, "field 'bt_go' and method 'onClick'");
        target.bt_go = finder.castView(view, R.id.bt_go, "field 'bt_go'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_main takes no clicks, but it is bound because the activity later inserts its image
        // banner into it.
        view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
        target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    }

    /**
     * Clears every field set in bind so the activity no longer holds its views. The click
     * listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.btn_tite_back = null;
        target.tv_title = null;
        target.tv_tite_right = null;
        target.toolbar = null;
        target.tv_pharmacy_name = null;
        target.tv_address = null;
        target.tv_address_detail = null;
        target.iv_phone = null;
        target.iv_location = null;
        target.bt_go = null;
        target.ll_main = null;
    }
}
