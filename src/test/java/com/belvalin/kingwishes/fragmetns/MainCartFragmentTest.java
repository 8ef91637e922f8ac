/*
 * Tests the cart tab against the stub server's "cart" table for user 1001. cartHolds replaces that
 * user's lines before login and inCart reads a count back. The tests press the plus buttons,
 * delete in edit mode, and check out. The title "购物车(n)" and the tab badge show the total item
 * count; lines of 2, 1 and 1 give 4. Checkout shows a window that groups goods by source. Paying
 * one group starts the order screen with only that group's lines in the application's cartList.
 * The h2000dp qualifier gives the test screen a height of 2000dp.
 */
package com.belvalin.kingwishes.fragmetns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.controller.SubmitOrderActivity;
import com.belvalin.kingwishes.widget.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The cart tab: counts within the limits, delete, check out by goods source. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainCartFragmentTest {

    /** Empties the staff member 10001's cart on the server and puts these goods (id, count, ...) in it. */
    public static void cartHolds(Object... goodsAndCounts) {
        // Backend.start() makes the server and store available first; removeIf drops only user
        // 1001's lines and leaves other users' lines in place.
        Store store = Backend.start().store;
        store.table("cart").removeIf(line -> "1001".equals(((JSONObject) line).getString("userId")));
        // Arguments are read in pairs of id then count. An odd number of arguments throws on the
        // last id.
        for (int i = 0; i < goodsAndCounts.length; i += 2) {
            JSONObject line = new JSONObject();
            // The cart id is stored as a number, so nextId must return digits or parseInt throws.
            line.put("cartId", Integer.parseInt(store.nextId()));
            line.put("userId", "1001");
            line.put("productId", goodsAndCounts[i]);
            line.put("count", goodsAndCounts[i + 1]);
            store.table("cart").add(line);
        }
    }

    /**
     * Returns 0 both for a missing line and for a deleted one, which is what the deletion wait
     * relies on.
     */
    static int inCart(String productId) {
        for (Object o : Backend.SERVER.store.table("cart")) {
            JSONObject line = (JSONObject) o;
            if ("1001".equals(line.getString("userId")) && productId.equals(line.getString("productId"))) {
                return line.getIntValue("count");
            }
        }
        return 0;
    }

    /** Logs in and opens the cart tab, once it shows the cart. */
    public static View cartTab(Activity main, String title) {
        Screens.click(main.findViewById(R.id.radiobtn_main_shopping_cart));
        View cart = Screens.fragmentView(main, MainCartFragment.class);
        TextView tvTitle = (TextView) cart.findViewById(R.id.tv_title);
        // The title carries the total item count, so waiting for the expected text also waits for
        // the cart to load.
        Screens.await(() -> title.equals(tvTitle.getText().toString()));
        return cart;
    }

    /** The cart row of the goods with this title. */
    static View row(View cart, String title) {
        View found = Screens.find(cart, title);
        // Walks up from the matching text to the nearest ancestor holding a cb_good checkbox,
        // which is that goods' row.
        while (found.findViewById(R.id.cb_good) == null) {
            found = (View) found.getParent();
        }
        return found;
    }

    static String badge(View view) {
        // A hidden badge counts as "" and a tree with no badge gives null. The first BadgeView
        // found depth-first is the result.
        if (view instanceof BadgeView) {
            return view.getVisibility() == View.VISIBLE ? ((BadgeView) view).getText().toString() : "";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = badge(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void countsChangeWithinTheStockAndSelectedGoodsAreDeleted() {
        cartHolds("5003", 2, "5012", 1, "5006", 1);
        Activity main = Screens.login("10001", "123456");
        View cart = cartTab(main, "购物车(4)");
        assertEquals("4", badge(main.getWindow().getDecorView()));

        // 5003 has 3 in stock: one more is taken, another is refused
        Screens.click(row(cart, "钙镁锌咀嚼片 60片").findViewById(R.id.mNumberEditIncreaseBtn));
        // 2 + 1 = 3, the stock limit for 5003, and the total rises from 4 to 5.
        Screens.await(() -> inCart("5003") == 3);
        assertEquals("购物车(5)", ((TextView) cart.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("5", badge(main.getWindow().getDecorView()));
        Screens.click(row(cart, "钙镁锌咀嚼片 60片").findViewById(R.id.mNumberEditIncreaseBtn));
        // The refusal toast is checked right after the click, and the server count stays at 3.
        assertEquals("库存不足", Screens.toast());
        assertEquals(3, inCart("5003"));

        // edit: keep 5003 and 5006, delete the toothpaste
        Screens.click(cart.findViewById(R.id.tv_tite_right));
        // These two clicks deselect the rows to keep, leaving 5012 as the one deleted.
        Screens.click(row(cart, "钙镁锌咀嚼片 60片").findViewById(R.id.cb_good));
        Screens.click(row(cart, "上臂式电子血压计").findViewById(R.id.cb_good));
        Screens.click(cart.findViewById(R.id.tv_ok));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        Screens.click(dialog.getActionButton(DialogAction.POSITIVE));
        Screens.await(() -> inCart("5012") == 0);
        // After the deletion the total is 3 + 1 = 4.
        Screens.await(() -> "购物车(4)".equals(((TextView) cart.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(3, inCart("5003"));
        assertEquals(1, inCart("5006"));
    }

    @Test
    public void checkoutGoesToTheOrderByGoodsSource() {
        cartHolds("5003", 1, "5006", 2);
        Activity main = Screens.login("10001", "123456");
        View cart = cartTab(main, "购物车(3)");
        Screens.click(cart.findViewById(R.id.tv_ok));
        View pay = Screens.topWindow();
        assertTrue(Screens.texts(pay).containsAll(java.util.Arrays.asList("普通商品", "医康器械(可保单支付)")));

        // the policy-payable group goes to its own order
        View policyRow = Screens.find(pay, "医康器械(可保单支付)");
        // Same upward walk as row, but it stops at the group that has its own pay button.
        while (policyRow.findViewById(R.id.tv_go_to_pay) == null) {
            policyRow = (View) policyRow.getParent();
        }
        Screens.click(policyRow.findViewById(R.id.tv_go_to_pay));
        // The order screen is started for a result, so it is read from the started-for-result
        // record.
        Intent order = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("isFromCart", false));
        // Only 5006's line, with its count of 2, goes to the policy-payable order.
        assertEquals(1, MyApplication.getmInstance().cartList.size());
        assertEquals("5006", MyApplication.getmInstance().cartList.get(0).productId);
        assertEquals("2", MyApplication.getmInstance().cartList.get(0).productCount);
    }

    @Test
    public void aLineStopsAt99AndNothingSelectedIsNotCheckedOut() {
        // 99 is the per-line limit, so the next increase is refused.
        cartHolds("5002", 99);
        Activity main = Screens.login("10001", "123456");
        View cart = cartTab(main, "购物车(99)");
        Screens.click(row(cart, "维生素C泡腾片 20片").findViewById(R.id.mNumberEditIncreaseBtn));
        // The limit toast is checked with no wait, and the line stays at 99.
        assertEquals("该商品限购数99个", Screens.toast());
        assertEquals(99, inCart("5002"));

        // The select-all toggle leaves nothing selected here, so checkout is refused with a toast.
        Screens.click(cart.findViewById(R.id.cb_selectAll));
        Screens.click(cart.findViewById(R.id.tv_ok));
        assertEquals("选择需要结算的商品", Screens.toast());
    }
}
