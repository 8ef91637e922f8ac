package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: splash, login, main tabs, and the cached login refreshed or expired. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    static Activity splash() {
        Screens.forgetEarlierScreens();
        Backend.start();
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    static Activity loginScreen(String staffNo, String password) {
        Activity login = Screens.next(splash());
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.mLoginNoInput)).setText(staffNo);
        ((EditText) login.findViewById(R.id.mLoginPasswordInput)).setText(password);
        Screens.click(login.findViewById(R.id.mLoginCommitBtn));
        return login;
    }

    @Test
    public void seededStaffLogsInToTheMainTabs() {
        Activity main = Screens.next(loginScreen("10001", "123456"));
        assertEquals(MainActivity.class, main.getClass());
        // the login's bottomNavigation (org.json, 10001's organisation) gives six tabs: home, inquiry, mall, cart, activities, my
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_tab);
        assertEquals(6, tabs.getChildCount());
        assertEquals(R.id.radiobtn_main_home, tabs.getCheckedRadioButtonId());
        // the login cached at login (AES with ConstantsStr.AES_KEY) reads back in BaseActivity
        assertEquals("张三", ((BaseActivity) main).getUser_2().getName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = loginScreen("10001", "wrong");
        Screens.await(() -> "密码错误".equals(Screens.toast()));
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void emptyStaffNumberShowsTheAppsPrompt() {
        loginScreen("", "123456");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请输入您的身份证号或手机号！", dialog.getContentView().getText().toString());
    }

    @Test
    public void cachedLoginIsRefreshedAndAnExpiredOneReturnsToLogin() {
        Screens.next(loginScreen("10001", "123456"));
        // the login is cached: the splash refreshes it (rest/users/info) and opens the main screen
        assertEquals(MainActivity.class, Screens.next(splash()).getClass());
        // the server forgets the session: 999 takes the splash back to login
        Backend.SERVER.store.expireSessions();
        assertEquals(LoginActivity.class, Screens.next(splash()).getClass());
    }
}
