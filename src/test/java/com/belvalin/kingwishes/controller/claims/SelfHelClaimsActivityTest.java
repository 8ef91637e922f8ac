/*
 * Checks the self-service claim start screen. The notice text loads first; tapping OK without the
 * declaration ticked shows a dialog and opens no app screen; ticking it and tapping OK opens the
 * claim form, which carries the policy count and the notice's special instructions.
 */
package com.belvalin.kingwishes.controller.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelfHelClaimsActivityTest {

    @Test
    public void startsAClaimWithTheNoticeAndThePolicyCount() {
        Activity start = Screens.mine(Screens.login("10001", "123456"), "自助理赔");
        assertEquals(SelfHelClaimsActivity.class, start.getClass());
        TextView tips = (TextView) start.findViewById(R.id.application_tips_info_tv);
        // The notice comes from the server, so the test waits for its text to arrive.
        Screens.await(() -> tips.getText().toString().contains("请在就诊后30日内申请理赔"));

        // not without the declaration ticked
        Screens.click(start.findViewById(R.id.tv_ok));
        assertEquals("请选择并阅读客户授权和声明!", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // Drains every intent the start screen fired. Each one must lack a component, so none of
        // them opened a screen of the app.
        for (Intent started; (started = shadowOf(start).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent()); // only the system's permission prompt
        }

        Screens.click(start.findViewById(R.id.warning_checkbox));
        Screens.click(start.findViewById(R.id.tv_ok));
        // Screens.next takes the activity the second tap started.
        Activity form = Screens.next(start);
        assertEquals(SelfHelpClaimsFromActivity.class, form.getClass());
        // 张三's three policies (policies.json), and the notice's special instructions on the form
        assertEquals("3", form.getIntent().getStringExtra("policy_count"));
        assertTrue(((TextView) form.findViewById(R.id.special_instructions_textview)).getText().toString().contains("请勿重复申请"));
    }
}
