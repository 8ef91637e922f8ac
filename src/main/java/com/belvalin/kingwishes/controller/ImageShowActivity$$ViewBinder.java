/*
 * Binds the single image view of the image viewer screen and makes a tap on it call the activity's
 * onClick, which closes the screen. unbind clears the field again.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class ImageShowActivity$$ViewBinder<T extends ImageShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ebuy_img, "field 'ebuyImg' and method 'onClick'");
    target.ebuyImg = finder.castView(view, R.id.ebuy_img, "field 'ebuyImg'");
    // Debounced, so a quick double tap on the image triggers only one close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ebuyImg = null;
  }
}
