/*
 * Robolectric test that logs in, opens the medicine-card page from the My tab, and checks that its
 * WebView loads the card URL carrying the newest token in the backend's authorityTokens table. It
 * then checks that the title-bar right button makes the WebView run the page's add() script.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The medicine-card web page (My tab, type 13): opened with the token the server issues. */
@RunWith(RobolectricTestRunner.class)
public class MedicineCardManageTest {

    @Test
    public void pageOpensWithTheIssuedToken() {
        Activity page = Screens.mine(Screens.login("10001", "123456"), "理赔卡管理");
        assertEquals(MedicineCardManageActivity.class, page.getClass());
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The WebView is told what to load only after the activity opens, so the test polls until
        // a URL exists before reading the token table.
        Screens.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        JSONArray tokens = Backend.SERVER.store.table("authorityTokens");
        // The last row of the table is taken as the token issued for this page, so the check
        // relies on new tokens being appended at the end.
        String token = tokens.getJSONObject(tokens.size() - 1).getString("authorityToken");
        assertEquals("https://card.benefits.example/medicineCard/cardManage/index?token=" + token, shadowOf(web).getLastLoadedUrl());
        // the add button runs the page's add()
        Screens.click(page.findViewById(R.id.tv_tite_right));
        assertEquals("javascript:add()", shadowOf(web).getLastLoadedUrl());
    }
}
