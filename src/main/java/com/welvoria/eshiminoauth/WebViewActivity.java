/*
 * Runs an OAuth authorization-code login in a WebView for a calling app. onCreate builds the
 * authorize URL from intent extras, taking the base from the eshimin.oauthUrl system property when
 * it is set, and loads it. shouldOverrideUrlLoading watches for the redirect URI. With a code, it
 * exchanges that code for a token on a background thread and starts the caller's named activity
 * with the token JSON. An error or failed exchange sends the user back to the caller's launch
 * activity. The one extras Bundle supplies every request value and the caller's packageName and
 * className.
 */
package com.welvoria.eshiminoauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity {

    private WebView wv_login;
    /**
     * Set once in onCreate from the launching intent's extras, then read by the WebView callback
     * and the token thread.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view are looked up by name at runtime; getIdentifier returns 0 when the name
        // is missing.
        setContentView(getResources().getIdentifier("oauth_activity_web", "layout", getPackageName()));

        wv_login = (WebView) findViewById(getResources().getIdentifier("webView", "id", getPackageName()));
        if(this.getIntent() != null)
            bundle = this.getIntent().getExtras();
        // The authorize URL and the later token URL use the same property and default, so
        // overriding it moves both endpoints.
        String url = System.getProperty("eshimin.oauthUrl", "http://api.eshimin.com/api/oauth/") + "authorize?" + "client_id=" + bundle.getString("client_id") + "&response_type=" + bundle.getString("response_type") +
                "&redirect_uri=" + bundle.getString("redirect_uri") + "&scope=" + bundle.getString("scope");
        WebSettings settings = wv_login.getSettings();
        settings.setSupportZoom(true);          //支持缩放
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        //清除cookie
        NetworkHelper.clearCookies(this, url);
        settings.setSavePassword(false);
        Utils.logV("url=" + url);
        wv_login.loadUrl(url);
        wv_login.setPadding(0, 10, 0, 10);
        wv_login.setWebChromeClient(new WebChromeClient());
        wv_login.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                Utils.logV(url1);
                // Matches only when "?code=" appears literally, i.e. code is the first query
                // parameter; a redirect such as ...?state=x&code=y falls to the final branch and
                // is only logged.
                if (url1 != null && url1.contains(bundle.getString("redirect_uri")) && url1.contains("?code=")) {
                    String code = Uri.parse(url1).getQueryParameter("code");
                    // A code that is present but empty counts as a failed login, as does a missing
                    // one.
                    if (code == null || code.isEmpty()) {
                        Toast.makeText(WebViewActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                        //提示用户登录失败
                        Intent intentGet = getPackageManager().getLaunchIntentForPackage(bundle.getString("packageName"));
                        //跳转到应用
                        String callerPackage = getIntent().getStringExtra("packageName");
                        String callerClass = getIntent().getStringExtra("className");
                        //验证包名和类名
                        boolean correctPName = Utils.classIsExist(WebViewActivity.this, callerPackage, callerClass);
                        if (correctPName) {
                            Intent intentBack = new Intent();
                            intentBack.setClassName(callerPackage, callerClass);
                            startActivity(intentGet);
                            startActivity(intentGet);
                            finish();
                        } else {
                            Toast.makeText(WebViewActivity.this, "包名或类名错误！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utils.logV("获取token");
                        // LinkedHashMap keeps the parameters in insertion order when they are
                        // sent.
                        final Map<String, String> paramMap = new LinkedHashMap<>();
                        paramMap.put("client_id", bundle.getString("client_id"));
                        paramMap.put("client_secret", bundle.getString("client_secret"));
                        paramMap.put("grant_type", bundle.getString("grant_type"));
                        paramMap.put("redirect_uri", bundle.getString("redirect_uri"));
                        paramMap.put("code", code);
                        // only the keys are logged, the values contain the client secret
                        Utils.logV("paramMap=" + paramMap.keySet());
                        // The token request is a blocking network call, so it runs off the UI
                        // thread; failure toasts from here go through showFailToast.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String url = System.getProperty("eshimin.oauthUrl", "http://api.eshimin.com/api/oauth/") + "token";
                                String resultString = HttpUpDownUtil.downWithGetMethod(url, paramMap,
                                        null);
                                Utils.logV("url=" + url);
                                Utils.logV("resultString=" + resultString);
                                // A null result only shows the toast; the activity stays open and
                                // does not return to the caller.
                                if (resultString == null) {
                                    showFailToast();
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(resultString);
                                        if (!jsonObject.has("access_token") || jsonObject.isNull("access_token")) {
                                            showFailToast();
                                            Intent intentGet = getPackageManager().getLaunchIntentForPackage(bundle.getString("packageName"));
                                            startActivity(intentGet);
                                            finish();
                                        } else if (!jsonObject.has("user") || jsonObject.isNull("user")) {
                                            showFailToast();
                                            Intent intentGet = getPackageManager().getLaunchIntentForPackage(bundle.getString("packageName"));
                                            startActivity(intentGet);
                                            finish();
                                        } else if (!jsonObject.getString("access_token").equals(null) &&
                                                !jsonObject.getString("user").equals(null) &&
                                                !jsonObject.getString("expires_in").equals(null)) {
                                            // Forwards access_token, user and expires_in as
                                            // strings plus success true; a missing expires_in
                                            // makes getString throw JSONException, which takes the
                                            // catch path back to the launch activity.
                                            JSONObject jsonSend = new JSONObject();
                                            jsonSend.put("access_token", jsonObject.getString("access_token"));
                                            jsonSend.put("user", jsonObject.getString("user"));
                                            jsonSend.put("expires_in", jsonObject.getString("expires_in"));
                                            jsonSend.put("success", true);
                                            String data = jsonSend.toString();
                                            Intent intentSend = new Intent();
                                            // The result goes to the explicit packageName and
                                            // className from the extras, as a JSON string in the
                                            // "data" extra.
                                            intentSend.setClassName(bundle.getString("packageName"), bundle.getString("className"));
                                            intentSend.putExtra("data", data);
                                            startActivity(intentSend);
                                            finish();

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showFailToast();
                                        Intent intentGet = getPackageManager().getLaunchIntentForPackage(bundle.getString("packageName"));
                                        startActivity(intentGet);
                                        finish();
                                    }
                                }
                            }
                        }).start();
                    }
                } else if (url1 != null && url1.contains(bundle.getString("redirect_uri")) && url1.contains("?error=")) {
                    //服务器返回的url中包含错误信息、提示用户登录失败
                    Toast.makeText(WebViewActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    // An error redirect returns to the caller's launch activity, not to its named
                    // className.
                    Intent intentGet = getPackageManager().getLaunchIntentForPackage(bundle.getString("packageName"));
                    startActivity(intentGet);
                    finish();
                } else {
                    Utils.logV("url无code或error:" + url1);
                }
                // In all branches the URL is loaded here explicitly, and true is returned so the
                // WebView does not also handle it itself.
                view.loadUrl(url1);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    // Toasts must be shown on the UI thread
    private void showFailToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WebViewActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 设置回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView's history first; only when there is no page to return to does the
        // default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_login.canGoBack()) {
            wv_login.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the activity without starting the caller's app or passing any result.
     */
    public void close(View v) {
        finish();
    }
}
