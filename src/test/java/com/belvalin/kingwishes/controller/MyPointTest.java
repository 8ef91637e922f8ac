/*
 * Robolectric test of the points and quota screens for user 10001. It checks the balance and claim
 * amount, opens the expiry dialog listing point batches, and then follows the policy-quota list to
 * one quota's recent monthly use. Finally it goes back and checks that the My tab shows the
 * balance handed back. Every expected figure is a value the test expects the backend to hold for
 * this user.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 我的额度: points with their expiry, the policy balance, the quota detail and its recent use. */
@RunWith(RobolectricTestRunner.class)
public class MyPointTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPointsQuotaAndRecentQuotaUse() {
        Activity main = Screens.login("10001", "123456");
        Screens.click(main.findViewById(R.id.radiobtn_main_my));
        Screens.click(main.findViewById(R.id.my_points_rl));
        Activity points = Screens.next(main);
        // The balance text stays empty until the load finishes, so the test waits for it to become
        // non-empty before comparing.
        Screens.await(() -> text(points, R.id.my_balance_tv).length() > 0);
        assertEquals("500.00", text(points, R.id.my_balance_tv));
        assertEquals("2800", text(points, R.id.claim_amount_tv));

        // the points by expiry date: those still valid, the earliest first
        Screens.click(points.findViewById(R.id.balance_prescription_img));
        // Both a dialog and its batch list must exist before the batches are read, so the wait
        // checks for the list view inside the newest dialog.
        Screens.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.integralInfoListView) != null);
        Dialog expiry = ShadowDialog.getLatestDialog();
        ListView batches = (ListView) expiry.findViewById(R.id.integralInfoListView);
        assertEquals(2, batches.getAdapter().getCount());
        assertNotNull(Screens.row(batches, "200.00积分"));
        // getView(0, ...) builds the first batch's row straight from the adapter, so the check
        // does not depend on which rows are laid out. The earliest expiry is expected at position
        // 0.
        assertEquals("2098-12-31", ((TextView) batches.getAdapter().getView(0, null, batches)
                .findViewById(R.id.invalid_data_tv)).getText().toString());
        Screens.click(expiry.findViewById(R.id.integral_delete));

        Screens.click(points.findViewById(R.id.policy_limit_info));
        Activity quota = Screens.next(points);
        ListView quotas = (ListView) quota.findViewById(R.id.policyLimitListView);
        View yearly = Screens.row(quotas, "年度保单额度");
        assertEquals("200.00", ((TextView) yearly.findViewById(R.id.used_quota_tv)).getText().toString());
        Screens.click(yearly.findViewById(R.id.recent_quota_use_detail));
        Activity recent = Screens.next(quota);
        ListView months = (ListView) recent.findViewById(R.id.recent_quota_use_detail_listview);
        assertEquals("150.00", ((TextView) Screens.row(months, "2024-04").findViewById(R.id.money_tv)).getText().toString());
        assertNotNull(Screens.row(months, "2024-03"));

        // back on the My tab with the points handed back
        Screens.click(points.findViewById(R.id.btn_tite_back));
        // Delivers the points screen's result to the main activity, which is what updates the My
        // tab's points text.
        Screens.result(main, points);
        assertEquals("500.00", text(main, R.id.my_points_num_tv));
    }
}
