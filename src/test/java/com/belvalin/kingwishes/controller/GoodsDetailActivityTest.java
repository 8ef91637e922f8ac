/*
 * Tests the goods detail screen against the backend store under Robolectric on a tall screen.
 * detailFromMall logs in, opens the mall tab, taps the row with a given title and waits for the
 * detail name; other test classes reuse it. inCart sums the store's cart lines for one user and
 * product, so tests compare counts before and after an action. The tests cover adding to the cart
 * with its badge, the cart screen, buy-now, a whole-number price and a stock refusal.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvalin.EmployeeBenefit.data.bean.CartItem;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.MainMallFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Goods detail: add to the cart (the badge counts it) and buy now. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GoodsDetailActivityTest {

    /** Logs in, opens the mall tab and taps the goods with this title. */
    static Activity detailFromMall(String title) {
        Activity main = Screens.login("10001", "123456");
        Screens.click(main.findViewById(R.id.radiobtn_main_shop));
        ListView list = ((PullToRefreshListView) Screens.fragmentView(main, MainMallFragment.class)
                .findViewById(R.id.refreshListView)).getRefreshableView();
        // Only rows drawn now are scanned below, so the title is awaited until it is visible.
        Screens.await(() -> Screens.texts(list).contains(title));
        // Every drawn row whose texts contain the title is clicked; with one row per title that is
        // a single tap.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Screens.texts(row).contains(title)) {
                Screens.click(row);
            }
        }
        Activity detail = Screens.next(main);
        TextView name = (TextView) detail.findViewById(R.id.tv_goods_name);
        Screens.await(() -> title.equals(name.getText().toString()));
        return detail;
    }

    /**
     * Adds up count over every cart line with userId 1001 and a matching productId, giving 0 when
     * there is none; lines of 1 and 2 give 3.
     */
    static int inCart(String productId) {
        int count = 0;
        for (Object o : Backend.SERVER.store.table("cart")) {
            JSONObject line = (JSONObject) o;
            if ("1001".equals(line.getString("userId")) && productId.equals(line.getString("productId"))) {
                count += line.getIntValue("count");
            }
        }
        return count;
    }

    @Test
    public void addToCartCountsInTheBadgeAndBuyNowOrdersTheCount() {
        // Cast to the concrete class because the test reads its cartNumberBadgeView field.
        GoodsDetailActivity detail = (GoodsDetailActivity) detailFromMall("复合维生素片 100片");
        assertEquals("库存：200", ((TextView) detail.findViewById(R.id.tv_stock_count)).getText().toString());
        // The cart may already hold this product, so counts are compared with this starting value.
        int before = inCart("5001");

        View quantity = detail.findViewById(R.id.numberbtn_quantity);
        // One tap on increase gives a quantity of 2, as the assert after the add shows.
        Screens.click(quantity.findViewById(R.id.mNumberEditIncreaseBtn));
        Screens.click(detail.findViewById(R.id.tv_join_cart));
        Screens.await(() -> "已加入购物车".equals(Screens.toast()));
        assertEquals(before + 2, inCart("5001"));
        // the badge counts everything in the user's cart
        Screens.await(() -> detail.cartNumberBadgeView.getVisibility() == View.VISIBLE
                && String.valueOf(MyApplication.getmInstance().numInShoppingCart).equals(detail.cartNumberBadgeView.getText().toString()));
        // Uses >= because the badge counts every product in the cart, not just this one.
        assertTrue(MyApplication.getmInstance().numInShoppingCart >= before + 2);

        // the cart icon shows the cart holding it
        Screens.click(detail.findViewById(R.id.btn_tite_cart));
        Activity cart = Screens.next(detail);
        assertEquals(MyCartActivity.class, cart.getClass());
        Screens.await(() -> Screens.texts(cart.findViewById(R.id.refreshlv)).contains("复合维生素片 100片"));
        // The cart title shows the same total as the badge.
        assertEquals("购物车(" + MyApplication.getmInstance().numInShoppingCart + ")",
                ((TextView) cart.findViewById(R.id.tv_title)).getText().toString());

        // The detail is still open here, so its buy-now button is clicked directly.
        Screens.click(detail.findViewById(R.id.tv_buy_now));
        // getNextStartedActivity reads the intent without starting the order screen.
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        // Buy-now puts this goods into the application's cartList at index 0, with the chosen
        // count as a string.
        CartItem item = MyApplication.getmInstance().cartList.get(0);
        assertEquals("5001", item.productId);
        assertEquals("2", item.productCount);
        assertEquals(before + 2, inCart("5001")); // buying now leaves the cart alone
    }

    @Test
    public void aWholeNumberPriceIsShown() {
        // Changes the goods row in the store in place; finally restores the old price even when an
        // assert fails, so later tests see the original.
        JSONObject goods = Backend.start().store.find("goods", "goodsId", "5003");
        String price = goods.getString("currentPrice");
        goods.put("currentPrice", "59");
        try {
            Activity detail = detailFromMall("钙镁锌咀嚼片 60片");
            // A price of 59 with no decimals is shown as is, followed by the staff-price suffix.
            assertEquals("¥59/员工价", ((TextView) detail.findViewById(R.id.tv_goods_now_price)).getText().toString());
        } finally {
            goods.put("currentPrice", price);
        }
    }

    @Test
    public void addingMoreThanTheStockIsRefused() {
        // Fills the cart with 3 of this goods through the cart fragment test's helper; the add tap
        // is then refused and the count stays at 3.
        com.belvalin.kingwishes.fragmetns.MainCartFragmentTest.cartHolds("5003", 3);
        Activity detail = detailFromMall("钙镁锌咀嚼片 60片");
        Screens.click(detail.findViewById(R.id.tv_join_cart));
        Screens.await(() -> "库存不足".equals(Screens.toast()));
        assertEquals(3, inCart("5003"));
    }
}
