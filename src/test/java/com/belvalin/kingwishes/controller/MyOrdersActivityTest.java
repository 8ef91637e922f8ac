/*
 * Robolectric tests of the orders screen. Each test builds a new buyer with orders in given states
 * through Buyer, logs in, and opens the orders screen from the My tab. The helpers switch the
 * ViewPager to the tab for an order type, wait for that tab's OrderListFragment to have a view,
 * and find rows by their order-number text, so every check waits for loading instead of reading a
 * list at once. The tests cover which tab lists which order, the merged payment of unpaid orders,
 * confirming receipt and cancelling a refund request, asserting on both screen text and the order
 * rows held in the store.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.OrderListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** 我的订单: the tabs by state, merged payment of unpaid orders, confirm receipt, cancel a refund request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyOrdersActivityTest {

    /** The order types of the tabs, in their order: 全部, 待付款, 待发货, 待收货, 待评价. */
    static final int[] TYPES = {1, 2, 6, 3, 4};

    /** My tab → 我的订单. */
    static Activity myOrders(Activity main) {
        Screens.click(main.findViewById(R.id.radiobtn_main_my));
        Screens.await(() -> main.findViewById(R.id.my_orders_rl) != null);
        Screens.click(main.findViewById(R.id.my_orders_rl));
        return Screens.next(main);
    }

    /** Switches to the tab of the order type and returns its list. */
    static ListView tab(Activity orders, int type) {
        // The position of the type in TYPES is the pager page. For example, type 6 sits at index
        // 2, the 待发货 tab. A type not in TYPES runs past the array end and throws
        // ArrayIndexOutOfBoundsException.
        int index = 0;
        while (TYPES[index] != type) {
            index++;
        }
        ((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(index, false);
        // A one-element array lets the lambda hand back the list it found. The fragments are
        // scanned on every poll because a tab's fragment or view may not exist until the pager has
        // shown that page.
        final ListView[] list = new ListView[1];
        Screens.await(() -> {
            for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
                // The fragment is matched by its type argument rather than its position, and only
                // once its view has been created.
                if (f instanceof OrderListFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                    list[0] = ((PullToRefreshListView) f.getView().findViewById(R.id.refreshListView)).getRefreshableView();
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    static String number(JSONObject order) {
        return "订单号：" + order.getString("orderNo");
    }

    /** The row of the order in the tab of the type, once the tab's list shows it. */
    static View row(Activity orders, int type, JSONObject order) {
        ListView list = tab(orders, type);
        // The tab's list fills after its data loads, so the test waits for the row first and then
        // looks it up again to return it.
        Screens.await(() -> Screens.row(list, number(order)) != null);
        return Screens.row(list, number(order));
    }

    /**
     * Presses the positive button of the newest dialog, which must be a MaterialDialog or the cast
     * fails.
     */
    static void confirmDialog() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        Screens.click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void listsOrdersByStateAndConfirmsReceipt() {
        Buyer buyer = Buyer.create();
        JSONObject unpaid = buyer.order(2, "5012", 1);
        JSONObject shipped = buyer.order(3, "5011", 1);
        Activity orders = myOrders(Screens.login(buyer.staffNo(), Buyer.PASSWORD));

        // Here the first argument of buyer.order matches a tab type: status 3 is listed under 待收货
        // and status 2 under 待付款.
        View row = row(orders, 3, shipped);
        assertEquals(Arrays.asList(number(shipped), "待收货", "声波电动牙刷", "199.00", "x1", "付款 ￥199.00", "申请退款", "签收"),
                Screens.texts(row));
        // The 待收货 tab must not list the unpaid order.
        assertNull(Screens.row(tab(orders, 3), number(unpaid)));
        assertEquals("待付款", ((TextView) row(orders, 2, unpaid).findViewById(R.id.tv_orderState)).getText().toString());

        Screens.click(row(orders, 3, shipped).findViewById(R.id.tv_bt_two)); // 签收
        confirmDialog();
        Screens.await(() -> Screens.toasted("收货成功"));
        // Status 4 is the 待评价 tab's type, so after confirming, the order must show 评价 there and
        // leave the 待收货 list.
        assertEquals(4, shipped.getIntValue("orderStatus"));
        // the lists reload: now waiting for an evaluation
        assertEquals("评价", ((TextView) row(orders, 4, shipped).findViewById(R.id.tv_bt_two)).getText().toString());
        ListView toReceive = tab(orders, 3);
        // The 待收货 list reloads asynchronously, so the test waits for the row to disappear instead
        // of asserting at once.
        Screens.await(() -> Screens.row(toReceive, number(shipped)) == null);
    }

    @Test
    public void paysUnpaidOrdersTogether() {
        Buyer buyer = Buyer.create();
        JSONObject first = buyer.order(2, "5012", 1);
        JSONObject second = buyer.order(2, "5001", 1);
        buyer.order(3, "5011", 1);
        Activity orders = myOrders(Screens.login(buyer.staffNo(), Buyer.PASSWORD));
        // Waiting for the second unpaid row ensures the 待付款 tab has loaded before its payment bar
        // is used.
        row(orders, 2, second);
        View unpaidTab = (View) tab(orders, 2).getParent();
        // Walks up from the list to the first ancestor that contains the select-all checkbox, the
        // container holding both the list and its payment bar.
        while (unpaidTab.findViewById(R.id.cb_select_all) == null) {
            unpaidTab = (View) unpaidTab.getParent();
        }
        // Pressing 合并付款 with nothing selected must only toast a prompt and open no screen.
        Screens.click(unpaidTab.findViewById(R.id.tv_ok));
        assertTrue(Screens.toasted("请选择要合并付款的商品"));

        Screens.click(unpaidTab.findViewById(R.id.cb_select_all));
        Screens.click(unpaidTab.findViewById(R.id.tv_ok)); // 合并付款
        Activity pay = Screens.next(orders);
        Intent intent = pay.getIntent();
        // The shipped order is not on this tab, so only the two unpaid ids are sent, first before
        // second.
        assertEquals(new ArrayList<>(Arrays.asList(first.getString("orderId"), second.getString("orderId"))),
                intent.getStringArrayListExtra("orderIdList"));
        // The total sent is the sum of both unpaid orders, one item each. The pay screen must show
        // the same amount with a currency sign and two decimals.
        assertEquals(124.0, intent.getDoubleExtra("totalPrice", 0), 0.001);
        Screens.await(() -> "￥124.00".equals(((TextView) pay.findViewById(R.id.tv_orderTotalPrice)).getText().toString()));
    }

    @Test
    public void cancelsARefundRequest() {
        Buyer buyer = Buyer.create();
        JSONObject refunding = buyer.order(7, "5011", 1);
        // Set by hand because cancelling the refund must bring the order back to this status, 6,
        // which the 待发货 tab lists.
        refunding.put("statusBeforeRefund", 6);
        refunding.put("refundNum", 1);
        Activity orders = myOrders(Screens.login(buyer.staffNo(), Buyer.PASSWORD));
        // The order is found in the 全部 tab, type 1, because status 7 matches none of the tab
        // types.
        View row = row(orders, 1, refunding);
        assertTrue(Screens.texts(row).containsAll(Arrays.asList("退款中", "取消申请")));

        Screens.click(row.findViewById(R.id.tv_bt_two)); // 取消申请
        confirmDialog();
        Screens.await(() -> Screens.toasted("取消成功"));
        assertEquals(6, refunding.getIntValue("orderStatus"));
        Screens.await(() -> "待发货".equals(((TextView) row(orders, 6, refunding).findViewById(R.id.tv_orderState)).getText().toString()));
    }
}
