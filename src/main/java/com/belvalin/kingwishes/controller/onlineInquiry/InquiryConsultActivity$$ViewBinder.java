/*
 * Binds the activity's view fields by resource ID and hooks both title-bar buttons to the
 * activity's onClick. bind looks up each view in source, casts it into the matching field, and
 * attaches debouncing click listeners. unbind nulls the stored fields and must only follow a bind.
 */
package com.belvalin.kingwishes.controller.onlineInquiry;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.common.widget.NoScrollGridView;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.utils.XWEditText;
import com.belvalin.kingwishes.view.MyHorizontalScrollView;

public class InquiryConsultActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.onlineInquiry.InquiryConsultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the ID is absent from the layout, so
    // every view here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.imgGridView, "field 'imgGridView'");
    target.imgGridView = finder.castView(view, R.id.imgGridView, "field 'imgGridView'");
    view = finder.findRequiredView(source, R.id.doctor_horizontalscrollview, "field 'doctorHorizontalScrollview'");
    target.doctorHorizontalScrollview = finder.castView(view, R.id.doctor_horizontalscrollview, "field 'doctorHorizontalScrollview'");
    // This view is both stored and given a listener, which is why its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
    target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on submit sends one
    // inquiry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field, so only its listener is set here and unbind has nothing of it
    // to clear.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; listeners set in bind stay on their views.
    target.tvTitle = null;
    target.toolbar = null;
    target.etContent = null;
    target.imgGridView = null;
    target.doctorHorizontalScrollview = null;
    target.tvTiteRight = null;
  }
}
