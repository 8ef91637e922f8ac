/*
 * Connects the medication reminder screen's layout to the activity's fields. bind looks up each
 * view by resource id in the source, casts it to the field's declared type and stores it on the
 * target. Four views get a debouncing click listener that forwards to the target's single onClick,
 * which then switches on the view id: the back button, the right-hand title text, the drug image
 * and the cycle row. unbind later clears the same fields, and bind must run after the layout is
 * inflated because every lookup is required.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

/**
 * Works for the activity type or any subclass of it, because every field written here is declared
 * on MedicationRemindersInfoActivity.
 */
public class MedicationRemindersInfoActivity$$ViewBinder<T extends MedicationRemindersInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused holder for views that need both a field and a click listener; lookups that only
        // fill a field are chained inline instead.
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so a renamed or removed id surfaces at bind time rather than as a null field
        // later.
        view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
        target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap on back or on the submit text reaches onClick once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView checks the found view against the field's type and reports the quoted field
        // name if the layout holds a different widget.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
        target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.add_drug_img, "field 'addDrugImg' and method 'onClick'");
        target.addDrugImg = finder.castView(view, R.id.add_drug_img, "field 'addDrugImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.everyTimeUse = finder.castView(finder.findRequiredView(source, R.id.every_time_use, "field 'everyTimeUse'"), R.id.every_time_use, "field 'everyTimeUse'");
        target.drugUnitSpinner = finder.castView(finder.findRequiredView(source, R.id.drug_unit_spinner, "field 'drugUnitSpinner'"), R.id.drug_unit_spinner, "field 'drugUnitSpinner'");
        target.inputEveryTime = finder.castView(finder.findRequiredView(source, R.id.input_every_time, "field 'inputEveryTime'"), R.id.input_every_time, "field 'inputEveryTime'");
        target.medicationCycle = finder.castView(finder.findRequiredView(source, R.id.medication_cycle, "field 'medicationCycle'"), R.id.medication_cycle, "field 'medicationCycle'");
        target.remindModeSpinner = finder.castView(finder.findRequiredView(source, R.id.remind_mode_spinner, "field 'remindModeSpinner'"), R.id.remind_mode_spinner, "field 'remindModeSpinner'");
        target.medicationCycleTv = finder.castView(finder.findRequiredView(source, R.id.medication_cycle_tv, "field 'medicationCycleTv'"), R.id.medication_cycle_tv, "field 'medicationCycleTv'");
        target.selectMedicationCycleImg = finder.castView(finder.findRequiredView(source, R.id.select_medication_cycle_img, "field 'selectMedicationCycleImg'"), R.id.select_medication_cycle_img, "field 'selectMedicationCycleImg'");
        target.inputPersonalRemarksEt = finder.castView(finder.findRequiredView(source, R.id.input_personal_remarks_et, "field 'inputPersonalRemarksEt'"), R.id.input_personal_remarks_et, "field 'inputPersonalRemarksEt'");
        target.drugNameEt = finder.castView(finder.findRequiredView(source, R.id.drug_name_et, "field 'drugNameEt'"), R.id.drug_name_et, "field 'drugNameEt'");
        target.remindMode = finder.castView(finder.findRequiredView(source, R.id.remind_mode, "field 'remindMode'"), R.id.remind_mode, "field 'remindMode'");
        target.gv_time = finder.castView(finder.findRequiredView(source, R.id.gv_time, "field 'gv_time'"), R.id.gv_time, "field 'gv_time'");
        // The whole cycle row is clickable; its click reaches onClick, which opens the weekday
        // selection dialog.
        view = finder.findRequiredView(source, R.id.medication_cycle_rl, "field 'medicationCycleRl' and method 'onClick'");
        target.medicationCycleRl = finder.castView(view, R.id.medication_cycle_rl, "field 'medicationCycleRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.everyTimeUseRl = finder.castView(finder.findRequiredView(source, R.id.every_time_use_rl, "field 'everyTimeUseRl'"), R.id.every_time_use_rl, "field 'everyTimeUseRl'");
    }

    /**
     * Sets every field bound above back to null so the activity stops holding its views; the click
     * listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.btnTiteBack = null;
        target.tvTitle = null;
        target.tvTiteRight = null;
        target.toolbar = null;
        target.addDrugImg = null;
        target.everyTimeUse = null;
        target.drugUnitSpinner = null;
        target.inputEveryTime = null;
        target.medicationCycle = null;
        target.remindModeSpinner = null;
        target.medicationCycleTv = null;
        target.selectMedicationCycleImg = null;
        target.inputPersonalRemarksEt = null;
        target.drugNameEt = null;
        target.remindMode = null;
        target.gv_time = null;
        target.medicationCycleRl = null;
        target.everyTimeUseRl = null;
    }
}
