/*
 * Covers the pay screen: paying by points, by the policy quota, a refused pay password, a
 * third-party channel that takes no money, and a channel success whose points part the server has
 * not opened. Helpers reach the pay screen either from the cart through the confirm-order screen
 * or from an unpaid order's row in My Orders. Payment by points or quota goes through the
 * pay-password dialog. Each test then checks the order status, the amounts stored on the order,
 * and the user's points and quota, read back from the in-process server store.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.dialog.PayPassWordDialog;

import cn.wd.checkout.api.WDPayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 订单支付: points or the policy quota with the pay password, or a third-party channel (WD checkout). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrdersPayActivityTest {

    /** From the cart through the confirm-order screen to the pay screen, once it has the user's points. */
    static Activity payScreen(Buyer buyer, String cartTitle) {
        // checkout returns the confirm-order screen; supplierRow waits until its supplier list has
        // a row, and only then is 确认 tapped to create the order.
        Activity submit = SubmitOrderActivityTest.checkout(buyer, cartTitle);
        SubmitOrderActivityTest.supplierRow(submit);
        Screens.click(submit.findViewById(R.id.tv_ok));
        Activity pay = Screens.next(submit);
        TextView points = (TextView) pay.findViewById(R.id.tv_canUseIntegral);
        // The points line starts with this prefix only once the user's points have arrived, so
        // callers can read amounts straight away.
        Screens.await(() -> points.getText().toString().startsWith("可使用积分"));
        return pay;
    }

    /** 确认支付, then the six digits typed into the pay password dialog and confirmed. */
    static void payWithPassword(Activity pay, String password) {
        Screens.click(pay.findViewById(R.id.tv_ok));
        // Waits until the latest dialog is a showing PayPassWordDialog; an earlier dialog would
        // fail the instanceof check.
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof PayPassWordDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sdk2_pwd_edit_simple)).setText(password);
        Screens.click(dialog.findViewById(R.id.mPayPasswordConfirmBtn));
    }

    /** The points or the policy quota used, as the server keeps them. */
    static String user(Buyer buyer, String field) {
        // stripTrailingZeros then toPlainString gives the shortest plain form, e.g. 450.10 becomes
        // "450.1" and 500.00 becomes "500" rather than "5E+2".
        return buyer.user.getBigDecimal(field).stripTrailingZeros().toPlainString();
    }

    @Test
    public void paysWithPointsAndShowsTheResult() {
        Buyer buyer = Buyer.create().cart("5002", 1);
        Activity pay = payScreen(buyer, "购物车(1)");
        // 39.90 and the post fee 10: all by points
        assertEquals("可使用积分 抵￥49.90", ((TextView) pay.findViewById(R.id.tv_canUseIntegral)).getText().toString());
        assertEquals("￥0.00", ((TextView) pay.findViewById(R.id.tv_needCashPrice)).getText().toString());

        payWithPassword(pay, Buyer.PAY_PASSWORD);
        Activity result = Screens.next(pay);
        assertTrue(result instanceof OrdersPayResultActivity);
        assertTrue(Screens.toasted("支付成功"));
        assertTrue(Screens.texts(result.getWindow().getDecorView()).contains("支付完成"));
        JSONObject order = buyer.orders().getJSONObject(0);
        assertEquals(6, order.getIntValue("orderStatus")); // 待发货
        assertEquals("49.90", order.getString("scoreNumTotal"));
        // The points drop by the 49.90 used: 500 - 49.90 = 450.10, shown as "450.1".
        assertEquals("450.1", user(buyer, "totalCent"));

        Screens.click(result.findViewById(R.id.btn_go));
        assertTrue(Screens.next(result) instanceof MyOrdersActivity);
    }

    @Test
    public void paysWithThePolicyQuota() {
        Buyer buyer = Buyer.create().cart("5006", 1);
        Activity pay = payScreen(buyer, "购物车(1)");
        // Switching the quota on moves the amount onto the policy line; the wait below covers the
        // recalculation.
        Screens.click(pay.findViewById(R.id.sb_insurance_pay));
        TextView policy = (TextView) pay.findViewById(R.id.tv_insurance_pay);
        // the trial: the blood-pressure meter (299, free shipping) all by the quota
        Screens.await(() -> "保单结算 抵￥299.00".equals(policy.getText().toString()));
        assertEquals("￥0.00", ((TextView) pay.findViewById(R.id.tv_needCashPrice)).getText().toString());

        payWithPassword(pay, Buyer.PAY_PASSWORD);
        assertTrue(Screens.next(pay) instanceof OrdersPayResultActivity);
        JSONObject order = buyer.orders().getJSONObject(0);
        assertEquals(6, order.getIntValue("orderStatus"));
        assertEquals("299.00", order.getString("claimAmount"));
        assertEquals("499", user(buyer, "policyUsed"));
        // totalCent stays at 500, so the points paid nothing of this order.
        assertEquals("500", user(buyer, "totalCent"));
    }

    @Test
    public void aWrongPayPasswordIsRefused() {
        Buyer buyer = Buyer.create();
        // Status 2 is an unpaid order, whose second row button is 支付.
        JSONObject order = buyer.order(2, "5012", 1);
        Activity main = Screens.login(buyer.staffNo(), Buyer.PASSWORD);
        Activity orders = MyOrdersActivityTest.myOrders(main);
        Screens.click(MyOrdersActivityTest.row(orders, 2, order).findViewById(R.id.tv_bt_two)); // 支付
        Activity pay = Screens.next(orders);
        TextView points = (TextView) pay.findViewById(R.id.tv_canUseIntegral);
        Screens.await(() -> "可使用积分 抵￥35.00".equals(points.getText().toString()));

        // After this password the refusal toast appears, the order stays at status 2 and the
        // points stay at 500.
        payWithPassword(pay, "246800");
        Screens.await(() -> Screens.toasted("支付密码出错"));
        assertEquals(2, order.getIntValue("orderStatus"));
        assertEquals("500", user(buyer, "totalCent"));
    }

    @Test
    public void aThirdPartyPaymentThatIsNotMadeLeavesTheOrderUnpaid() {
        // Registers a package under this name in the shadow package manager, so a lookup for it
        // finds one.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        Buyer buyer = Buyer.create();
        JSONObject order = buyer.order(2, "5012", 1);
        Activity main = Screens.login(buyer.staffNo(), Buyer.PASSWORD);
        Activity orders = MyOrdersActivityTest.myOrders(main);
        Screens.click(MyOrdersActivityTest.row(orders, 2, order).findViewById(R.id.tv_bt_two));
        Activity pay = Screens.next(orders);
        TextView points = (TextView) pay.findViewById(R.id.tv_canUseIntegral);
        Screens.await(() -> "可使用积分 抵￥35.00".equals(points.getText().toString()));

        // no points: all by Alipay, through the WD checkout, which takes no money here
        Screens.click(pay.findViewById(R.id.sb_useIntegral));
        assertTrue(((android.widget.CheckBox) pay.findViewById(R.id.cb_aliPay)).isChecked());
        assertEquals("￥35.00", ((TextView) pay.findViewById(R.id.tv_needCashPrice)).getText().toString());
        Screens.click(pay.findViewById(R.id.tv_ok));
        assertTrue(Screens.next(pay) instanceof MyOrdersActivity);
        assertTrue(Screens.toasted("用户取消支付"));
        // The payment record is updated asynchronously, so its state is awaited before the order
        // and amounts are checked.
        Screens.await(() -> "cancelled".equals(lastPayment(buyer).getString("state")));
        assertEquals(2, order.getIntValue("orderStatus"));
        assertEquals("35.00", lastPayment(buyer).getString("cash"));
        assertEquals("500", user(buyer, "totalCent"));
    }

    @Test
    public void aChannelPaymentWhosePointsPartTheServerRefusesIsNotShownAsPaid() {
        Activity pay = payScreen(Buyer.create().cart("5002", 1), "购物车(1)");
        // the channel app says paid (only a test can), for a payment that the server has not opened
        ((OrdersPayActivity) pay).bcCallback.done(new WDPayResult("SUCCESS", "", ""));
        Screens.await(() -> Screens.toasted("积分支付失败，请稍候再试"));
        assertTrue(Screens.next(pay) instanceof MyOrdersActivity);
    }

    static JSONObject lastPayment(Buyer buyer) {
        // Takes the last of the buyer's payments, so it expects at least one to exist.
        com.alibaba.fastjson.JSONArray payments = Backend.SERVER.store.mine("payments", buyer.user);
        return payments.getJSONObject(payments.size() - 1);
    }
}
