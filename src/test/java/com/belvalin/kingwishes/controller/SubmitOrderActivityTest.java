/*
 * Tests the confirm-order screen reached from the cart. checkout logs in, taps 结算 on the cart tab
 * and 去支付 in the popup, then waits for the address to load; supplierRow gives the first supplier
 * row. One test checks that a fractional post fee keeps its cents in the total. The other adds a
 * buyer message and a company invoice, confirms, and checks the pay screen, the stored order's
 * fields, the emptied cart and the reduced stock.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.MainCartFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.xiaopan.switchbutton.SwitchButton;

/** 确认订单: address, buyer message and invoice, from the cart; the order replaces the cart lines. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SubmitOrderActivityTest {

    /** Logs the buyer in and checks out the cart tab's normal goods: the confirm-order screen, its address shown. */
    static Activity checkout(Buyer buyer, String cartTitle) {
        // The wait on the recipient name 王五 makes sure the address has loaded before the screen is
        // returned.
        Activity main = Screens.login(buyer.staffNo(), Buyer.PASSWORD);
        View cart = MainCartFragmentTest.cartTab(main, cartTitle);
        Screens.click(cart.findViewById(R.id.tv_ok));
        View payPopup = Screens.topWindow();
        Screens.click(payPopup.findViewById(R.id.tv_go_to_pay));
        Activity submit = Screens.next(main);
        TextView name = (TextView) submit.findViewById(R.id.tv_userName);
        Screens.await(() -> "王五".equals(name.getText().toString()));
        return submit;
    }

    /** The supplier row of the confirm-order screen. */
    static View supplierRow(Activity submit) {
        ListView agencies = (ListView) submit.findViewById(R.id.lv_agencyList);
        Screens.await(() -> agencies.getAdapter() != null && agencies.getAdapter().getCount() > 0);
        // The list holds one row per supplier; the always-true predicate picks the first.
        return Screens.row(agencies, item -> true);
    }

    @Test
    public void theTotalKeepsThePostFeesCents() {
        Buyer buyer = Buyer.create().cart("5002", 1);
        JSONObject goods = Backend.SERVER.store.find("goods", "goodsId", "5002");
        // The goods record is shared store state, so its fee is saved here and restored in finally
        // even if an assertion fails.
        Object fee = goods.get("postFee");
        goods.put("postFee", 8.5);
        try {
            Activity submit = checkout(buyer, "购物车(1)");
            // 39.90 + 8.5 = 48.40; the total must keep the fee's cents rather than rounding them
            // off.
            assertEquals("48.40", ((TextView) submit.findViewById(R.id.tv_totalPrice)).getText().toString());
        } finally {
            goods.put("postFee", fee);
        }
    }

    @Test
    public void confirmsAnOrderWithAMessageAndACompanyInvoice() {
        Buyer buyer = Buyer.create().cart("5002", 2);
        // Stock read before checkout, to check afterwards that the two units were taken off.
        int stock = Backend.SERVER.store.find("goods", "goodsId", "5002").getIntValue("goodsNum");
        Activity submit = checkout(buyer, "购物车(2)");
        assertEquals("上海市徐汇区漕溪北路8号", ((TextView) submit.findViewById(R.id.tv_userAddress)).getText().toString());

        View row = supplierRow(submit);
        ((EditText) row.findViewById(R.id.et_message)).setText("工作日送货");
        ((SwitchButton) row.findViewById(R.id.sb_invoice)).setChecked(true);
        Activity invoice = Screens.next(submit);
        ListView contents = (ListView) invoice.findViewById(R.id.nslv_invoice_content);
        Screens.await(() -> contents.getAdapter() != null);
        Screens.click(invoice.findViewById(R.id.iv_type_company));
        ((EditText) invoice.findViewById(R.id.et_company_name)).setText("上海康健科技有限公司");
        View content = Screens.row(contents, "保健品");
        // Selects the 保健品 content row through the list's item click, as a tap on it would.
        contents.performItemClick(content, 1, 1);
        Screens.click(invoice.findViewById(R.id.tv_tite_right));
        Screens.result(submit, invoice);

        Screens.click(submit.findViewById(R.id.tv_ok));
        Activity pay = Screens.next(submit);
        assertTrue(pay instanceof OrdersPayActivity);
        assertEquals("￥89.80", ((TextView) pay.findViewById(R.id.tv_orderTotalPrice)).getText().toString());
        // an invoiced order is paid in cash: the points pay nothing of it
        Screens.await(() -> "￥89.80".equals(((TextView) pay.findViewById(R.id.tv_needCashPrice)).getText().toString()));

        // one order of the supplier: 39.90 x 2 and the post fee 10 (under 99, no free shipping)
        assertEquals(1, buyer.orders().size());
        JSONObject order = buyer.orders().getJSONObject(0);
        assertEquals(2, order.getIntValue("orderStatus"));
        // 39.90 × 2 = 79.80 plus the post fee 10 gives 89.80.
        assertEquals("89.80", order.getString("orderPrice"));
        assertEquals("工作日送货", order.getString("buyerMessage"));
        assertEquals(1, order.getIntValue("invoiceState"));
        assertEquals(1, order.getIntValue("invoiceHead"));
        assertEquals("上海康健科技有限公司", order.getString("invoiceHeadTitle"));
        assertEquals(2, order.getIntValue("invoiceContentId"));
        assertEquals(buyer.address.getString("id"), order.getString("addressedId"));
        assertEquals("2", order.getJSONArray("products").getJSONObject(0).getString("productCount"));
        // the goods left the cart and the stock
        assertEquals(0, buyer.cartLines().size());
        // Stock falls by the two ordered units.
        assertEquals(stock - 2, Backend.SERVER.store.find("goods", "goodsId", "5002").getIntValue("goodsNum"));
    }
}
