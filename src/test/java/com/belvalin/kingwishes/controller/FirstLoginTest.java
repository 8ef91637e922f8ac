/*
 * Walks a staff member through the first-login flow under Robolectric. Login opens phone binding,
 * and ticking the authorisation box leads through a signature screen and a signature pad. The SMS
 * code, read back from the backend store, binds the phone, and the password must then change
 * before the main screen appears. Robolectric does not deliver activity results by itself, so
 * returnTo passes each finished child's result to its parent, in the order the screens close. The
 * second test checks two refusals that leave the phone unbound.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.controller.set.ModifyLoginPWDActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/**
 * 首次登录: a staff member without a phone binds one, signs the authorisation (signature pad) and must
 * change the original password before the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginTest {

    /** The child screen has finished: its result goes back to the screen that started it, as Android does. */
    static void returnTo(Activity parent, Activity child) {
        // Only a child that has called finish has a result to hand back; if this fails, the screen
        // is still open.
        assertTrue(child.isFinishing());
        // receiveResult matches the child's start intent to the request the parent made, then runs
        // the parent's onActivityResult with the child's result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A stroke across the signature pad. */
    static void sign(View pad) {
        // Every event of the stroke shares this down time, as one gesture needs.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int k = 1; k <= 10; k++) {
            // Ten moves of 15 px right and 6 px down, 20 ms apart; at k=10 the point is (170,80)
            // at t+200, where the up event ends the stroke at t+240.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, 20 + 15 * k, 20 + 6 * k, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 170, 80, 0));
    }

    @Test
    public void bindsThePhoneSignsAndChangesThePasswordToTheMainScreen() {
        // The same user object is read again at the end, since the final asserts see the backend's
        // updates through it.
        JSONObject user = Backend.newStaff("10002", "reservedMobile");
        String phone = user.getString("reservedMobile");
        // 654321 is the starting password, which the password screen later asks for as the old
        // one.
        Activity login = LoginFlowTest.loginScreen(user.getString("staffNo"), "654321");
        // A first login goes to phone binding rather than to the main screen.
        Activity bind = Screens.next(login);
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());

        // ticking the authorisation opens the signature screen (rest/authority/getAuthority)
        Screens.click(bind.findViewById(R.id.cb_warning));
        Activity authorize = Screens.next(bind);
        assertEquals(AuthorizedSignatureActivity.class, authorize.getClass());
        Screens.click(authorize.findViewById(R.id.tv_authorization_area));
        Activity print = Screens.next(authorize);
        sign(print.findViewById(R.id.sp_print));
        Screens.click(print.findViewById(R.id.tv_ok));
        // The pad screen may close after the click returns, so the test waits before handing its
        // result back.
        Screens.await(print::isFinishing);
        returnTo(authorize, print);
        // The signature image on the authorisation screen appears only once the pad's result has
        // been delivered.
        assertEquals(View.VISIBLE, authorize.findViewById(R.id.iv_authorization_area).getVisibility());
        Screens.click(authorize.findViewById(R.id.tv_ok));
        // The authorisation screen finished on tv_ok, and its result must reach the binding screen
        // before binding is submitted.
        returnTo(bind, authorize);

        // the code sent to the phone (rest/wonders/users/phone/cloudModify), read from the SMS
        ((EditText) bind.findViewById(R.id.new_phone)).setText(phone);
        Screens.click(bind.findViewById(R.id.new_mabutton));
        // The code is stored in the smsCodes settings under the phone, so its presence shows the
        // send request has finished.
        Screens.await(() -> Backend.SERVER.store.settings("smsCodes").getString(phone) != null);
        ((EditText) bind.findViewById(R.id.new_confirm)).setText(Backend.SERVER.store.settings("smsCodes").getString(phone));
        Screens.click(bind.findViewById(R.id.ModiftyNewPhone));
        Activity password = Screens.next(bind);
        assertEquals(ModifyLoginPWDActivity.class, password.getClass());
        // The signature's picture travels to the password screen as an intent extra.
        assertNotNull(password.getIntent().getStringExtra(ModifyLoginPWDActivity.EXT_IN_AUTH_PIC));

        // the original password must go (rest/users/updatePassword, with the signature): back is refused
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("首次登录需修改原始密码", Screens.toast());
        assertFalse(password.isFinishing());
        ((EditText) password.findViewById(R.id.mOldPasswordEdit)).setText("654321");
        ((EditText) password.findViewById(R.id.mNewPasswordEdit)).setText("abc12345");
        ((EditText) password.findViewById(R.id.mNewPasswordConfirmEdit)).setText("abc12345");
        Screens.click(password.findViewById(R.id.submit_btn));
        // Results unwind in reverse order of starting: the password screen returns to binding,
        // then binding returns to login, which then opens the main screen.
        Screens.await(password::isFinishing);
        returnTo(bind, password);
        returnTo(login, bind);
        assertEquals(MainActivity.class, Screens.next(login).getClass());

        // Checks the stored outcome: phone bound, new password kept as a hash, and the
        // authorisation picture saved under a files/ path.
        assertEquals(phone, user.getString("phoneNo"));
        assertEquals(Store.hash("abc12345"), Store.passwordHash(user));
        assertTrue(user.getString("authPic").contains("files/"));
    }

    @Test
    public void bindingNeedsTheAuthorisationAndTheReservedMobile() {
        JSONObject user = Backend.newStaff("10002", "reservedMobile");
        Activity bind = Screens.next(LoginFlowTest.loginScreen(user.getString("staffNo"), "654321"));
        ((EditText) bind.findViewById(R.id.new_phone)).setText("13600000000");
        // A number other than the reserved one is refused with a toast, and no code is stored for
        // it.
        Screens.click(bind.findViewById(R.id.new_mabutton));
        assertEquals("您输入的手机号与预留手机号不一致,请重新输入", Screens.toast());
        assertNull(Backend.SERVER.store.settings("smsCodes").getString("13600000000"));

        ((EditText) bind.findViewById(R.id.new_phone)).setText(user.getString("reservedMobile"));
        ((EditText) bind.findViewById(R.id.new_confirm)).setText("123456");
        // Even with the reserved phone and a code, binding without the ticked authorisation raises
        // a dialog and leaves phoneNo empty.
        Screens.click(bind.findViewById(R.id.ModiftyNewPhone));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请选择并阅读“平台授权声明书”!", dialog.getContentView().getText().toString());
        assertEquals("", user.getString("phoneNo"));
    }
}
