/*
 * Signs the authorisation of a freshly made staff member end to end: log in, open menu row 14,
 * draw on the signature pad, submit, then reopen the row. The drawn file's bytes, taken from the
 * pad screen's result, are compared with the picture the backend serves for the user's authPic.
 * The date shown is checked against the user row's authDate.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.MyFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** 享信授权书 from the My menu (type 14): unsigned, signed on the pad and submitted, then shown as signed. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizedSignatureTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signatureIsSubmittedAndShownAsAuthorised() throws Exception {
        JSONObject user = Backend.newStaff("10001", "phoneNo");
        Activity main = Screens.next(LoginFlowTest.loginScreen(user.getString("staffNo"), "123456"));
        ListView menu = MyFragmentTest.myMenu(main);

        Activity authorize = Screens.start(MyFragmentTest.tap(main, menu, 14));
        // tv_ok becomes visible once the unsigned state has loaded, so the status can be read
        // after it.
        Screens.await(() -> authorize.findViewById(R.id.tv_ok).getVisibility() == View.VISIBLE);
        assertEquals("未授权", text(authorize, R.id.tv_authorization_status));
        Screens.click(authorize.findViewById(R.id.tv_authorization_area));
        Activity print = Screens.next(authorize);
        FirstLoginTest.sign(print.findViewById(R.id.sp_print));
        Screens.click(print.findViewById(R.id.tv_ok));
        Screens.await(print::isFinishing);
        // The pad screen returns the saved drawing as a file path in RESULT_FILE_PATH; its bytes
        // are kept to compare with the upload.
        byte[] drawn = Files.readAllBytes(new File(shadowOf(print).getResultIntent().getStringExtra("RESULT_FILE_PATH")).toPath());
        FirstLoginTest.returnTo(authorize, print);
        Screens.click(authorize.findViewById(R.id.tv_ok));
        Screens.await(authorize::isFinishing);
        assertEquals("授权成功", Screens.toast());
        // authPic is read from the user row only after the submit, so the server filled it in on
        // that same row.
        assertArrayEquals(drawn, Backend.served(user.getString("authPic")));

        Activity again = Screens.start(MyFragmentTest.tap(main, menu, 14));
        Screens.await(() -> "已授权".equals(text(again, R.id.tv_authorization_status)));
        assertEquals(user.getString("authDate"), text(again, R.id.tv_authorization_date));
        // Once the user has signed, the submit button is gone.
        assertEquals(View.GONE, again.findViewById(R.id.tv_ok).getVisibility());
        Screens.await(() -> Screens.loaded((ImageView) again.findViewById(R.id.iv_authorization_area)));
    }
}
