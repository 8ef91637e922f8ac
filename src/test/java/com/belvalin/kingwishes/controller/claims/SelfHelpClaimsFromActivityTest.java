package com.belvalin.kingwishes.controller.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belvalin.EmployeeBenefit.data.bean.claims.ApplicationPeopleModel;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.view.wheeldata.WheelView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // the wheels measure their rows by the text
@RunWith(RobolectricTestRunner.class)
public class SelfHelpClaimsFromActivityTest {

    /** From the start to the claim form: My tab, 自助理赔, the declaration ticked, 确定. */
    static Activity form() {
        Activity start = Screens.mine(Screens.login("10001", "123456"), "自助理赔");
        Screens.click(start.findViewById(R.id.warning_checkbox));
        Screens.click(start.findViewById(R.id.tv_ok));
        return Screens.next(start);
    }

    /** Picks row `row` of a wheel picker screen the form opens by tapping `tap`, and confirms it. */
    static void pick(Activity form, int tap, int wheel, int row) {
        Screens.click(form.findViewById(tap));
        Activity picker = Screens.next(form);
        ((WheelView) picker.findViewById(wheel)).setCurrentItem(row);
        Screens.click(picker.findViewById(R.id.ensure_tv));
        Screens.result(form, picker);
    }

    /** Picks the date on the date wheels the form shows, and confirms it. */
    static void date(Activity form, int year, int month, int day) {
        Screens.click(form.findViewById(R.id.frist_doctor_data_rl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.year)).setCurrentItem(year - 1950);
        ((WheelView) dialog.findViewById(R.id.month)).setCurrentItem(month - 1);
        ((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(day - 1);
        Screens.click(dialog.findViewById(R.id.btn_pos));
    }

    /** The form filled in: 门诊 on 2025-3-5, the staff member's own policy; 下一步 opens the upload screen. */
    static Activity filled() {
        Activity form = form();
        pick(form, R.id.applyType_rl, R.id.id_type, 0);
        date(form, 2025, 3, 5);
        pick(form, R.id.policy_rl, R.id.id_people, 0);
        Screens.click(form.findViewById(R.id.next_step));
        return Screens.next(form);
    }

    @Test
    public void fillsInTheClaimForm() {
        Intent upload = filled().getIntent();
        assertEquals(SelfHelpUploadCaseActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("S1", upload.getStringExtra("apply_type_code"));
        ApplicationPeopleModel insured = (ApplicationPeopleModel) upload.getSerializableExtra("aplication_people_model");
        assertEquals("FD2001", insured.getFdid());
        assertEquals("20250305", insured.getFriseJzData());
        assertEquals("张三", insured.getPayeeName());
    }

    @Test
    public void aPolicyWhoseInsurerTakesNoSelfServiceClaimGoesNoFurther() {
        Activity form = form();
        pick(form, R.id.applyType_rl, R.id.id_type, 0);
        // on 2019-11-3 only the 2019 policy covers 门诊; its insurer takes claims offline only
        date(form, 2019, 11, 3);
        Screens.click(form.findViewById(R.id.policy_rl));
        Activity people = Screens.next(form);
        assertEquals(1, ((List<?>) people.getIntent().getSerializableExtra("aplication_people_model")).size());
        Screens.click(people.findViewById(R.id.ensure_tv));
        Screens.result(form, people);
        Screens.click(form.findViewById(R.id.next_step));
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("该保险公司的保单暂不支持自助理赔，请联系客服办理",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        for (Intent started; (started = shadowOf(form).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent()); // only the system's permission prompt
        }
    }
}
