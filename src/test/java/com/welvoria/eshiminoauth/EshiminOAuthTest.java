package com.welvoria.eshiminoauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvalin.EmployeeBenefit.data.bean.home.Navigation;
import com.belvalin.kingwishes.Backend;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.Screens;
import com.belvalin.kingwishes.controller.Eshimin;
import com.belvalin.kingwishes.controller.SimpleWebActivity;
import com.belvalin.kingwishes.fragmetns.home.HomeModuleProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** Citizen-cloud (市民云) sign-in through the module's public call, as the README's example makes it. */
@RunWith(RobolectricTestRunner.class)
public class EshiminOAuthTest {

    static final String REDIRECT = "https://app.example/eshimin/callback";

    /** The calling activity asks for the sign-in; the citizen-cloud app is not installed, so the web page opens. */
    static WebViewActivity signIn(Activity caller) {
        new EshiminOAuth(caller, new OAuthObject("kw-client", "kw-secret", "code", REDIRECT, "read", "authorization_code"),
                new AppInfo(caller.getPackageName(), caller.getClass().getName())).getOAuth();
        return (WebViewActivity) Screens.next(caller);
    }

    /** The sign-in page, submitted with the citizen's account: where the server sends the browser back. */
    static String submit(String page, String username, String password) throws Exception {
        String body = new String(Backend.served(page + "&username=" + username + "&password=" + password), StandardCharsets.UTF_8);
        return JSON.parseObject(body).getString("redirect");
    }

    static WebView webOf(Activity signIn) {
        return (WebView) signIn.findViewById(signIn.getResources().getIdentifier("webView", "id", signIn.getPackageName()));
    }

    @Test
    public void theTokenReachesTheCallerIsKeptAndSavedAndOpensTheSanJinQuery() throws Exception {
        JSONObject staff = Backend.start().store.find("users", "staffNo", "10001");
        Activity main = Screens.login("10001", "123456");
        WebViewActivity signIn = signIn(main);
        WebView web = webOf(signIn);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.contains("/api/oauth/authorize?client_id=kw-client&response_type=code&redirect_uri=" + REDIRECT));

        // the citizen signs in; the page is sent back to the redirect address with a code, which the app exchanges
        String back = submit(page, "sm_zhangsan", "citizen123");
        assertTrue(back.startsWith(REDIRECT + "?code="));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back);
        Activity caller = Screens.next(signIn);
        assertEquals(main.getClass(), caller.getClass());
        assertTrue(signIn.isFinishing());
        JSONObject data = JSON.parseObject(caller.getIntent().getStringExtra("data"));
        assertEquals("sm_zhangsan", data.getString("user"));

        // the caller keeps it and saves the citizen-cloud account on the server
        Screens.await(() -> data.getString("access_token").equals(staff.getString("smUserToken")));
        assertEquals("sm_zhangsan", staff.getString("smUsername"));
        Eshimin kept = MyApplication.getmInstance().refEshimin(null);
        assertEquals(data.getString("access_token"), kept.access_token);

        // 三金查询 now opens the citizen's page with the token
        Navigation module = new Navigation();
        module.type = HomeModuleProcess.TYPE_OWN_CARD;
        module.param = HomeModuleProcess.OWN_SAN_JIN;
        HomeModuleProcess.processModule(caller, module);
        SimpleWebActivity sanJin = (SimpleWebActivity) Screens.next(caller);
        assertEquals("http://api.eshimin.com/api/v2/person/ss/sm_zhangsan?access_token=" + data.getString("access_token"),
                shadowOf((WebView) sanJin.findViewById(com.belvalin.kingwishes.R.id.wv_webView)).getLastLoadedUrl());
    }

    @Test
    public void aWrongPasswordGivesNoToken() throws Exception {
        Activity main = Screens.login("10001", "123456");
        WebViewActivity signIn = signIn(main);
        WebView web = webOf(signIn);
        String refused = submit(shadowOf(web).getLastLoadedUrl(), "sm_zhangsan", "wrong");
        assertEquals(REDIRECT + "?error=access_denied", refused);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, refused);
        assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(signIn.isFinishing());
        // back to the app, with no token
        Intent back = shadowOf(signIn).getNextStartedActivity();
        assertEquals(main.getPackageName(), back.getPackage());
        assertNull(back.getStringExtra("data"));
    }
}
