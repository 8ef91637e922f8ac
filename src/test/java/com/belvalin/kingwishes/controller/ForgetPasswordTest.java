/*
 * Covers password recovery from the login screen under Robolectric. forgetScreen fills the ID
 * number and phone from the user record and waits for the code-sent toast, so each test starts
 * with a code in the backend store. submit then types the code and the new password twice and taps
 * OK. One test logs in with the new password; the other shows a wrong code refused by a dialog and
 * a mismatched ID number refused by the server's message, with the hash left unchanged.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** 找回密码: from the login's "忘记密码", the SMS code, the new password, and logging in with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /**
     * Opens recovery from the login and requests a code; it returns only after the success toast,
     * when the code is already in smsCodes.
     */
    static Activity forgetScreen(Activity login, JSONObject user) {
        Screens.click(login.findViewById(R.id.mLoginForgetPass));
        Activity forget = Screens.next(login);
        ((EditText) forget.findViewById(R.id.et_id_number)).setText(user.getString("idNo"));
        ((EditText) forget.findViewById(R.id.phone_number)).setText(user.getString("phoneNo"));
        Screens.click(forget.findViewById(R.id.new_mabutton));
        Screens.await(() -> "发送验证码成功!".equals(Screens.toast()));
        return forget;
    }

    /**
     * Types the same password in both fields, so only the code or the ID number can cause a
     * refusal.
     */
    static void submit(Activity forget, String code, String password) {
        ((EditText) forget.findViewById(R.id.new_confirm)).setText(code);
        ((EditText) forget.findViewById(R.id.new_pwd)).setText(password);
        ((EditText) forget.findViewById(R.id.confirm_new_pwd)).setText(password);
        Screens.click(forget.findViewById(R.id.tv_ok));
    }

    @Test
    public void passwordIsResetWithTheSmsCodeAndLogsIn() {
        JSONObject user = Backend.newStaff("10001", "phoneNo");
        Activity login = Screens.next(LoginFlowTest.splash());
        Activity forget = forgetScreen(login, user);
        // the SMS the user reads
        String code = Backend.SERVER.store.settings("smsCodes").getString(user.getString("phoneNo"));
        submit(forget, code, "abc12345");
        // The screen finishes after the reset request returns, so the test waits for that.
        Screens.await(forget::isFinishing);
        assertEquals("修改密码成功", Screens.toast());
        // back on the login, the account is the phone, and the new password logs in
        FirstLoginTest.returnTo(login, forget);
        EditText account = (EditText) login.findViewById(R.id.mLoginNoInput);
        assertEquals(user.getString("phoneNo"), account.getText().toString());
        ((EditText) login.findViewById(R.id.mLoginPasswordInput)).setText("abc12345");
        Screens.click(login.findViewById(R.id.mLoginCommitBtn));
        assertEquals(MainActivity.class, Screens.next(login).getClass());
        assertEquals(Store.hash("abc12345"), Store.passwordHash(user));
    }

    @Test
    public void wrongCodeIsRefusedOnTheScreenAndAnotherIdNumberByTheServer() {
        JSONObject user = Backend.newStaff("10001", "phoneNo");
        Activity forget = forgetScreen(Screens.next(LoginFlowTest.splash()), user);
        String code = Backend.SERVER.store.settings("smsCodes").getString(user.getString("phoneNo"));
        // Picks a code that cannot match: 000000 unless that is the real code, in which case
        // 111111; a real 000000 gives 111111.
        submit(forget, code.equals("000000") ? "111111" : "000000", "abc12345");
        // Read straight after the click with no wait, so the refusal comes from the screen before
        // any request.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("验证码不正确", dialog.getContentView().getText().toString());

        ((EditText) forget.findViewById(R.id.et_id_number)).setText("310101199001019999");
        // With the right code but another ID number, the request goes out and the refusal arrives
        // later as a toast, hence the wait.
        submit(forget, code, "abc12345");
        Screens.await(() -> "身份证号与手机号不匹配".equals(Screens.toast()));
        assertFalse(forget.isFinishing());
        // The hash still matches the starting password 123456.
        assertEquals(Store.hash("123456"), Store.passwordHash(user));
    }
}
