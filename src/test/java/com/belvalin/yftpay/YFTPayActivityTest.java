/*
 * Runs the pay module from YFTPayClient. init takes the caller, a key and an app id, and pay sends
 * a PayEntity. Each test then reads the charge row the pay server stored and the payment activity
 * that was started. The first two tests follow one channel each to the result Intent the payment
 * screen hands back. The third signs with another key and checks that the response callback gets
 * the refusal and that no charge or payment screen appears.
 */
package com.belvalin.yftpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.Screens;
import com.belvalin.yftpay.entities.PayEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The YFT pay module from its entry: YFTPayClient asks its pay server (the stand-in route) for the channel's
 * credential and starts <package>.wxapi.WXPayEntryActivity (YFTPayActivity), whose channel SDK takes no money.
 */
@RunWith(RobolectricTestRunner.class)
public class YFTPayActivityTest {

    /**
     * The app id passed to init in every test.
     */
    static final String APP_ID = "yft0001";
    /**
     * The signing key given to init; the third test passes a different one, so the server refuses
     * the signature.
     */
    static final String KEY = "k9Vd2LwQ7xRb4NsE";

    /**
     * The newest charge is the last element of the table's JSON array, or null while the table is
     * empty.
     */
    static JSONObject lastCharge() {
        JSONArray charges = Backend.SERVER.store.table("yftCharges");
        return charges.isEmpty() ? null : charges.getJSONObject(charges.size() - 1);
    }

    @Test
    public void anAlipayPaymentComesBackUnpaid() {
        Activity caller = Screens.login("10001", "123456");
        YFTPayClient.init(caller, KEY, APP_ID);
        // Each order number takes a fresh id from the store, so charges from different payments
        // never share one.
        String orderNo = "YFT" + Backend.SERVER.store.nextId();
        // The amount is passed as the string 8900, and the stored charge is compared with that
        // same string below.
        YFTPayClient.getInstance().pay(new PayEntity(orderNo, "8900", "复合维生素片", "100片", "员工福利商城订单", "alipay", null));

        Activity pay = Screens.next(caller);
        // The started component is named under the caller's package, while the running instance is
        // YFTPayActivity.
        assertEquals(caller.getPackageName() + ".wxapi.WXPayEntryActivity", pay.getIntent().getComponent().getClassName());
        assertTrue(pay instanceof YFTPayActivity);
        JSONObject charge = lastCharge();
        assertEquals(orderNo, charge.getString("order_no"));
        assertEquals("8900", charge.getString("amount"));
        assertEquals("alipay", charge.getString("channel"));
        // the Alipay SDK answers that the user cancelled: the payment screen hands that back
        Screens.await(pay::isFinishing);
        Intent result = shadowOf(pay).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("cancel", result.getStringExtra("pay_result"));
        assertEquals("用户取消", result.getStringExtra("error_msg"));
        assertEquals("zfb_err_code:6001", result.getStringExtra("extra_msg"));
        // The charge stays unpaid because the payment was cancelled.
        assertEquals(false, charge.getBooleanValue("paid"));
    }

    @Test
    public void theWalletAppClosedWithoutPayingIsAFailure() {
        Activity caller = Screens.login("10001", "123456");
        YFTPayClient.init(caller, KEY, APP_ID);
        YFTPayClient.getInstance().pay(new PayEntity("YFT" + Backend.SERVER.store.nextId(), "100", "体温计", null, null, "wdepay", null));
        Activity pay = Screens.next(caller);
        // The payment screen starts the wallet app for a result, and the test answers that request
        // itself below.
        Intent wallet = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals("com.wanda.pay", wallet.getComponent().getPackageName());
        // the user leaves the wallet app: it answers RESULT_CANCELED with an empty intent
        shadowOf(pay).receiveResult(wallet, Activity.RESULT_CANCELED, new Intent());
        assertTrue(pay.isFinishing());
        assertEquals("fail", shadowOf(pay).getResultIntent().getStringExtra("pay_result"));
    }

    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() {
        Activity caller = Screens.login("10001", "123456");
        // Array slots let the lambda store the code and message it receives.
        String[] response = new String[2];
        YFTPayClient.init(caller, "another-key-0000", APP_ID);
        YFTPayClient.setOnResponse((code, message) -> {
            response[0] = code;
            response[1] = message;
        });
        // Keeps the newest charge from before paying; equality afterwards shows that no charge was
        // added.
        JSONObject before = lastCharge();
        YFTPayClient.getInstance().pay(new PayEntity("YFT" + Backend.SERVER.store.nextId(), "100", "体温计", null, null, "uppay", null));
        Screens.await(() -> response[0] != null);
        assertEquals("invalid_sign", response[0]);
        assertEquals("支付请求被拒绝：invalid_sign", response[1]);
        // Drains every started intent and requires each to have no component, so no payment screen
        // was started.
        for (Intent started; (started = shadowOf(caller).getNextStartedActivity()) != null; ) {
            assertTrue(started.getComponent() == null); // no payment screen, only the system's
        }
        assertEquals(before, lastCharge());
    }
}
