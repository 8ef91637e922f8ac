/*
 * Binds the delete button, the time picker and the confirm button of AddAlarmTimeActivity's
 * layout. Clicks on the two buttons go to the activity's onClick through debouncing listeners.
 * findRequiredView throws if an id is absent, and unbind nulls all three fields.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class AddAlarmTimeActivity$$ViewBinder<T extends AddAlarmTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete_alarm_time, "field 'deleteAlarmTime' and method 'onClick'");
    target.deleteAlarmTime = finder.castView(view, R.id.delete_alarm_time, "field 'deleteAlarmTime'");
    // A debounced listener lets a quick double tap on delete reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timePicker = finder.castView(finder.findRequiredView(source, R.id.timePicker, "field 'timePicker'"), R.id.timePicker, "field 'timePicker'");
    view = finder.findRequiredView(source, R.id.ensure_alarm_time, "field 'ensureAlarmTime' and method 'onClick'");
    target.ensureAlarmTime = finder.castView(view, R.id.ensure_alarm_time, "field 'ensureAlarmTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.deleteAlarmTime = null;
    target.timePicker = null;
    target.ensureAlarmTime = null;
  }
}
