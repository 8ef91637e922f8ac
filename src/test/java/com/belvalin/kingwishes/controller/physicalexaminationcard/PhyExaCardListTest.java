/*
 * Drives the physical-exam card screens as user 10001 under Robolectric against the stub backend.
 * It reaches the card list from the My tab and waits for the valid tab to hold two card rows. It
 * then asks the backend for an account on the card that lacks one, and checks that the row shows
 * the card number and password the backend stored. Next it follows that row's usage link to a web
 * screen loaded from a bundled asset. Last, it switches to the expired tab and checks its rows and
 * their validity range.
 */
package com.belvalin.kingwishes.controller.physicalexaminationcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.controller.SimpleWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Physical-exam cards (My tab, 体检卡): valid and expired tabs, getting a card's account, the card page. */
@RunWith(RobolectricTestRunner.class)
public class PhyExaCardListTest {

    /**
     * Finds the tab's fragment by its tag ("0" for the valid tab and "1" for the expired one, as
     * used below) and digs the inner ListView out of the refresh wrapper. It throws if the
     * fragment has no view yet.
     */
    static ListView cards(Activity screen, String tab) {
        View page = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tab).getView();
        return (ListView) ((View) page.findViewById(R.id.refreshListView)).findViewById(android.R.id.list);
    }

    /**
     * getCount includes header and footer views, so they are subtracted. For example, a count of 3
     * with one header gives 2 data rows.
     */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void cardGetsItsAccountAndExpiredCardsAreInTheirTab() throws Exception {
        Activity screen = Screens.mine(Screens.login("10001", "123456"), "体检卡");
        assertEquals(PhyExaCardListActivity.class, screen.getClass());
        // The list is looked up inside the condition, so each check sees the fragment's current
        // view rather than one captured too early.
        Screens.await(() -> rows(cards(screen, "0")) == 2);
        ListView valid = cards(screen, "0");
        // a card with its account shows it
        assertTrue(Screens.texts(valid.getChildAt(valid.getHeaderViewsCount() + 1)).contains("TJ2023000158"));
        // the card without an account gets one from the server, shown on its row
        View row = valid.getChildAt(valid.getHeaderViewsCount());
        Screens.click(row.findViewById(R.id.get_account_ll));
        Screens.await(() -> "获取账号成功".equals(Screens.toast()));
        // The card record is read only after the success toast, so the expected number and
        // password are whatever the backend assigned.
        JSONObject card = Backend.SERVER.store.find("examCards", "no", "PE1001");
        List<String> texts = Screens.texts(row);
        assertTrue(texts.toString(), texts.contains(card.getString("cardNo")) && texts.contains(card.getString("cardPassword")));

        // the card page, from the app's assets
        Screens.click(row.findViewById(R.id.used_info_ll));
        Activity help = Screens.next(screen);
        assertEquals(SimpleWebActivity.class, help.getClass());
        WebView web = (WebView) help.findViewById(R.id.wv_webView);
        assertEquals("file:///android_asset/physical_examination_card.html", shadowOf(web).getLastLoadedUrl());
        // Besides the URL, the asset itself must be packaged; open throws IOException if it is
        // not.
        assertNotNull(help.getAssets().open("physical_examination_card.html"));

        // The expired tab's fragment is found below by tag "1".
        Screens.click(screen.findViewById(R.id.rb_expire));
        Screens.await(() -> rows(cards(screen, "1")) == 2);
        assertTrue(Screens.texts(cards(screen, "1")).contains("使用期限：2019-01-01至2019-12-31"));
    }
}
