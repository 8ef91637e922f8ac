/*
 * Opens the simple web page screen in its modes, the claim notice page and the news article page,
 * and checks what each web view loads. open starts a page with given extras, loaded reads the web
 * view's last URL from its shadow, and fetch gets what the server answers at that URL as JSON. The
 * first test also removes the citizen-cloud fields from the staff record before login, so 三金查询 is
 * refused and closes. Pages that take an address append the user id and token, and the claim
 * notice sends the MD5 of the token in lower case instead.
 */
package com.belvalin.kingwishes.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The simple web pages by mode (体征测量 and 我的档案 tapped in the My menu), the claim notice and a news article (opened with the intents their callers build). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    static Activity open(Activity from, Class<? extends Activity> page, Intent extras) {
        // The page starts through Screens.start with the extras copied into an intent for the
        // given class.
        return Screens.start(new Intent(from, page).putExtras(extras));
    }

    static String loaded(Activity page, int webViewId) {
        // Reads the URL from the shadow, since no page actually loads under Robolectric.
        return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl();
    }

    static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    /** What the server answers the page's address (as the web view would fetch it). */
    static JSONObject fetch(String url) throws Exception {
        // The server's answer is decoded as UTF-8 and parsed as a JSON object.
        return JSON.parseObject(new String(Backend.served(url), StandardCharsets.UTF_8));
    }

    @Test
    public void simplePagesByMode() throws Exception {
        JSONObject staff = Backend.start().store.find("users", "staffNo", "10001");
        // Without these two fields the user has no citizen-cloud sign-in, which is what makes 三金查询
        // refuse below.
        staff.remove("smUserToken");
        staff.remove("smUsername");
        Activity main = Screens.login("10001", "123456");
        MyApplication app = MyApplication.getmInstance();

        // 体征测量 (My list type 10): the server's page for this user, in the theme colour
        Activity measure = Screens.mine(main, "体征测量");
        assertEquals("体征测量", title(measure));
        String page = loaded(measure, R.id.wv_webView);
        // The address is built from the base URL, the user id, the session token and the theme
        // colour as the skin parameter.
        assertEquals(Backend.start().baseUrl() + "rest/h5/signMeasurement/index?userId=" + app.userId + "&token=" + app.token + "&skin=2f7de1", page);
        JSONObject shown = fetch(page);
        assertEquals(1, shown.getIntValue("status"));
        assertEquals("张三", shown.getJSONObject("response").getString("name"));
        // its "记录" opens the records page
        Screens.click(measure.findViewById(R.id.tv_tite_right));
        Activity records = Screens.next(measure);
        assertEquals("记录", title(records));
        // The records page reuses the same user id in its query.
        assertTrue(loaded(records, R.id.wv_webView).contains("rest/h5/signMeasurement/archives_xuetang?userId=" + app.userId));
        assertEquals(1, fetch(loaded(records, R.id.wv_webView)).getIntValue("status"));

        // 我的档案 (type 11)
        Activity archives = Screens.mine(main, "我的档案");
        assertEquals("我的档案", title(archives));
        assertTrue(loaded(archives, R.id.wv_webView).contains("rest/h5/signMeasurement/archives_xuetang?"));

        // 三金查询 needs the citizen-cloud sign-in first
        Activity sanJin = open(main, SimpleWebActivity.class, new Intent().putExtra("mode", SimpleWebActivity.MODE_SAN_JING));
        assertEquals("请先进行市民云授权", Screens.toast());
        assertTrue(sanJin.isFinishing());

        // an address with a title (the authorisation statement), an HTML text, the exam card's bundled help
        Activity statement = open(main, SimpleWebActivity.class, new Intent().putExtra("mode", SimpleWebActivity.MODE_INPUT)
                .putExtra("title", "平台授权说明书").putExtra("url", "https://h5.example/statement.html"));
        assertEquals("平台授权说明书", title(statement));
        // The given address gets the user id and token appended as a query string.
        assertEquals("https://h5.example/statement.html?userId=" + app.userId + "&token=" + app.token, loaded(statement, R.id.wv_webView));
        Activity text = open(main, SimpleWebActivity.class, new Intent().putExtra("mode", SimpleWebActivity.MODE_INPUT_TEXT)
                .putExtra("title", "授权书").putExtra("url", "<p>同意授权</p>"));
        // In this mode the url extra is HTML, loaded as data rather than fetched.
        assertEquals("<p>同意授权</p>", shadowOf((WebView) text.findViewById(R.id.wv_webView)).getLastLoadDataWithBaseURL().data);
        Activity help = open(main, SimpleWebActivity.class, new Intent().putExtra("title", "体检卡使用说明")
                .putExtra("url", "file:///android_asset/physical_examination_card.html").putExtra("mode", 7));
        assertEquals("体检卡使用说明", title(help));
        assertEquals("file:///android_asset/physical_examination_card.html", loaded(help, R.id.wv_webView));

        // back closes a page; an unknown mode is refused
        Screens.click(help.findViewById(R.id.btn_tite_back));
        assertTrue(help.isFinishing());
        // Mode 0 matches none of the modes, so the screen shows a toast and closes.
        Activity wrong = open(main, SimpleWebActivity.class, new Intent().putExtra("mode", 0));
        assertEquals("mode入参错误", Screens.toast());
        assertTrue(wrong.isFinishing());
    }

    @Test
    public void theClaimNoticeOpensSigned() {
        Activity main = Screens.login("10001", "123456");
        MyApplication app = MyApplication.getmInstance();
        Activity notice = open(main, HtmlViewActivity.class, new Intent().putExtra("pdfFile", "https://files.example/claims/notice-1.pdf"));
        assertEquals("理赔通知书", title(notice));
        // The token is sent as the lower-case MD5 of the session token, not the token itself.
        assertEquals("https://files.example/claims/notice-1.pdf?userId=" + app.userId + "&token=" + MD5.MD55(app.token).toLowerCase(),
                loaded(notice, R.id.webView));
        Screens.click(notice.findViewById(R.id.btn_tite_back));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aNewsArticleShowsItsBodyOrOnlyItsPicture() {
        Activity main = Screens.login("10001", "123456");
        Activity article = open(main, NewsDetailActivity.class, new Intent().putExtra("body", "<h1>春季养生</h1>")
                .putExtra("healthInfoDetailPic", ""));
        assertEquals("资讯详情", title(article));
        WebView body = (WebView) article.findViewById(R.id.webDetail);
        assertEquals("<h1>春季养生</h1>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        Activity pictureOnly = open(main, NewsDetailActivity.class, new Intent().putExtra("healthInfoDetailPic", ""));
        // Without a body the web view is hidden.
        assertEquals(View.GONE, pictureOnly.findViewById(R.id.webDetail).getVisibility());
    }
}
