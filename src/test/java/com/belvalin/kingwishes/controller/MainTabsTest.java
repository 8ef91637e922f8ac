/*
 * Drives the main screen against the stub backend by changing the organisation settings in the
 * server's store for one test, logging in as staff 10001 and checking what MainActivity builds
 * from them. The first test replaces bottomNavigation with one tab for each type 1 to 9, then
 * checks each tab's fragment, index and glyph. The second adds a cart row and an advertisement,
 * then checks the cart badge, the ad dialog's link and the back-key exit. Each test saves the
 * seeded values first and puts them back in a finally block, because the store is held by the
 * static Backend.SERVER and later logins read the same settings.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.InterrogationCenterFragment;
import com.belvalin.kingwishes.fragmetns.MainActivityListFragment;
import com.belvalin.kingwishes.fragmetns.MainCartFragment;
import com.belvalin.kingwishes.fragmetns.MainMallFragment;
import com.belvalin.kingwishes.fragmetns.MyFragment;
import com.belvalin.kingwishes.fragmetns.NewsFragment;
import com.belvalin.kingwishes.fragmetns.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The main screen: the login's tabs and their fragments, the cart badge, the advertisement, double back to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * The tabs are built from the org settings that the login returns, so the settings have to be
     * changed before Screens.login runs.
     */
    @Test
    public void eachTabTypeOpensItsFragmentWithItsGlyph() {
        // seeded keeps the original navigation so the finally block can restore it even when an
        // assertion fails.
        JSONObject org = Backend.start().store.settings("org");
        Object seeded = org.get("bottomNavigation");
        JSONArray tabs = new JSONArray();
        // Nine entries for types 1 through 9, each with an empty title and a sort equal to its
        // type, so tab order follows type: tab 0 is type 1 and tab 8 is type 9.
        for (int type = 1; type <= 9; type++) {
            tabs.add(JSONObject.parseObject("{\"title\":\"\",\"type\":" + type + ",\"sort\":" + type + "}"));
        }
        // bottomNavigation maps an organisation code to its tab list; the nine tabs are stored
        // under ORG01, the code the pharmacy test reads back as 10001's insureCode.
        org.put("bottomNavigation", new JSONObject().fluentPut("ORG01", tabs));
        try {
            MainActivity main = (MainActivity) Screens.login("10001", "123456");
            // Expected fragment class for each tab position, where position i holds type i+1. For
            // example, types 1 and 5 both open HomeFragment, and types 2 and 7 both open
            // MyFragment.
            Class<?>[] fragments = {HomeFragment.class, MyFragment.class, MainMallFragment.class, NewsFragment.class,
                    HomeFragment.class, InterrogationCenterFragment.class, MyFragment.class, MainCartFragment.class,
                    MainActivityListFragment.class};
            // Both glyph arrays are indexed here by tab position j, not by type.
            String[] selected = main.getResources().getStringArray(R.array.arr_nav_iconfonts_select);
            String[] plain = main.getResources().getStringArray(R.array.arr_nav_iconfonts);
            assertEquals(9, main.rg_tab.getChildCount());
            for (int i = 0; i < 9; i++) {
                RadioButton tab = (RadioButton) main.rg_tab.getChildAt(i);
                Screens.click(tab);
                // Each fragment is registered under its tab index as a string tag, so tab 3's
                // fragment is found under "3".
                assertEquals(fragments[i], main.getSupportFragmentManager().findFragmentByTag("" + i).getClass());
                assertEquals(i, main.tabhost.getCurrentTab());
                // the checked tab shows its selected glyph, the others their plain one
                for (int j = 0; j < 9; j++) {
                    // After tab i is clicked, only button i shows selected[i]. For example, after
                    // tab 2 is clicked, buttons 0, 1 and 3 to 8 show plain[j].
                    assertEquals((j == i ? selected : plain)[j], ((RadioButton) main.rg_tab.getChildAt(j)).getText().toString());
                }
            }
        } finally {
            org.put("bottomNavigation", seeded);
        }
    }

    /**
     * The cart row and the ad are placed in the store before login, since the app fetches both
     * after reaching the main screen.
     */
    @Test
    public void cartBadgeAdvertisementAndDoubleBackToExit() {
        Store store = Backend.start().store;
        JSONObject org = store.settings("org");
        Object seededAd = org.get("ad");
        // User id 1001 is the user of staff 10001, the same id the reminder seeds below use for
        // the logged-in staff member.
        JSONObject cart = JSONObject.parseObject("{\"userId\":\"1001\",\"productId\":\"1\",\"count\":3}");
        JSONObject ad = new JSONObject();
        ad.put("title", "体检季");
        ad.put("homeUrl", Backend.SERVER.baseUrl() + "ad.png");
        // Type 4 carries a page URL in param; tapping the picture opens SimpleWebActivity with
        // that URL as the url extra, as checked below.
        ad.put("type", 4);
        ad.put("param", "https://www.benefits.example/checkup.html");
        // Locks the store, as HealthNewsTest.withOrg does around its changes, so the table and
        // settings edits are made together under one lock.
        synchronized (store) {
            store.table("cart").add(cart);
            org.put("ad", ad);
        }
        try {
            MainActivity main = (MainActivity) Screens.login("10001", "123456");
            // rest/shoppingCartNum: the cart's count on the cart tab
            Screens.await(() -> main.cartNumberBadgeView != null && main.cartNumberBadgeView.getVisibility() == View.VISIBLE);
            // The badge shows the app's numInShoppingCart. The check only requires at least the 3
            // added here, so other rows already in 1001's cart do not fail it.
            assertEquals(String.valueOf(main.getApp().numInShoppingCart), main.cartNumberBadgeView.getText().toString());
            assertTrue(main.getApp().numInShoppingCart >= 3);

            // rest/merge/showAD: the dialog; its picture opens the advertised page
            Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            Screens.click(dialog.findViewById(R.id.image));
            // Tapping the picture both dismisses the dialog and starts the advertised page.
            assertFalse(dialog.isShowing());
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(ad.getString("param"), web.getStringExtra("url"));

            // back once warns, twice within 2 s leaves
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // The first back press only shows this toast and leaves the screen open.
            assertEquals("再按一次退出程序", Screens.toast());
            assertFalse(main.isFinishing());
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // A second press within the window finishes MainActivity.
            assertTrue(main.isFinishing());
        } finally {
            synchronized (store) {
                // Removes the same object that was added, and restores the seeded ad even if it
                // was null.
                store.table("cart").remove(cart);
                org.put("ad", seededAd);
            }
        }
    }
}
