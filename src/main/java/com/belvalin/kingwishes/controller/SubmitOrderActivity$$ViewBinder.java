/*
 * Connects each view field of SubmitOrderActivity to the view with the matching id in its layout,
 * and clears those fields again. bind looks up every id through the finder and casts the found
 * view to the field's declared type, and unbind sets the same thirteen fields back to null.
 * SubmitOrderActivity reaches this through ButterKnife.bind(this) right after setContentView, so
 * its view fields can only be used after that call.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;

public class SubmitOrderActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a layout that lacks any of these ids makes
   * binding fail with an error that names the field from the quoted text. castView then converts
   * the view to the field's own type, for example Button for btn_tite_back and Toolbar for
   * toolbar.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'");
    target.btn_tite_back = finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tv_userName'");
    target.tv_userName = finder.castView(view, R.id.tv_userName, "field 'tv_userName'");
    view = finder.findRequiredView(source, R.id.tv_userPhone, "field 'tv_userPhone'");
    target.tv_userPhone = finder.castView(view, R.id.tv_userPhone, "field 'tv_userPhone'");
    view = finder.findRequiredView(source, R.id.iv_addressSelect, "field 'iv_addressSelect'");
    target.iv_addressSelect = finder.castView(view, R.id.iv_addressSelect, "field 'iv_addressSelect'");
    view = finder.findRequiredView(source, R.id.tv_userAddress, "field 'tv_userAddress'");
    target.tv_userAddress = finder.castView(view, R.id.tv_userAddress, "field 'tv_userAddress'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rl_address'");
    target.rl_address = finder.castView(view, R.id.rl_address, "field 'rl_address'");
    view = finder.findRequiredView(source, R.id.tv_totalPrice, "field 'tv_totalPrice'");
    target.tv_totalPrice = finder.castView(view, R.id.tv_totalPrice, "field 'tv_totalPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_count, "field 'tv_total_count'");
    target.tv_total_count = finder.castView(view, R.id.tv_total_count, "field 'tv_total_count'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    view = finder.findRequiredView(source, R.id.lv_agencyList, "field 'lv_agencyList'");
    target.lv_agencyList = finder.castView(view, R.id.lv_agencyList, "field 'lv_agencyList'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_add_new_address, "field 'tv_add_new_address'");
    target.tv_add_new_address = finder.castView(view, R.id.tv_add_new_address, "field 'tv_add_new_address'");
  }

  /**
   * Nulls exactly the fields that bind set, so the target no longer holds references to its views;
   * any use of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.btn_tite_back = null;
    target.tv_title = null;
    target.tv_userName = null;
    target.tv_userPhone = null;
    target.iv_addressSelect = null;
    target.tv_userAddress = null;
    target.rl_address = null;
    target.tv_totalPrice = null;
    target.tv_total_count = null;
    target.tv_ok = null;
    target.lv_agencyList = null;
    target.toolbar = null;
    target.tv_add_new_address = null;
  }
}
