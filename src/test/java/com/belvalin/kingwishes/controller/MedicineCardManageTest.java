package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
        // type 13 is not in the seeded organisation's menu: this organisation offers it
        JSONArray menu = Backend.start().store.settings("org").getJSONArray("mine");
        JSONObject item = new JSONObject();
        item.put("type", 13);
        item.put("title", "药品卡管理");
        menu.add(0, item);
        try {
            Activity page = Screens.mine(Screens.login("10001", "123456"), "药品卡管理");
            assertEquals(MedicineCardManageActivity.class, page.getClass());
            WebView web = (WebView) page.findViewById(R.id.webView);
            Screens.await(() -> shadowOf(web).getLastLoadedUrl() != null);
            JSONArray tokens = Backend.SERVER.store.table("authorityTokens");
            String token = tokens.getJSONObject(tokens.size() - 1).getString("authorityToken");
            assertEquals("https://card.benefits.example/medicineCard/cardManage/index?token=" + token, shadowOf(web).getLastLoadedUrl());
            // the add button runs the page's add()
            Screens.click(page.findViewById(R.id.tv_tite_right));
            assertEquals("javascript:add()", shadowOf(web).getLastLoadedUrl());
        } finally {
            menu.remove(item);
        }
    }
}
