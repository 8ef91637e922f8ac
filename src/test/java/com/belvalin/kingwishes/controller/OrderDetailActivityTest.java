/*
 * Robolectric tests of the order detail screen, reached by tapping a row body with the
 * orders-screen helpers from MyOrdersActivityTest. One test cancels an unpaid order through the
 * cancel screen and checks the reason, remark, restored stock and reloaded state. The other reads
 * a shipped order's logistics, submits a return-and-refund request, and finds the order in the
 * after-sale list opened from the orders menu. Each test starts from a new Buyer and checks both
 * the screen and the order row in the store.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 订单详情 from a list row: cancel an unpaid order; a shipped one's logistics, a refund and the after-sale list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderDetailActivityTest {

    /** Taps the order's row in the tab of the type: its detail, once loaded. */
    static Activity detail(Activity orders, int type, JSONObject order) {
        Screens.click(MyOrdersActivityTest.row(orders, type, order).findViewById(R.id.rl_body));
        Activity detail = Screens.next(orders);
        // The detail counts as loaded only when its order-number text matches the tapped order, so
        // no field is read before the data arrives.
        Screens.await(() -> ("订单号 : " + order.getString("orderNo")).equals(text(detail, R.id.tv_orderNo)));
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cancelsAnUnpaidOrder() {
        Buyer buyer = Buyer.create();
        JSONObject order = buyer.order(2, "5012", 2);
        order.put("buyerMessage", "工作日送货");
        // Stock is read before cancelling. Cancelling two items must then raise goodsNum by
        // exactly 2.
        int stock = Backend.SERVER.store.find("goods", "goodsId", "5012").getIntValue("goodsNum");
        Activity orders = MyOrdersActivityTest.myOrders(Screens.login(buyer.staffNo(), Buyer.PASSWORD));
        Activity detail = detail(orders, 2, order);
        assertEquals("王五", text(detail, R.id.tv_userName));
        assertEquals("收货地址：上海市徐汇区漕溪北路8号", text(detail, R.id.tv_userAddress));
        assertEquals("工作日送货", text(detail, R.id.tv_message));
        // Two items of goods 5012 total 70.00 with 0.00 shipping, so each costs 35.00.
        assertEquals("￥70.00 (含运费 ￥0.00)", text(detail, R.id.tv_orderPrice));
        assertEquals("待付款", text(detail, R.id.tv_orderState));

        Screens.click(detail.findViewById(R.id.tv_bt_one)); // 取消订单
        Activity cancel = Screens.next(detail);
        // Submitting with no reason must only toast a prompt and leave the cancel screen open.
        Screens.click(cancel.findViewById(R.id.btn_submit));
        assertTrue(Screens.toasted("请填写取消原因"));
        Screens.click(cancel.findViewById(R.id.et_cancel_reason));
        // Tapping the reason field opens a popup, and popupItem picks the entry by its text.
        Screens.popupItem("商品降价");
        ((EditText) cancel.findViewById(R.id.et_cancel_add)).setText("别家更便宜");
        Screens.click(cancel.findViewById(R.id.btn_submit));
        // The cancel screen finishes once the cancellation is accepted; only then are the toast
        // and store fields checked.
        Screens.await(cancel::isFinishing);
        assertTrue(Screens.toasted("订单已取消"));
        // Status 8 is the closed state, which the reloaded detail shows as 交易关闭.
        assertEquals(8, order.getIntValue("orderStatus"));
        assertEquals("商品降价", order.getString("cancelReason"));
        assertEquals("别家更便宜", order.getString("cancelRemark"));
        assertEquals(stock + 2, Backend.SERVER.store.find("goods", "goodsId", "5012").getIntValue("goodsNum"));
        // the detail reloads
        Screens.await(() -> "交易关闭".equals(text(detail, R.id.tv_orderState)));
    }

    @Test
    public void asksARefundOfAShippedOrderAndFindsItAfterSale() {
        Buyer buyer = Buyer.create();
        JSONObject order = buyer.order(3, "5011", 1);
        Activity orders = MyOrdersActivityTest.myOrders(Screens.login(buyer.staffNo(), Buyer.PASSWORD));
        Activity detail = detail(orders, 3, order);
        assertEquals("顺丰速运", text(detail, R.id.tv_logistic_name));
        Screens.click(detail.findViewById(R.id.rl_logistic));
        Activity logistics = Screens.next(detail);
        assertEquals("顺丰速运", text(logistics, R.id.tv_logistic_name));
        // The logistics screen must show the same carrier and the tracking number that the store
        // holds for the order.
        assertEquals(order.getString("logisticsNo"), text(logistics, R.id.tv_logistic_no));

        Screens.click(detail.findViewById(R.id.tv_bt_one)); // 申请退款
        Activity refund = Screens.next(detail);
        Screens.click(refund.findViewById(R.id.btn_activity_order_refund));
        // Submitting before choosing a reason must be refused with a toast.
        assertTrue(Screens.toasted("请选择退款原因"));
        Screens.click(refund.findViewById(R.id.ll_activity_order_refund_type));
        Screens.popupItem("退货退款");
        Screens.click(refund.findViewById(R.id.ll_activity_order_refund_reason));
        Screens.popupItem("商品质量问题");
        ((EditText) refund.findViewById(R.id.et_activity_order_refund_des)).setText("刷头松动");
        Screens.click(refund.findViewById(R.id.btn_activity_order_refund));
        Screens.await(refund::isFinishing);
        assertTrue(Screens.toasted("退款申请已提交，请等待商家处理"));
        assertEquals(7, order.getIntValue("orderStatus"));
        // Choosing 退货退款 is stored as refundType 2, and the status moves to 7, which the detail
        // shows as 退款中.
        assertEquals(2, order.getIntValue("refundType"));
        assertEquals("商品质量问题", order.getString("refundReason"));
        assertEquals("刷头松动", order.getString("refundDes"));
        Screens.await(() -> "退款中".equals(text(detail, R.id.tv_orderState)));

        // 退款/售后 in the orders' menu
        Screens.click(orders.findViewById(R.id.tv_tite_right));
        Screens.popupItem("退款/售后");
        Activity afterSale = Screens.next(orders);
        assertTrue(afterSale instanceof RefundOrderActivity);
        ListView list = ((PullToRefreshListView) afterSale.findViewById(R.id.ptrlv_myOrder_orderList)).getRefreshableView();
        // The after-sale list loads asynchronously, so the test waits for both an adapter and the
        // order's row before reading the row's texts.
        Screens.await(() -> list.getAdapter() != null && Screens.row(list, MyOrdersActivityTest.number(order)) != null);
        assertTrue(Screens.texts(Screens.row(list, MyOrdersActivityTest.number(order))).contains("退款中"));
    }
}
