package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.fragmetns.home.HomeFragment;
import com.belvalin.kingwishes.fragmetns.home.HomeFragmentTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Health news: the list (a 健康资讯 ad, or the 资讯 tab) and a news page. */
@RunWith(RobolectricTestRunner.class)
public class HealthNewsTest {

    /** Runs the test with one of the organisation's settings changed (as the server's admin would), then restores it. */
    static void withOrg(String key, Object value, Runnable test) {
        Object old;
        synchronized (Backend.SERVER.store) {
            old = Backend.SERVER.store.settings("org").put(key, value);
        }
        try {
            test.run();
        } finally {
            synchronized (Backend.SERVER.store) {
                Backend.SERVER.store.settings("org").put(key, old);
            }
        }
    }

    static JSONObject news(int index) {
        synchronized (Backend.SERVER.store) {
            return Backend.SERVER.store.table("news").getJSONObject(index);
        }
    }

    /** Opens the page of the list's first news item and checks it shows that item's detail. */
    static void opensFirstNews(Activity from, ListView list) {
        Screens.await(() -> list.getChildCount() > list.getHeaderViewsCount());
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertTrue(Screens.texts(row).contains(news(0).getString("healthHeader")));
        Screens.click(row.findViewById(R.id.ll_product));
        Activity page = Screens.next(from);
        assertEquals(NewsDetailActivity.class, page.getClass());
        WebView web = (WebView) page.findViewById(R.id.webDetail);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(news(0).getString("healthInfoDetail"), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void healthInfoAdOpensTheNewsListAndANewsPage() {
        JSONObject ad = JSON.parseObject("{\"title\":\"健康资讯\",\"type\":3,\"param\":\"\"}");
        ad.put("homeUrl", Backend.SERVER.baseUrl() + "ad.png");
        withOrg("ad", ad, () -> {
            Activity main = Screens.login("10001", "123456");
            Screens.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ShadowDialog.getLatestDialog().findViewById(R.id.image) != null);
            // no 资讯 tab: tapping the ad opens the health news screen
            Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.image));
            Activity news = Screens.next(main);
            assertEquals(HealthNewsActivity.class, news.getClass());
            opensFirstNews(news, ((PullToRefreshListView) news.findViewById(R.id.refreshListView)).getRefreshableView());
        });
    }

    @Test
    public void newsTabListsTheNewsAndOpensANewsPage() {
        // 10002's organisation has the 资讯 tab (a copy of 10002 with a phone bound logs straight in)
        JSONObject lisi = Backend.newStaff("10002", "phoneNo");
        Activity main = Screens.login(lisi.getString("staffNo"), "654321");
        assertTrue(((TextView) main.findViewById(R.id.radiobtn_main_information)).getText().toString().endsWith("资讯"));
        // the home 健康资讯 item switches to it
        View home = Screens.fragmentView(main, HomeFragment.class);
        Screens.await(() -> HomeFragmentTest.navigationItem(home, "健康资讯") != null);
        Screens.click(HomeFragmentTest.navigationItem(home, "健康资讯"));
        assertEquals(R.id.radiobtn_main_information, ((RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());
        Screens.await(() -> main.findViewById(R.id.refreshListView) != null);
        opensFirstNews(main, ((PullToRefreshListView) main.findViewById(R.id.refreshListView)).getRefreshableView());
    }
}
