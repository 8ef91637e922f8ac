/*
 * Binds the activity's views after its layout is inflated. bind looks up each required view by
 * resource id, casts it into the matching field of the target, and attaches debounced click
 * listeners that forward to the target's onClick. unbind later sets the same four fields back to
 * null.
 */
package com.belvalin.kingwishes.controller.claims;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class SelfHelpUploadCaseActivity$$ViewBinder<T extends SelfHelpUploadCaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the commit button's listener sits
    // on the same view that is stored in commitClaimsBtn.
    view = finder.findRequiredView(source, R.id.commit_claims_btn, "field 'commitClaimsBtn' and method 'onClick'");
    target.commitClaimsBtn = (Button) finder.castView(view, R.id.commit_claims_btn, "field 'commitClaimsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = (ExpandableListView) finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    // The back button only gets a listener and is never stored in a field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.commitClaimsBtn = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.expandableListView = null;
  }
}
