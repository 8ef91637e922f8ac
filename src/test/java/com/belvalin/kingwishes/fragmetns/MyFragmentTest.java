/*
 * Checks the My tab after logging in. The header shows the account's name, masked phone, points
 * and order count from the seeded backend, and each menu row and header area starts its own
 * screen. myMenu switches to the tab and waits for rows, and rows counts only the menu's own
 * entries. tap finds a row by the type in its SetContentModel tag and returns the Intent that row
 * started. Because tap first empties the shadow's queue of started activities, the intent it
 * returns belongs to the tapped row.
 */
package com.belvalin.kingwishes.fragmetns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belvalin.EmployeeBenefit.data.bean.SetContentModel;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.controller.AuthorizedSignatureActivity;
import com.belvalin.kingwishes.controller.MedicineCardManageActivity;
import com.belvalin.kingwishes.controller.MessageCenterActivity;
import com.belvalin.kingwishes.controller.MyActivityListActivity;
import com.belvalin.kingwishes.controller.MyCartActivity;
import com.belvalin.kingwishes.controller.MyInformationActivity;
import com.belvalin.kingwishes.controller.MyOrdersActivity;
import com.belvalin.kingwishes.controller.MyPointActivity;
import com.belvalin.kingwishes.controller.cardcoupons.MyCardCouponsActivity;
import com.belvalin.kingwishes.controller.claims.ClaimRecordsActivity;
import com.belvalin.kingwishes.controller.claims.SelfHelClaimsActivity;
import com.belvalin.kingwishes.controller.physicalexaminationcard.PhyExaCardListActivity;
import com.belvalin.kingwishes.controller.set.SettingActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The My tab: the account header (rest/users/cashes, the orders of rest/merge/mine) and the menu's screens. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /** The My tab of a seeded staff member's main screen, its menu loaded. */
    public static ListView myMenu(Activity main) {
        // Selecting the My radio button shows the fragment, whose refresh list is then looked up
        // through the activity.
        Screens.click(main.findViewById(R.id.radiobtn_main_my));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.refreshListView)).getRefreshableView();
        // The menu loads asynchronously, so the helper polls until at least one row beyond the
        // header and footer exists.
        Screens.await(() -> rows(list) > 0);
        return list;
    }

    /** The menu's rows (the list holds the header and PullToRefresh's footer too). */
    static int rows(ListView list) {
        // For example, an adapter count of 12 with one header and one footer leaves 10 menu rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the menu row of the type and returns the screen it starts (null if none). */
    public static Intent tap(Activity main, ListView list, int type) {
        // Each getNextStartedActivity call pops one queued intent, so the empty loop pops until
        // the queue is empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier ones (the main screen's permission request) are not this row's
        }
        ListAdapter adapter = list.getAdapter();
        // Positions start after the headers because the wrapping adapter counts them first. Each
        // row is built fresh with getView rather than taken from the screen, so rows that are not
        // laid out are searched too.
        for (int p = list.getHeaderViewsCount(); p < list.getHeaderViewsCount() + rows(list); p++) {
            View row = adapter.getView(p, null, list);
            // The set_explain view carries the row's SetContentModel as its tag, and that model's
            // type field identifies the menu entry.
            if (((SetContentModel) row.findViewById(R.id.set_explain).getTag()).type == type) {
                Screens.click(row);
                // This is null when the tap starts no activity, as for type 9 below, which shows a
                // dialog instead.
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // The test fails when the loaded menu has no row of the requested type.
        throw new AssertionError("no menu row of type " + type);
    }

    @Test
    public void headerShowsTheAccountAndEachMenuTypeOpensItsScreen() {
        Activity main = Screens.login("10001", "123456");
        ListView list = myMenu(main);
        // the seeded menu's types 2 (orders) and 5 (points) are the header's, not rows
        assertEquals(Backend.SERVER.store.settings("org").getJSONArray("mine").size() - 2, rows(list));
        assertEquals("张三", ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString());
        // The phone number is shown with its middle digits masked.
        assertEquals("138****0001", ((TextView) main.findViewById(R.id.user_phonenum_tv)).getText().toString());
        assertEquals("500.00", ((TextView) main.findViewById(R.id.my_points_num_tv)).getText().toString());
        // The expected count is the size of the seeded user's orders in the backend store, so
        // changing the seed data moves this number without editing the test.
        assertEquals(String.valueOf(Backend.SERVER.store.mine("orders", Backend.SERVER.store.find("users", "userId", "1001")).size()),
                ((TextView) main.findViewById(R.id.my_orders_num_tv)).getText().toString());

        // Maps each menu type to the activity its row must start. HashMap iteration order is
        // unspecified, but because tap empties the queue first, each check is independent of that
        // order.
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(1, MyCartActivity.class);
        screens.put(3, SelfHelClaimsActivity.class);
        screens.put(4, ClaimRecordsActivity.class);
        screens.put(7, MyActivityListActivity.class);
        screens.put(8, SettingActivity.class);
        screens.put(12, MyCardCouponsActivity.class);
        screens.put(13, MedicineCardManageActivity.class);
        screens.put(14, AuthorizedSignatureActivity.class);
        screens.put(15, PhyExaCardListActivity.class);
        for (Map.Entry<Integer, Class<?>> e : screens.entrySet()) {
            // The type is the assertion message, so a failure names the menu type that opened the
            // wrong screen.
            assertEquals("type " + e.getKey(), e.getValue().getName(), tap(main, list, e.getKey()).getComponent().getClassName());
        }
        // 体征测量 and 我的档案 (10, 11): WebPagesTest; 客服电话 (9) offers to dial the user's service line
        assertNull(tap(main, list, 9));
        // The dialog's content text is the service number it offers to dial.
        assertEquals("4000000001", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // Header areas are plain views, not list rows, so each is clicked by its id and the intent
        // it starts is read from the shadow's queue.
        Map<Integer, Class<?>> header = new HashMap<>();
        header.put(R.id.my_orders_rl, MyOrdersActivity.class);
        header.put(R.id.my_points_rl, MyPointActivity.class);
        header.put(R.id.message_center_rl, MessageCenterActivity.class);
        header.put(R.id.my_info_ly, MyInformationActivity.class);
        for (Map.Entry<Integer, Class<?>> e : header.entrySet()) {
            Screens.click(main.findViewById(e.getKey()));
            assertEquals(e.getValue().getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
