/*
 * Looks up each view that OrderDetailActivity uses in its inflated layout by resource id and
 * stores it into the activity's matching field, then clears those fields again on unbind.
 * ButterKnife.bind(this) in OrderDetailActivity.onCreate reaches this binder, so bind runs after
 * setContentView and before any code that touches the fields. Each field appears once in bind and
 * once in unbind, so adding a bound view means adding a lookup pair here and a null assignment
 * below.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.common.widget.NoScrollListView;
import com.belvalin.kingwishes.R;

/**
 * T is bounded by OrderDetailActivity so the binder can assign the target's fields directly, which
 * only works because those fields are non-private and this class sits in the same package.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception whose message includes the "field 'toolbar'"
        // description when the id is missing from the current layout, so every id listed here must
        // exist in activity_order_detail.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView checks the found view against the field's type and reports a mismatch using the
        // same description, instead of letting a bare ClassCastException escape.
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.btn_tite_back, "field 'btn_tite_back'");
        target.btn_tite_back = (Button) finder.castView(view, R.id.btn_tite_back, "field 'btn_tite_back'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_orderNo, "field 'tv_orderNo'");
        target.tv_orderNo = (TextView) finder.castView(view, R.id.tv_orderNo, "field 'tv_orderNo'");
        view = (View) finder.findRequiredView(source, R.id.tv_orderState, "field 'tv_orderState'");
        target.tv_orderState = (TextView) finder.castView(view, R.id.tv_orderState, "field 'tv_orderState'");
        view = (View) finder.findRequiredView(source, R.id.rl_logistic, "field 'rl_logistic'");
        target.rl_logistic = (RelativeLayout) finder.castView(view, R.id.rl_logistic, "field 'rl_logistic'");
        view = (View) finder.findRequiredView(source, R.id.tv_userName, "field 'tv_userName'");
        target.tv_userName = (TextView) finder.castView(view, R.id.tv_userName, "field 'tv_userName'");
        view = (View) finder.findRequiredView(source, R.id.tv_userPhone, "field 'tv_userPhone'");
        target.tv_userPhone = (TextView) finder.castView(view, R.id.tv_userPhone, "field 'tv_userPhone'");
        view = (View) finder.findRequiredView(source, R.id.tv_userAddress, "field 'tv_userAddress'");
        target.tv_userAddress = (TextView) finder.castView(view, R.id.tv_userAddress, "field 'tv_userAddress'");
        view = (View) finder.findRequiredView(source, R.id.rl_address, "field 'rl_address'");
        target.rl_address = (RelativeLayout) finder.castView(view, R.id.rl_address, "field 'rl_address'");
        view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
        target.tv_message = (TextView) finder.castView(view, R.id.tv_message, "field 'tv_message'");
        view = (View) finder.findRequiredView(source, R.id.ll_buyer_message, "field 'll_buyer_message'");
        target.ll_buyer_message = (LinearLayout) finder.castView(view, R.id.ll_buyer_message, "field 'll_buyer_message'");
        // A field typed as plain View accepts any widget, so the found view is assigned without a
        // castView check.
        view = (View) finder.findRequiredView(source, R.id.v_message_invoice_divider, "field 'v_message_invoice_divider'");
        target.v_message_invoice_divider = (View) view;
        view = (View) finder.findRequiredView(source, R.id.ll_invoice, "field 'll_invoice'");
        target.ll_invoice = (LinearLayout) finder.castView(view, R.id.ll_invoice, "field 'll_invoice'");
        view = (View) finder.findRequiredView(source, R.id.tv_orderPrice, "field 'tv_orderPrice'");
        target.tv_orderPrice = (TextView) finder.castView(view, R.id.tv_orderPrice, "field 'tv_orderPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_integralPay, "field 'tv_integralPay'");
        target.tv_integralPay = (TextView) finder.castView(view, R.id.tv_integralPay, "field 'tv_integralPay'");
        view = (View) finder.findRequiredView(source, R.id.tv_thirdPay, "field 'tv_thirdPay'");
        target.tv_thirdPay = (TextView) finder.castView(view, R.id.tv_thirdPay, "field 'tv_thirdPay'");
        view = (View) finder.findRequiredView(source, R.id.tv_orderTime, "field 'tv_orderTime'");
        target.tv_orderTime = (TextView) finder.castView(view, R.id.tv_orderTime, "field 'tv_orderTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_eleNo, "field 'tv_eleNo'");
        target.tv_eleNo = (TextView) finder.castView(view, R.id.tv_eleNo, "field 'tv_eleNo'");
        view = (View) finder.findRequiredView(source, R.id.tv_total_count, "field 'tv_total_count'");
        target.tv_total_count = (TextView) finder.castView(view, R.id.tv_total_count, "field 'tv_total_count'");
        view = (View) finder.findRequiredView(source, R.id.tv_bt_zero, "field 'tv_bt_zero'");
        target.tv_bt_zero = (TextView) finder.castView(view, R.id.tv_bt_zero, "field 'tv_bt_zero'");
        view = (View) finder.findRequiredView(source, R.id.tv_bt_one, "field 'tv_bt_one'");
        target.tv_bt_one = (TextView) finder.castView(view, R.id.tv_bt_one, "field 'tv_bt_one'");
        view = (View) finder.findRequiredView(source, R.id.tv_bt_two, "field 'tv_bt_two'");
        target.tv_bt_two = (TextView) finder.castView(view, R.id.tv_bt_two, "field 'tv_bt_two'");
        view = (View) finder.findRequiredView(source, R.id.v_list_message_divider, "field 'v_list_message_divider'");
        target.v_list_message_divider = (View) view;
        view = (View) finder.findRequiredView(source, R.id.tv_agencyName, "field 'tv_agencyName'");
        target.tv_agencyName = (TextView) finder.castView(view, R.id.tv_agencyName, "field 'tv_agencyName'");
        // The layout element must be a NoScrollListView or a subclass of it, or castView rejects
        // it.
        view = (View) finder.findRequiredView(source, R.id.nslv_goodList, "field 'nslv_goodList'");
        target.nslv_goodList = (NoScrollListView) finder.castView(view, R.id.nslv_goodList, "field 'nslv_goodList'");
        view = (View) finder.findRequiredView(source, R.id.tv_invoice, "field 'tv_invoice'");
        target.tv_invoice = (TextView) finder.castView(view, R.id.tv_invoice, "field 'tv_invoice'");
        view = (View) finder.findRequiredView(source, R.id.iv_addressSelect, "field 'iv_addressSelect'");
        target.iv_addressSelect = (ImageView) finder.castView(view, R.id.iv_addressSelect, "field 'iv_addressSelect'");
        view = (View) finder.findRequiredView(source, R.id.tv_logistic_name, "field 'tv_logistic_name'");
        target.tv_logistic_name = (TextView) finder.castView(view, R.id.tv_logistic_name, "field 'tv_logistic_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_insurance_pay, "field 'tv_insurance_pay'");
        target.tv_insurance_pay = (TextView) finder.castView(view, R.id.tv_insurance_pay, "field 'tv_insurance_pay'");
        view = (View) finder.findRequiredView(source, R.id.tv_insurance_pay_title, "field 'tv_insurance_pay_title'");
        target.tv_insurance_pay_title = (TextView) finder.castView(view, R.id.tv_insurance_pay_title, "field 'tv_insurance_pay_title'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.btn_tite_back = null;
        target.tv_title = null;
        target.tv_orderNo = null;
        target.tv_orderState = null;
        target.rl_logistic = null;
        target.tv_userName = null;
        target.tv_userPhone = null;
        target.tv_userAddress = null;
        target.rl_address = null;
        target.tv_message = null;
        target.ll_buyer_message = null;
        target.v_message_invoice_divider = null;
        target.ll_invoice = null;
        target.tv_orderPrice = null;
        target.tv_integralPay = null;
        target.tv_thirdPay = null;
        target.tv_orderTime = null;
        target.tv_eleNo = null;
        target.tv_total_count = null;
        target.tv_bt_zero = null;
        target.tv_bt_one = null;
        target.tv_bt_two = null;
        target.v_list_message_divider = null;
        target.tv_agencyName = null;
        target.nslv_goodList = null;
        target.tv_invoice = null;
        target.iv_addressSelect = null;
        target.tv_logistic_name = null;
        target.tv_insurance_pay = null;
        target.tv_insurance_pay_title = null;
    }
}
