/*
 * Drives the LianPay payment flow end to end under Robolectric, from a logged-in caller screen
 * through the module's login, order, pay-method list and pay steps, against Backend.SERVER over
 * HTTPS. pay and payFrom call LPPayApi.pay with a fixed order string and start the screen it
 * launches. login and payWithTheSecondCard fill in and click the screens, and payment reads back
 * the record the backend stored under the serial number. The static RESULT slot is shared state:
 * payFrom clears it and the pay callback sets it, so a test reads what the caller was told. Tests
 * that change backend settings undo the change in a finally block.
 */
package cn.mirero.lianpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.mirero.processor.CommonUtil;

/**
 * The LianPay module from LPPayApi.pay: login, the order with its card, the pay-method list and the pay, against
 * its pay server's stand-in (HTTPS, trusted through assets/ca.bks), which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class LPFragmentActivityTest {

    /**
     * The LPPayResult last handed to the caller's callback. Null means nothing has been reported
     * since the last payFrom. It is static, so tests run one after another share it.
     */
    static final LPPayResult[] RESULT = new LPPayResult[1];

    /** The payment screen LPPayApi starts for the order, at its login. */
    static Activity pay(String serialNumber) {
        // Logs staff member 10001 in through the app's own screens first, so the payment is
        // started from a real caller activity. Waiting for btn_login means the module's login view
        // has been inflated.
        Activity pay = payFrom(Screens.login("10001", "123456"), serialNumber);
        Screens.await(() -> pay.findViewById(R.id.btn_login) != null);
        return pay;
    }

    /** The payment screen that LPPayApi starts from the caller for the order. */
    static Activity payFrom(Activity caller, String serialNumber) {
        // Cleared before each payment so that a result left by an earlier test cannot satisfy this
        // test's assertions.
        RESULT[0] = null;
        // The serial number goes both into the merchant order number (after "DD") and into
        // s_serial_number, which is the key that payment() later searches on. s_amount=98000
        // appears on the order screen as "980.0元", so the amount is in hundredths.
        LPPayApi.getInstance(caller).pay("s_mer_no=M0001&s_goods_id=5010&s_goods_name=深度体检套餐&s_mer_order_no=DD" + serialNumber
                + "&s_amount=98000&s_mer_order_date=20261217&s_char_set=UTF-8&s_period=30&s_period_unit=m"
                + "&s_callback_url=callback&s_notify_url=notify&s_serial_number=" + serialNumber, result -> RESULT[0] = result);
        // Screens.next waits until the caller starts an activity of the app and then builds it;
        // that activity is the payment screen.
        return Screens.next(caller);
    }

    /**
     * Only fills in the fields and clicks; callers do their own waiting for whatever screen should
     * follow.
     */
    static void login(Activity pay, String account, String password) {
        ((EditText) pay.findViewById(R.id.edt_login_account)).setText(account);
        ((EditText) pay.findViewById(R.id.pge_login_password)).setText(password);
        Screens.click(pay.findViewById(R.id.btn_login));
    }

    /**
     * Fails with a cast or null-pointer exception if the id is not in the activity's current
     * layout.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in, picks the second card in the pay-method list and pays with the PIN: the order screen. */
    static void payWithTheSecondCard(Activity pay) {
        login(pay, "13900000009", "123456");
        // The order pay button appearing is the sign that the login was accepted.
        Screens.await(() -> pay.findViewById(R.id.btn_order_pay) != null);
        assertEquals("深度体检套餐", text(pay, R.id.tv_goods_title));
        assertEquals("980.0元", text(pay, R.id.tv_order_sum));
        // The pay method shows the first card by default, written as bank name plus the card's
        // last four digits.
        assertEquals("工商银行(3334)", text(pay, R.id.tv_order_payment_method));

        Screens.click(pay.findViewById(R.id.rl_order_payment_method));
        Screens.await(() -> pay.findViewById(R.id.lv_method_list) != null);
        ListView cards = (ListView) pay.findViewById(R.id.lv_method_list);
        // Screens.row finds the row by its text and makes it through the adapter. The click then
        // passes position 1 and id 1, which is the second entry in the list.
        View second = Screens.row(cards, "建设银行 6217001210024455667");
        cards.performItemClick(second, 1, 1);
        // The label changes to 5667, the last four digits of the card clicked, only once the
        // selection has reached the order screen.
        Screens.await(() -> pay.findViewById(R.id.tv_order_payment_method) != null
                && "建设银行(5667)".equals(text(pay, R.id.tv_order_payment_method)));

        ((EditText) pay.findViewById(R.id.edt_passguard_pay_password)).setText("111111");
        // Pays with PIN 111111 typed into the pay-password field.
        Screens.click(pay.findViewById(R.id.btn_order_pay));
    }

    /**
     * Scans the lianpayPayments table one record at a time. It returns null when no record has the
     * serial number, so a caller's getString would then throw.
     */
    static JSONObject payment(String serialNumber) {
        JSONArray payments = Backend.SERVER.store.table("lianpayPayments");
        for (Object p : payments) {
            if (serialNumber.equals(((JSONObject) p).getString("serialNumber"))) {
                return (JSONObject) p;
            }
        }
        return null;
    }

    @Test
    public void logsInPicksACardAndThePayServerAnswersUnpaid() {
        // Backend.start points the app's properties at the server. nextId gives each test its own
        // serial number, so payment() finds only this test's record.
        String serialNumber = "LP" + Backend.start().store.nextId();
        Activity pay = pay(serialNumber);
        // The wrong password is rejected with the server's message toasted, and the login form
        // stays up.
        login(pay, "13900000009", "654321");
        Screens.await(() -> Screens.toasted("登录密码错误152"));
        assertTrue(pay.findViewById(R.id.btn_login).isShown());

        payWithTheSecondCard(pay);
        // By default the backend leaves payments unpaid, and the screen reports that the payment
        // is not complete.
        Screens.await(() -> Screens.toasted("支付未完成，请稍后查询"));
        JSONObject payment = payment(serialNumber);
        assertEquals("AGR0002", payment.getString("protocolNo"));
        assertEquals(false, payment.getBooleanValue("paid"));
        // still at the order, nothing reported to the caller
        assertTrue(pay.findViewById(R.id.btn_order_pay).isShown());
        // While the payment stays unpaid, the caller's callback is never invoked.
        assertNull(RESULT[0]);
    }

    @Test
    public void anAccountWithNoCardLogsInToTheOrder() {
        // The settings object is the one the server reads, so edits take effect at once. A clone
        // of the first account, under a new login and phone and without cardInfos, gives an
        // account that has no card.
        JSONArray accounts = Backend.start().store.settings("lianpay").getJSONArray("accounts");
        JSONObject noCard = (JSONObject) accounts.getJSONObject(0).clone();
        noCard.put("loginName", "13900000010");
        noCard.put("mobileNo", "13900000010");
        noCard.remove("cardInfos");
        accounts.add(noCard);
        try {
            Activity pay = pay("LP" + Backend.SERVER.store.nextId());
            login(pay, "13900000010", "123456");
            Screens.await(() -> pay.findViewById(R.id.btn_order_pay) != null);
            assertEquals("980.0元", text(pay, R.id.tv_order_sum));
        } finally {
            // Removed again so that later tests see only the seeded accounts.
            accounts.remove(noCard);
        }
    }

    @Test
    public void leavingThePaymentTellsTheCallerItWasCancelled() {
        Backend.start();
        Activity caller = Screens.login("10001", "123456");
        Activity pay = payFrom(caller, "LP" + Backend.SERVER.store.nextId());
        Screens.await(() -> pay.findViewById(R.id.btn_login) != null);
        // A full back press: key down, then key up.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back only asks for confirmation; the screen is not yet finishing.
        assertTrue(confirm.isShowing() && !pay.isFinishing());
        assertTrue(confirm.getButton(DialogInterface.BUTTON_POSITIVE).isShown()); // 确定 has its word
        Screens.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming reports RESULT_CANCEL to the caller and finishes the payment screen.
        assertEquals(LPPayResult.RESULT_CANCEL, RESULT[0].getResult());
        assertTrue(pay.isFinishing());

        // with the LianPay app installed, the user cancels inside it
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "cn.mirero.lianpay.app";
        app.activityInfo.name = "PayActivity";
        // Registers an activity that resolves CommonUtil.ACTION_LIANPAY. With it present, the
        // payment screen starts that activity for a result.
        shadowOf(pay.getPackageManager()).addResolveInfoForIntent(new Intent(CommonUtil.ACTION_LIANPAY), app);
        Activity viaApp = payFrom(caller, "LP" + Backend.SERVER.store.nextId());
        // The external activity's RESULT_CANCELED is fed back in and becomes RESULT_CANCEL for the
        // caller.
        shadowOf(viaApp).receiveResult(shadowOf(viaApp).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(LPPayResult.RESULT_CANCEL, RESULT[0].getResult());
        assertTrue(viaApp.isFinishing());
    }

    @Test
    public void aPaymentThePayServerTakesShowsTheResultAndTellsTheCaller() {
        JSONObject server = Backend.start().store.settings("lianpay");
        // With the pays setting on, the backend marks the payment as paid. The finally block turns
        // it back off for the other tests.
        server.put("pays", true); // only a test makes the stand-in take the money
        try {
            String serialNumber = "LP" + Backend.SERVER.store.nextId();
            Activity pay = pay(serialNumber);
            payWithTheSecondCard(pay);
            Screens.await(() -> pay.findViewById(R.id.tv_result_info) != null);
            assertEquals("支付成功", text(pay, R.id.tv_result_info));
            assertEquals(true, payment(serialNumber).getBooleanValue("paid"));

            Screens.click(pay.findViewById(R.id.btn_result_back));
            // The success result reaches the caller only when the result screen's back button is
            // pressed.
            assertEquals(LPPayResult.RESULT_SUCCESS, RESULT[0].getResult());
            assertTrue(pay.isFinishing());
        } finally {
            server.put("pays", false);
        }
    }
}
