/*
 * Binds every view field of MyCardCouponsDetailActivity to the view with the matching id and
 * routes clicks from eight of those views to the activity's single onClick method. bind looks up
 * each required view in the source, casts it to the field's declared type and stores it in the
 * target. Views that also need a handler get a debounced listener that forwards to target.onClick.
 * unbind clears the same 54 fields. bind needs the activity's layout to be inflated already,
 * because each lookup fails when its id is missing.
 */
package com.belvalin.kingwishes.controller.cardcoupons;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

/**
 * Implements the library's ViewBinder contract for the coupon detail activity, so
 * ButterKnife.bind(activity) and ButterKnife.unbind(activity) end up calling bind and unbind here.
 */
public class MyCardCouponsDetailActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.cardcoupons.MyCardCouponsDetailActivity> implements ViewBinder<T> {

  /**
   * Fills the target's fields in declaration order. Any missing id or wrong view type throws part
   * way through, which leaves the fields before it set and the rest null.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // Holds only the views that also get a click listener, so that the lookup result can be used
    // both for the cast and for setOnClickListener without searching twice.
    View view;
    // findRequiredView throws instead of returning null when the id is absent. The description
    // string names both the field and the method so that the error message points at what needs
    // the view.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    // castView casts to the declared type of btnTiteBack. A layout view of another type makes it
    // throw with the given description rather than failing later with a ClassCastException.
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this method forwards to the same onClick. The activity tells the
        // sources apart by the clicked view's id, so the id passed to each lookup must match a
        // case there.
        target.onClick(p0);
      }
    });
    // Fields without a click handler are found and cast in one expression; no listener is attached
    // to them.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvTiteRight = finder.castView(finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight'"), R.id.tv_tite_right, "field 'tvTiteRight'");
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.couponsCodeTv = finder.castView(finder.findRequiredView(source, R.id.coupons_code_tv, "field 'couponsCodeTv'"), R.id.coupons_code_tv, "field 'couponsCodeTv'");
    target.couponsValidityTimeTv = finder.castView(finder.findRequiredView(source, R.id.coupons_validity_time_tv, "field 'couponsValidityTimeTv'"), R.id.coupons_validity_time_tv, "field 'couponsValidityTimeTv'");
    // The QR image is clickable; its click leads to the activity opening the image full screen.
    view = finder.findRequiredView(source, R.id.qr_code_img, "field 'qrCodeImg' and method 'onClick'");
    target.qrCodeImg = finder.castView(view, R.id.qr_code_img, "field 'qrCodeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardCouponsNumTv = finder.castView(finder.findRequiredView(source, R.id.card_coupons_num_tv, "field 'cardCouponsNumTv'"), R.id.card_coupons_num_tv, "field 'cardCouponsNumTv'");
    target.usableCardCouponsTv = finder.castView(finder.findRequiredView(source, R.id.usable_card_coupons_tv, "field 'usableCardCouponsTv'"), R.id.usable_card_coupons_tv, "field 'usableCardCouponsTv'");
    target.usedCardCouponsNumTv = finder.castView(finder.findRequiredView(source, R.id.used_card_coupons_num_tv, "field 'usedCardCouponsNumTv'"), R.id.used_card_coupons_num_tv, "field 'usedCardCouponsNumTv'");
    // Only the ListView reference is stored here; the activity attaches its adapter after binding.
    target.useTimeListview = finder.castView(finder.findRequiredView(source, R.id.use_time_listview, "field 'useTimeListview'"), R.id.use_time_listview, "field 'useTimeListview'");
    target.couponsCodeContent = finder.castView(finder.findRequiredView(source, R.id.couponsCode_content, "field 'couponsCodeContent'"), R.id.couponsCode_content, "field 'couponsCodeContent'");
    target.myOrdersNumTv = finder.castView(finder.findRequiredView(source, R.id.my_orders_num_tv, "field 'myOrdersNumTv'"), R.id.my_orders_num_tv, "field 'myOrdersNumTv'");
    target.tradingStatusTv = finder.castView(finder.findRequiredView(source, R.id.trading_status_tv, "field 'tradingStatusTv'"), R.id.trading_status_tv, "field 'tradingStatusTv'");
    // No castView is needed because rlAddressTopLine is declared as a plain View, so the found
    // view is assigned as is.
    target.rlAddressTopLine = finder.findRequiredView(source, R.id.rl_address_top_line, "field 'rlAddressTopLine'");
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'"), R.id.tv_userName, "field 'tvUserName'");
    target.tvUserPhone = finder.castView(finder.findRequiredView(source, R.id.tv_userPhone, "field 'tvUserPhone'"), R.id.tv_userPhone, "field 'tvUserPhone'");
    target.ivAddressSelect = finder.castView(finder.findRequiredView(source, R.id.iv_addressSelect, "field 'ivAddressSelect'"), R.id.iv_addressSelect, "field 'ivAddressSelect'");
    target.tvUserAddress = finder.castView(finder.findRequiredView(source, R.id.tv_userAddress, "field 'tvUserAddress'"), R.id.tv_userAddress, "field 'tvUserAddress'");
    target.tvAddNewAddress = finder.castView(finder.findRequiredView(source, R.id.tv_add_new_address, "field 'tvAddNewAddress'"), R.id.tv_add_new_address, "field 'tvAddNewAddress'");
    target.rlAddress = finder.castView(finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'"), R.id.rl_address, "field 'rlAddress'");
    // rlAddressBottomLine and the divider below are also plain View fields, so no cast is applied
    // to them.
    target.rlAddressBottomLine = finder.findRequiredView(source, R.id.rl_address_bottom_line, "field 'rlAddressBottomLine'");
    target.vListMessageDivider = finder.findRequiredView(source, R.id.v_list_message_divider, "field 'vListMessageDivider'");
    target.businessTv = finder.castView(finder.findRequiredView(source, R.id.business_tv, "field 'businessTv'"), R.id.business_tv, "field 'businessTv'");
    target.goodsImg = finder.castView(finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'"), R.id.goods_img, "field 'goodsImg'");
    target.goodsNameTv = finder.castView(finder.findRequiredView(source, R.id.goods_name_tv, "field 'goodsNameTv'"), R.id.goods_name_tv, "field 'goodsNameTv'");
    target.goodsTypeTv = finder.castView(finder.findRequiredView(source, R.id.goods_type_tv, "field 'goodsTypeTv'"), R.id.goods_type_tv, "field 'goodsTypeTv'");
    target.goodsPriceTv = finder.castView(finder.findRequiredView(source, R.id.goods_price_tv, "field 'goodsPriceTv'"), R.id.goods_price_tv, "field 'goodsPriceTv'");
    target.goodsNumTv = finder.castView(finder.findRequiredView(source, R.id.goods_num_tv, "field 'goodsNumTv'"), R.id.goods_num_tv, "field 'goodsNumTv'");
    target.buyerMessage = finder.castView(finder.findRequiredView(source, R.id.buyer_message, "field 'buyerMessage'"), R.id.buyer_message, "field 'buyerMessage'");
    target.buyerMessageTv = finder.castView(finder.findRequiredView(source, R.id.buyer_message_tv, "field 'buyerMessageTv'"), R.id.buyer_message_tv, "field 'buyerMessageTv'");
    target.llBuyerMessage = finder.castView(finder.findRequiredView(source, R.id.ll_buyer_message, "field 'llBuyerMessage'"), R.id.ll_buyer_message, "field 'llBuyerMessage'");
    target.buyerLine = finder.findRequiredView(source, R.id.buyer_line, "field 'buyerLine'");
    target.springInfo = finder.castView(finder.findRequiredView(source, R.id.spring_info, "field 'springInfo'"), R.id.spring_info, "field 'springInfo'");
    target.rightReturn = finder.castView(finder.findRequiredView(source, R.id.right_return, "field 'rightReturn'"), R.id.right_return, "field 'rightReturn'");
    target.springInfoNameTv = finder.castView(finder.findRequiredView(source, R.id.spring_info_name_tv, "field 'springInfoNameTv'"), R.id.spring_info_name_tv, "field 'springInfoNameTv'");
    // Although the field type is RelativeLayout, the invoice row still gets a click listener. The
    // activity opens the invoice screen from this click.
    view = finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice' and method 'onClick'");
    target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicking the layout that holds the goods information forwards to onClick, which opens the
    // goods detail for the first product.
    view = finder.findRequiredView(source, R.id.business_info_layout, "field 'businessInfoLayout' and method 'onClick'");
    target.businessInfoLayout = finder.castView(view, R.id.business_info_layout, "field 'businessInfoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The payment-summary labels and their value views are bound in pairs. Only the value views
    // are written by the activity.
    target.payment = finder.castView(finder.findRequiredView(source, R.id.payment, "field 'payment'"), R.id.payment, "field 'payment'");
    target.paymentMoneyTv = finder.castView(finder.findRequiredView(source, R.id.payment_money_tv, "field 'paymentMoneyTv'"), R.id.payment_money_tv, "field 'paymentMoneyTv'");
    target.integral = finder.castView(finder.findRequiredView(source, R.id.integral, "field 'integral'"), R.id.integral, "field 'integral'");
    target.integralTv = finder.castView(finder.findRequiredView(source, R.id.integral_tv, "field 'integralTv'"), R.id.integral_tv, "field 'integralTv'");
    target.alipayPay = finder.castView(finder.findRequiredView(source, R.id.alipay_pay, "field 'alipayPay'"), R.id.alipay_pay, "field 'alipayPay'");
    target.alipayPayTv = finder.castView(finder.findRequiredView(source, R.id.alipay_pay_tv, "field 'alipayPayTv'"), R.id.alipay_pay_tv, "field 'alipayPayTv'");
    target.orderTime = finder.castView(finder.findRequiredView(source, R.id.order_time, "field 'orderTime'"), R.id.order_time, "field 'orderTime'");
    target.orderTimeTv = finder.castView(finder.findRequiredView(source, R.id.order_time_tv, "field 'orderTimeTv'"), R.id.order_time_tv, "field 'orderTimeTv'");
    target.electronNumber = finder.castView(finder.findRequiredView(source, R.id.electron_number, "field 'electronNumber'"), R.id.electron_number, "field 'electronNumber'");
    target.electronNumberTv = finder.castView(finder.findRequiredView(source, R.id.electron_number_tv, "field 'electronNumberTv'"), R.id.electron_number_tv, "field 'electronNumberTv'");
    target.couponsPay = finder.castView(finder.findRequiredView(source, R.id.coupons_pay, "field 'couponsPay'"), R.id.coupons_pay, "field 'couponsPay'");
    target.bottomGoodsNumTv = finder.castView(finder.findRequiredView(source, R.id.bottom_goods_num_tv, "field 'bottomGoodsNumTv'"), R.id.bottom_goods_num_tv, "field 'bottomGoodsNumTv'");
    // The customer service, cancel, pay and evaluate views are TextViews used as buttons. Each
    // gets the same debounced forwarding listener.
    view = finder.findRequiredView(source, R.id.customer_service_btn, "field 'customerServiceBtn' and method 'onClick'");
    target.customerServiceBtn = finder.castView(view, R.id.customer_service_btn, "field 'customerServiceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_orders_btn, "field 'cancelOrdersBtn' and method 'onClick'");
    target.cancelOrdersBtn = finder.castView(view, R.id.cancel_orders_btn, "field 'cancelOrdersBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // payBtn is bound before the activity's initView runs, so its background drawable can be
    // replaced there.
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
    target.payBtn = finder.castView(view, R.id.pay_btn, "field 'payBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The evaluate view is bound like the other action views. The activity decides its visibility
    // from the order status.
    view = finder.findRequiredView(source, R.id.evaluate_btn, "field 'evaluateBtn' and method 'onClick'");
    target.evaluateBtn = finder.castView(view, R.id.evaluate_btn, "field 'evaluateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each field bound above back to null so the activity stops holding view references after
   * unbinding. Listeners set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    // The order of these assignments follows bind. A field added to bind has to be cleared here as
    // well, or its reference survives unbind.
    target.btnTiteBack = null;
    target.tvTitle = null;
    target.tvTiteRight = null;
    target.toolbar = null;
    target.couponsCodeTv = null;
    target.couponsValidityTimeTv = null;
    target.qrCodeImg = null;
    target.cardCouponsNumTv = null;
    target.usableCardCouponsTv = null;
    target.usedCardCouponsNumTv = null;
    target.useTimeListview = null;
    target.couponsCodeContent = null;
    target.myOrdersNumTv = null;
    target.tradingStatusTv = null;
    target.rlAddressTopLine = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.ivAddressSelect = null;
    target.tvUserAddress = null;
    target.tvAddNewAddress = null;
    target.rlAddress = null;
    target.rlAddressBottomLine = null;
    target.vListMessageDivider = null;
    target.businessTv = null;
    target.goodsImg = null;
    target.goodsNameTv = null;
    target.goodsTypeTv = null;
    target.goodsPriceTv = null;
    target.goodsNumTv = null;
    target.buyerMessage = null;
    target.buyerMessageTv = null;
    target.llBuyerMessage = null;
    target.buyerLine = null;
    target.springInfo = null;
    target.rightReturn = null;
    target.springInfoNameTv = null;
    // The click-enabled views are cleared the same way as the others; their listeners still point
    // at target.
    target.llInvoice = null;
    target.businessInfoLayout = null;
    target.payment = null;
    target.paymentMoneyTv = null;
    target.integral = null;
    target.integralTv = null;
    target.alipayPay = null;
    target.alipayPayTv = null;
    target.orderTime = null;
    target.orderTimeTv = null;
    target.electronNumber = null;
    target.electronNumberTv = null;
    target.couponsPay = null;
    target.bottomGoodsNumTv = null;
    target.customerServiceBtn = null;
    target.cancelOrdersBtn = null;
    target.payBtn = null;
    // This is the last of the 54 fields, matching the last view bound in bind.
    target.evaluateBtn = null;
  }
}
