/*
 * Copies each view of the pay screen's layout into the matching field of OrdersPayActivity, and
 * later clears those fields. bind runs once the layout is set, when the activity calls
 * ButterKnife.bind(this). unbind undoes it field by field. Both methods must list the same fields,
 * so a field added to the activity needs an entry in each.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvalin.kingwishes.R;

import me.xiaopan.switchbutton.SwitchButton;

/**
 * Generic over the activity type, so any subclass of OrdersPayActivity gets the same bindings.
 */
public class OrdersPayActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.OrdersPayActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Looks up every id in source, the root the finder searches, in a fixed sequence. The shared
	 * local view holds only the latest lookup.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the field when the id is not in the layout.
		// A view removed from the layout therefore stops the screen at bind time instead of
		// leaving a null field. castView then checks the found view against the field's declared
		// type.
		view = (View) finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'");
		target.btn_tite_back = (Button) finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = (View) finder.findRequiredView(source, R.id.tv_orderTotalPrice, "field 'tv_orderTotalPrice'");
		target.tv_orderTotalPrice = (TextView) finder.castView(view, R.id.tv_orderTotalPrice, "field 'tv_orderTotalPrice'");
		view = (View) finder.findRequiredView(source, R.id.tv_canUseIntegral, "field 'tv_canUseIntegral'");
		target.tv_canUseIntegral = (TextView) finder.castView(view, R.id.tv_canUseIntegral, "field 'tv_canUseIntegral'");
		view = (View) finder.findRequiredView(source, R.id.sb_useIntegral, "field 'sb_useIntegral'");
		target.sb_useIntegral = (SwitchButton) finder.castView(view, R.id.sb_useIntegral, "field 'sb_useIntegral'");
		view = (View) finder.findRequiredView(source, R.id.sb_insurance_pay, "field 'sb_insurance_pay'");
		target.sb_insurance_pay = (SwitchButton) finder.castView(view, R.id.sb_insurance_pay, "field 'sb_insurance_pay'");
		view = (View) finder.findRequiredView(source, R.id.tv_needCashPrice, "field 'tv_needCashPrice'");
		target.tv_needCashPrice = (TextView) finder.castView(view, R.id.tv_needCashPrice, "field 'tv_needCashPrice'");
		view = (View) finder.findRequiredView(source, R.id.cb_aliPay, "field 'cb_aliPay'");
		target.cb_aliPay = (CheckBox) finder.castView(view, R.id.cb_aliPay, "field 'cb_aliPay'");
		view = (View) finder.findRequiredView(source, R.id.rl_aliPay, "field 'rl_aliPay'");
		target.rl_aliPay = (RelativeLayout) finder.castView(view, R.id.rl_aliPay, "field 'rl_aliPay'");
		view = (View) finder.findRequiredView(source, R.id.cb_weChatPay, "field 'cb_weChatPay'");
		target.cb_weChatPay = (CheckBox) finder.castView(view, R.id.cb_weChatPay, "field 'cb_weChatPay'");
		view = (View) finder.findRequiredView(source, R.id.rl_weChatPay, "field 'rl_weChatPay'");
		target.rl_weChatPay = (RelativeLayout) finder.castView(view, R.id.rl_weChatPay, "field 'rl_weChatPay'");
		view = (View) finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok'");
		target.tv_ok = (TextView) finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
		view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = (View) finder.findRequiredView(source, R.id.ll_insurance_pay, "field 'll_insurance_pay'");
		target.ll_insurance_pay = (LinearLayout) finder.castView(view, R.id.ll_insurance_pay, "field 'll_insurance_pay'");
		view = (View) finder.findRequiredView(source, R.id.tv_insurance_pay, "field 'tv_insurance_pay'");
		target.tv_insurance_pay = (TextView) finder.castView(view, R.id.tv_insurance_pay, "field 'tv_insurance_pay'");
		view = (View) finder.findRequiredView(source, R.id.ll_integral_pay, "field 'll_integral_pay'");
		target.ll_integral_pay = (LinearLayout) finder.castView(view, R.id.ll_integral_pay, "field 'll_integral_pay'");
		// The two divider fields are declared as plain View, so the found view is assigned without
		// a cast.
		view = (View) finder.findRequiredView(source, R.id.v_integral_pay, "field 'v_integral_pay'");
		target.v_integral_pay = view;
		view = (View) finder.findRequiredView(source, R.id.v_insurance_pay, "field 'v_insurance_pay'");
		target.v_insurance_pay = view;
	}

	/**
	 * Sets all eighteen bound fields back to null, so the activity no longer holds the views after
	 * unbinding. Code that runs after this must not touch them.
	 */
	@Override public void unbind(T target) {
		target.btn_tite_back = null;
		target.tv_title = null;
		target.tv_orderTotalPrice = null;
		target.tv_canUseIntegral = null;
		target.sb_useIntegral = null;
		target.sb_insurance_pay = null;
		target.tv_needCashPrice = null;
		target.cb_aliPay = null;
		target.rl_aliPay = null;
		target.cb_weChatPay = null;
		target.rl_weChatPay = null;
		target.tv_ok = null;
		target.toolbar = null;
		target.ll_insurance_pay = null;
		target.tv_insurance_pay = null;
		target.ll_integral_pay = null;
		target.v_integral_pay = null;
		target.v_insurance_pay = null;
	}
}
