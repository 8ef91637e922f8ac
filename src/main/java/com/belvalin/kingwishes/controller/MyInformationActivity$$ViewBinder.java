/*
 * Wires MyInformationActivity's bound view fields and click handling to the inflated layout. bind
 * looks up each required view by id through the Finder and casts it into the matching field on the
 * target. For the back button, the head-image row and the address row, it also installs a
 * DebouncingOnClickListener that forwards to target.onClick. unbind later clears the same fields.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.view.RoundImageView;

public class MyInformationActivity$$ViewBinder<T extends MyInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is absent, and it names
    // both the field and the click method bound here.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.toolbar = finder.castView(finder.<View>findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.userHeadImg = finder.castView(finder.<View>findRequiredView(source, R.id.user_head_img, "field 'userHeadImg'"), R.id.user_head_img, "field 'userHeadImg'");
    view = finder.findRequiredView(source, R.id.head_img_rl, "field 'headImgRl' and method 'onClick'");
    target.headImgRl = finder.castView(view, R.id.head_img_rl, "field 'headImgRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.userNameTv = finder.castView(finder.<View>findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'"), R.id.user_name_tv, "field 'userNameTv'");
    // The address row gets a click listener but no field on the target, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.adress_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls each field that bind assigned so the activity stops referencing those views; the click
   * listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.userHeadImg = null;
    target.headImgRl = null;
    target.userNameTv = null;
  }
}
