/*
 * Opens 我的卡券 from the My tab and checks the coupon lists and a coupon's detail. The usable list
 * holds two coupons ordered by end time, and the used-up one appears elsewhere on the screen.
 * Tapping the second usable coupon opens its detail with the coupon code, counts and usage times.
 * The second test re-sorts the list through the settings popup by received time and checks that
 * the order flips.
 */
package com.belvalin.kingwishes.controller.cardcoupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My e-coupons (My tab, 我的卡券): the usable and the used ones, and a coupon's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyCardCouponsTest {

    @Test
    public void couponsAreListedUnusedAndUsedAndOneOpensItsDetail() {
        Activity coupons = Screens.mine(Screens.login("10001", "123456"), "我的卡券");
        assertEquals(MyCardCouponsActivity.class, coupons.getClass());
        ListView unused = (ListView) coupons.findViewById(R.id.un_use_card_coupons_listview);
        // The list loads asynchronously; exactly two usable coupons are expected.
        Screens.await(() -> unused.getAdapter().getCount() == 2);
        // usable ones by end time; the used-up one in the list below
        List<String> texts = Screens.texts(coupons.getWindow().getDecorView());
        // The order is checked by position in the screen's text list, with the full list as the
        // failure message.
        assertTrue(texts.toString(), texts.indexOf("洗牙电子券") < texts.indexOf("游泳次卡"));
        assertTrue(texts.contains("有效期：2024-05-06至2099-03-31"));
        assertTrue(texts.contains("视力检查券"));

        // The second row is the 游泳次卡 coupon, whose details the assertions below check.
        Screens.click(unused.getChildAt(1));
        Activity detail = Screens.next(coupons);
        assertEquals(MyCardCouponsDetailActivity.class, detail.getClass());
        View page = detail.getWindow().getDecorView();
        // The detail loads asynchronously; the coupon code appearing marks it done.
        Screens.await(() -> Screens.texts(page).contains("8630 5518 0932"));
        texts = Screens.texts(page);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("5张", "2张", "3张", "游泳次卡",
                "2024-05-10 18:20:11", "2024-06-02 19:05:40")));
    }

    @Test
    public void couponsAreSortedByTheTimeTheyWereReceived() {
        Activity coupons = Screens.mine(Screens.login("10001", "123456"), "我的卡券");
        ListView unused = (ListView) coupons.findViewById(R.id.un_use_card_coupons_listview);
        Screens.await(() -> unused.getAdapter().getCount() == 2);
        // The settings icon opens the popup that offers the sort choice.
        Screens.click(coupons.findViewById(R.id.coupons_set_img));
        Screens.popupItem("按领取时间排序");
        // the latest received first
        Screens.await(() -> Screens.texts(unused.getChildAt(0)).contains("游泳次卡"));
        assertTrue(Screens.texts(unused.getChildAt(1)).contains("洗牙电子券"));
    }
}
