/*
 * Connects PhyExaCardListActivity's view fields to its layout through ButterKnife. bind looks up
 * each view by id and casts it into the matching field, and unbind sets the same fields back to
 * null.
 */
package com.belvalin.kingwishes.controller.physicalexaminationcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class PhyExaCardListActivity$$ViewBinder<T extends PhyExaCardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id and uses the description string in its error. The
    // back button also gets a debouncing listener that forwards to onViewClicked, so quick
    // repeated taps are ignored.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onViewClicked'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbCanuse = finder.castView(finder.findRequiredView(source, R.id.rb_canuse, "field 'rbCanuse'"), R.id.rb_canuse, "field 'rbCanuse'");
    target.rbExpire = finder.castView(finder.findRequiredView(source, R.id.rb_expire, "field 'rbExpire'"), R.id.rb_expire, "field 'rbExpire'");
    target.radiogroup = finder.castView(finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'"), R.id.radiogroup, "field 'radiogroup'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.realtabcontent = finder.castView(finder.findRequiredView(source, R.id.realtabcontent, "field 'realtabcontent'"), R.id.realtabcontent, "field 'realtabcontent'");
    // The tab content and tab host use framework ids from android.R rather than the app's R, which
    // is what FragmentTabHost expects.
    target.tabcontent = finder.castView(finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
    target.tabhost = finder.castView(finder.findRequiredView(source, android.R.id.tabhost, "field 'tabhost'"), android.R.id.tabhost, "field 'tabhost'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eight fields that bind assigned, so the activity stops holding its views.
    target.btnTiteBack = null;
    target.rbCanuse = null;
    target.rbExpire = null;
    target.radiogroup = null;
    target.toolbar = null;
    target.realtabcontent = null;
    target.tabcontent = null;
    target.tabhost = null;
  }
}
