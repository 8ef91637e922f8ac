/*
 * Exercises the account-and-security screens against the stub backend's user 1001. It covers
 * changing the phone with a code to the old number and then one to the new number plus the ID
 * number, changing the login password, setting and then changing the pay password, and resetting
 * that password by mail. SMS codes are read back from the server's "smsCodes" setting, keyed by
 * phone number. So each flow requests a code, waits until the request has landed, and then types
 * what the server stored. The @Before and @After methods share the user object and put back its
 * phone, pay password and password hash, so the tests do not depend on their order.
 */
package com.belvalin.kingwishes.controller.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** 账户与安全: phone number, login password, pay password (set, change, reset by mail). */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSecurityTest {

    /**
     * PHONE is the number restoreUser writes back after each test. ID_NO is typed wherever a flow
     * asks for the ID number.
     */
    static final String PHONE = "13800000001";
    static final String ID_NO = "310101199001011234";

    /**
     * The tests read the backend's changes (phone, hashes) through this object.
     */
    JSONObject user;

    @Before
    public void seededUser() {
        // Backend.start() makes the server available before any screen is opened. Clearing the
        // codes makes code(phone) return null until a new one is sent, which the await on the new
        // phone's code relies on.
        user = Backend.start().store.find("users", "userId", "1001");
        // An empty pay password makes the account screen offer to set one rather than change it.
        user.put("payPassword", "");
        Backend.SERVER.store.settings("smsCodes").clear();
    }

    @After
    public void restoreUser() {
        user.put("phoneNo", PHONE);
        user.put("payPassword", "");
        // Removing the stored hash lets the login password go back to the one the password tests
        // expect, 123456.
        user.remove("passwordHash");
    }

    /** My tab → 设置 → 账户与安全, as a user taps. */
    static Activity accountAndSecurity() {
        Activity main = Screens.login("10001", "123456");
        Screens.click(main.findViewById(R.id.radiobtn_main_my));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.refreshListView)).getRefreshableView();
        // The My menu fills after login, so the 设置 row is waited for before the click.
        Screens.await(() -> Screens.row(list, "设置") != null);
        Screens.click(Screens.row(list, "设置"));
        Activity setting = Screens.next(main);
        Screens.click(setting.findViewById(R.id.account_and_security_rl));
        return Screens.next(setting);
    }

    /** The code the server sent to the phone, as the user reads it in the SMS. */
    static String code(String phone) {
        // Returns null for a phone that has had no code sent since seededUser cleared them.
        return Backend.SERVER.store.settings("smsCodes").getString(phone);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void changesThePhoneNumberWithTheOldAndTheNewPhonesCodes() {
        Activity account = accountAndSecurity();
        Screens.click(account.findViewById(R.id.modify_phone_number_rl));
        Activity oldPhone = Screens.next(account);
        Screens.click(oldPhone.findViewById(R.id.get_verification_code_btn));
        // The toast confirms the request went through, so the code is stored before code(PHONE)
        // reads it.
        Screens.await(() -> "验证码已发送".equals(Screens.toast()));
        type(oldPhone, R.id.verification_code_et, code(PHONE));
        Screens.click(oldPhone.findViewById(R.id.verification_btn));

        Activity newPhone = Screens.next(oldPhone);
        type(newPhone, R.id.new_phone, "13800000009");
        Screens.click(newPhone.findViewById(R.id.new_mabutton));
        // No toast is awaited for the new number; waiting for its code to appear works because
        // codes were cleared before the test.
        Screens.await(() -> code("13800000009") != null);
        type(newPhone, R.id.new_confirm, code("13800000009"));
        type(newPhone, R.id.et_id_number, ID_NO);
        Screens.click(newPhone.findViewById(R.id.ModiftyNewPhone));
        Screens.await(newPhone::isFinishing);
        assertEquals("手机号修改成功!", Screens.toast());
        assertEquals("13800000009", user.getString("phoneNo"));

        // both steps close and the account screen shows the new number from the cached login
        Screens.result(oldPhone, newPhone);
        Screens.result(account, oldPhone);
        // The screen masks the middle digits and keeps the first three and last four: 13800000009
        // shows as 138****0009.
        assertEquals("138****0009", ((TextView) account.findViewById(R.id.phone_number_tv)).getText().toString());
    }

    @Test
    public void aWrongCodeOrIdNumberDoesNotChangeThePhone() {
        Activity account = accountAndSecurity();
        Screens.click(account.findViewById(R.id.modify_phone_number_rl));
        Activity oldPhone = Screens.next(account);
        Screens.click(oldPhone.findViewById(R.id.get_verification_code_btn));
        Screens.await(() -> "验证码已发送".equals(Screens.toast()));
        // Types a code sure to differ from the real one. If the server's code is 000000, 111111 is
        // typed; otherwise 000000.
        type(oldPhone, R.id.verification_code_et, "000000".equals(code(PHONE)) ? "111111" : "000000");
        Screens.click(oldPhone.findViewById(R.id.verification_btn));
        // The dialog is checked right after the click, with no wait.
        assertEquals("验证码不正确", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // the new phone's code is checked by the server
        type(oldPhone, R.id.verification_code_et, code(PHONE));
        Screens.click(oldPhone.findViewById(R.id.verification_btn));
        Activity newPhone = Screens.next(oldPhone);
        type(newPhone, R.id.new_phone, "13800000009");
        Screens.click(newPhone.findViewById(R.id.new_mabutton));
        Screens.await(() -> code("13800000009") != null);
        type(newPhone, R.id.new_confirm, "000000".equals(code("13800000009")) ? "111111" : "000000");
        type(newPhone, R.id.et_id_number, ID_NO);
        Screens.click(newPhone.findViewById(R.id.ModiftyNewPhone));
        // A wrong code for the new phone comes back as a toast, and the screen stays open with the
        // phone unchanged.
        Screens.await(() -> "验证码错误".equals(Screens.toast()));
        assertFalse(newPhone.isFinishing());
        assertEquals(PHONE, user.getString("phoneNo"));
    }

    /** Opens 修改登录密码 and submits the old password with abc12345 as the new one; returns that screen. */
    static Activity changeLoginPassword(String oldPassword) {
        Activity account = accountAndSecurity();
        Screens.click(account.findViewById(R.id.modify_login_password_rl));
        Activity modify = Screens.next(account);
        type(modify, R.id.mOldPasswordEdit, oldPassword);
        type(modify, R.id.mNewPasswordEdit, "abc12345");
        type(modify, R.id.mNewPasswordConfirmEdit, "abc12345");
        Screens.click(modify.findViewById(R.id.submit_btn));
        return modify;
    }

    @Test
    public void changesTheLoginPassword() {
        // 123456 is the seeded login password, so the change is accepted.
        Activity modify = changeLoginPassword("123456");
        Screens.await(modify::isFinishing);
        assertEquals("密码修改成功", Screens.toast());
        assertEquals(Store.hash("abc12345"), Store.passwordHash(user));
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        // 654321 is not this user's password, so the server refuses and the stored hash stays that
        // of 123456.
        Activity modify = changeLoginPassword("654321");
        Screens.await(() -> "原密码错误".equals(Screens.toast()));
        assertFalse(modify.isFinishing());
        assertEquals(Store.hash("123456"), Store.passwordHash(user));
    }

    @Test
    public void setsAndThenChangesThePayPassword() {
        Activity account = accountAndSecurity();
        TextView label = (TextView) account.findViewById(R.id.recover_payment_password_tv);
        // The label reads "set" because seededUser emptied the pay password.
        assertEquals("设置在线支付密码", label.getText().toString());
        Screens.click(account.findViewById(R.id.recover_payment_password_rl));
        Activity set = Screens.next(account);
        Screens.click(set.findViewById(R.id.new_mabutton));
        // Setting needs no phone input; the code goes to the account's own number, PHONE, which is
        // read at the next step.
        Screens.await(() -> "发送验证码成功!".equals(Screens.toast()));
        type(set, R.id.new_pwd, "135790");
        type(set, R.id.confirm_new_pwd, "135790");
        type(set, R.id.new_confirm, code(PHONE));
        Screens.click(set.findViewById(R.id.tv_ok));
        Screens.await(set::isFinishing);
        assertEquals("支付密码设置成功！", Screens.toast());
        // The server keeps only the hash, so the comparison uses Store.hash of the typed digits.
        assertEquals(Store.hash("135790"), user.getString("payPassword"));
        Screens.result(account, set);
        assertEquals("修改在线支付密码", label.getText().toString());

        // now a change: with the ID number and a new code
        Screens.click(account.findViewById(R.id.recover_payment_password_rl));
        Activity change = Screens.next(account);
        // After a pay password exists, the same row opens the screen with type extra "5", the flow
        // that asks for the ID number.
        assertEquals("5", change.getIntent().getStringExtra("type"));
        type(change, R.id.et_id_number, ID_NO);
        Screens.click(change.findViewById(R.id.new_mabutton));
        // the code has come when the button counts down
        Screens.await(() -> ((TextView) change.findViewById(R.id.new_mabutton)).getText().toString().endsWith("秒后可重发"));
        type(change, R.id.new_pwd, "246800");
        type(change, R.id.confirm_new_pwd, "246800");
        type(change, R.id.new_confirm, code(PHONE));
        Screens.click(change.findViewById(R.id.tv_ok));
        Screens.await(change::isFinishing);
        assertEquals("支付密码修改成功！", Screens.toast());
        assertEquals(Store.hash("246800"), user.getString("payPassword"));
    }

    @Test
    public void resetsThePayPasswordByMailWithTheLoginPassword() {
        // Starts with a known pay password, so the check after a wrong login password can prove
        // nothing was replaced.
        user.put("payPassword", Store.hash("135790"));
        Activity account = accountAndSecurity();
        Screens.click(account.findViewById(R.id.mail_tv));
        Activity recover = Screens.next(account);
        assertTrue(recover instanceof RecoverPayPasswordActivity);

        type(recover, R.id.input_login_pwd_et, "wrong1");
        Screens.click(recover.findViewById(R.id.send_mail_btn));
        Screens.await(() -> "登录密码错误".equals(Screens.toast()));
        assertEquals(Store.hash("135790"), user.getString("payPassword"));

        type(recover, R.id.input_login_pwd_et, "123456");
        Screens.click(recover.findViewById(R.id.send_mail_btn));
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("新的支付密码已发送至邮箱 zhangsan@example.com", dialog.getContentView().getText().toString());
        // the mail holds the new pay password, which the server now takes
        JSONObject mail = (JSONObject) Backend.SERVER.store.table("mails").get(Backend.SERVER.store.table("mails").size() - 1);
        // Keeps only the digits of the mail text, so the assertion treats the new password as the
        // only digits in the message. For example, "新密码 482913" becomes 482913.
        String sent = mail.getString("content").replaceAll("\\D", "");
        assertEquals(Store.hash(sent), user.getString("payPassword"));
        Screens.click(dialog.getActionButton(DialogAction.POSITIVE));
        // Confirming the dialog closes the recover screen.
        assertTrue(recover.isFinishing());
    }
}
