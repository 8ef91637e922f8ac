/*
 * Links the sixteen view fields of RealNameAuthenticationActivity to views in its layout by
 * resource id, and later drops them. bind fills the title bar (back button, title, right text,
 * toolbar) and the name and ID-number labels and inputs. It also fills the example and take-photo
 * controls, the preview and retake area, and the submit button. unbind nulls the same sixteen
 * fields, after which the activity must not touch them.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;

public class RealNameAuthenticationActivity$$ViewBinder<T extends RealNameAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id stops binding with an error naming the quoted field.
   * castView fails if the view does not match the field's declared type, so the layout and these
   * fields must be changed together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'");
    target.btn_tite_back = finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_tite_right, "field 'tv_tite_right'");
    target.tv_tite_right = finder.castView(view, R.id.tv_tite_right, "field 'tv_tite_right'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_realName, "field 'tv_realName'");
    target.tv_realName = finder.castView(view, R.id.tv_realName, "field 'tv_realName'");
    view = finder.findRequiredView(source, R.id.et_realName, "field 'et_realName'");
    target.et_realName = finder.castView(view, R.id.et_realName, "field 'et_realName'");
    view = finder.findRequiredView(source, R.id.tv_IDNumber, "field 'tv_IDNumber'");
    target.tv_IDNumber = finder.castView(view, R.id.tv_IDNumber, "field 'tv_IDNumber'");
    view = finder.findRequiredView(source, R.id.et_IDNumber, "field 'et_IDNumber'");
    target.et_IDNumber = finder.castView(view, R.id.et_IDNumber, "field 'et_IDNumber'");
    // The example image and the take-photo controls. rl_willTakePhoto is the placeholder the
    // activity hides once a photo is chosen.
    view = finder.findRequiredView(source, R.id.iv_showExample, "field 'iv_showExample'");
    target.iv_showExample = finder.castView(view, R.id.iv_showExample, "field 'iv_showExample'");
    view = finder.findRequiredView(source, R.id.iv_takePhoto, "field 'iv_takePhoto'");
    target.iv_takePhoto = finder.castView(view, R.id.iv_takePhoto, "field 'iv_takePhoto'");
    view = finder.findRequiredView(source, R.id.rl_willTakePhoto, "field 'rl_willTakePhoto'");
    target.rl_willTakePhoto = finder.castView(view, R.id.rl_willTakePhoto, "field 'rl_willTakePhoto'");
    // The preview image, the retake controls, and ll_takedPhoto, the container the activity shows
    // in place of rl_willTakePhoto after a pick.
    view = finder.findRequiredView(source, R.id.iv_userPhoto, "field 'iv_userPhoto'");
    target.iv_userPhoto = finder.castView(view, R.id.iv_userPhoto, "field 'iv_userPhoto'");
    view = finder.findRequiredView(source, R.id.iv_takePhotoAgain, "field 'iv_takePhotoAgain'");
    target.iv_takePhotoAgain = finder.castView(view, R.id.iv_takePhotoAgain, "field 'iv_takePhotoAgain'");
    view = finder.findRequiredView(source, R.id.rl_takePhtotoAgain, "field 'rl_takePhtotoAgain'");
    target.rl_takePhtotoAgain = finder.castView(view, R.id.rl_takePhtotoAgain, "field 'rl_takePhtotoAgain'");
    view = finder.findRequiredView(source, R.id.ll_takedPhoto, "field 'll_takedPhoto'");
    target.ll_takedPhoto = finder.castView(view, R.id.ll_takedPhoto, "field 'll_takedPhoto'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
  }

  /**
   * Each field is set to null in turn, so the activity keeps no reference to its views.
   */
  @Override public void unbind(T target) {
    target.btn_tite_back = null;
    target.tv_title = null;
    target.tv_tite_right = null;
    target.toolbar = null;
    target.tv_realName = null;
    target.et_realName = null;
    target.tv_IDNumber = null;
    target.et_IDNumber = null;
    target.iv_showExample = null;
    target.iv_takePhoto = null;
    target.rl_willTakePhoto = null;
    target.iv_userPhoto = null;
    target.iv_takePhotoAgain = null;
    target.rl_takePhtotoAgain = null;
    target.ll_takedPhoto = null;
    target.bt_submit = null;
  }
}
